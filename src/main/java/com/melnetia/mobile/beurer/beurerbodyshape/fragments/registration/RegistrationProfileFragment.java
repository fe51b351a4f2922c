/*
 * Runs the registration profile step: pressing next either checks the BMI and finishes with no
 * device, or asks the hosting activity for location permission and then scans for a BLE scale with
 * the injected ScaleManager. When it can, it connects to the best scale and creates the user on
 * it. ScaleManager progress arrives through scaleStateChanged, which branches on objective and
 * state on the UI thread and shows tagged dialogs through showDialogByTag. Dialog answers come
 * back through onYes, onNo and onConfirm, which restart the scan, open system settings or go back.
 * The listener is registered from onStart to onStop, and stateSaved blocks dialogs between
 * onSaveInstanceState and onResume.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.fragments.registration;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.StringDef;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixreno.device.model.BleScaleDevice;
import com.melnetia.mobile.beurer.beurerbodyshape.App;
import com.melnetia.mobile.beurer.beurerbodyshape.dialogs.BmiValueWarningDialog;
import com.melnetia.mobile.beurer.beurerbodyshape.dialogs.BmiValueWarningDialog.BmiWarningCallback;
import com.melnetia.mobile.beurer.beurerbodyshape.dialogs.ConfirmDialog;
import com.melnetia.mobile.beurer.beurerbodyshape.dialogs.ProgressDialog;
import com.melnetia.mobile.beurer.beurerbodyshape.dialogs.YesNoDialog;
import com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth.ScaleCalculator;
import com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth.ScaleManager;
import com.melnetia.mobile.beurer.beurerbodyshape.model.Scale;
import com.melnetia.mobile.beurer.beurerbodyshape.utils.DialogFragmentManager;
import com.melnetia.mobile.beurer.beurerbodyshape.utils.LocationPermissionHelper;
import com.melnetia.mobile.beurer.beurerbodyshape.utils.LocationUtils;
import timber.log.Timber;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

import javax.inject.Inject;

/**
 * Implements the dialog and ScaleManager callback interfaces so every dialog answer and scale
 * state change is routed straight back into this fragment.
 */
public class RegistrationProfileFragment extends ProfileFragmentBase implements BmiWarningCallback, ConfirmDialog.ConfirmDialogCallback, YesNoDialog.YesNoListener, ScaleManager.ScaleManagerStateChanged {

    //Set when the user pressed next, so the permission callbacks only proceed after an explicit request
    private boolean locationPermissionRequested = false;
    /**
     * Host activity cast in onAttach; the fragment only calls onLocationPermissionRequest(true) on
     * it, and the outcome is handled in the public methods showRationale and
     * doOnPermissionGranted.
     */
    private LocationPermissionHelper.LocationPermissionRequest locationPermissionRequest;
    /**
     * True from onSaveInstanceState until the next onResume; while set, the permission callbacks
     * skip showing dialogs and calling doNext, so no fragment transactions start after the state
     * is saved.
     */
    private boolean stateSaved;

    /**
     * Created in onCreate over getFragmentManager(); it finds dialogs by tag, which lets
     * showDialogByTag avoid showing the same dialog twice.
     */
    private DialogFragmentManager dialogFragmentManager;

    /**
     * Limits showDialogByTag arguments to the nine tags below; SOURCE retention means only static
     * checks see it, and a wrong string still reaches the default branch at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    @StringDef({FM_SEARCH_SCALE_DIALOG,
            FM_MORE_THAN_ONE_DEVICE,
            FM_NO_SCALE_FOUND_DIALOG,
            FM_MEMORY_FULL_DIALOG,
            FM_BIRTHDAY_CHECK_FAILED,
            FM_UNKNOWN_ERROR,
            FM_USER_CREATING,
            FM_LOCATION_PERMISSION_DIALOG,
            FM_LOCATION_ENABLE_DIALOG})
    public @interface DialogTag {}
    /**
     * Each tag maps to exactly one dialog type in showDialogByTag and is also the key used to
     * check for or dismiss that dialog.
     */
    private static final String FM_SEARCH_SCALE_DIALOG = "pfSearchScaleDialog";
    private static final String FM_MORE_THAN_ONE_DEVICE = "pfMoreThanOneDeviceDialog";
    private static final String FM_NO_SCALE_FOUND_DIALOG = "pfNoScaleFoundDialog";
    private static final String FM_MEMORY_FULL_DIALOG = "pfMemoryFullDialog";
    private static final String FM_BIRTHDAY_CHECK_FAILED = "pfBirthdayCheckFailed";
    private static final String FM_UNKNOWN_ERROR = "pfUnknownErrorDialog";
    private static final String FM_USER_CREATING = "pfUserCreating";
    private static final String FM_LOCATION_PERMISSION_DIALOG = "pfLocationPermissionDialog";
    private static final String FM_LOCATION_ENABLE_DIALOG = "pfLocationEnableDialog";


    @SuppressWarnings("WeakerAccess")
    @Inject
    ScaleManager scaleManager;

    /**
     * Set by handleWaitingFinished; null when no single best scale could be picked, and read again
     * once user creation reports WORKED.
     */
    private BleScaleDevice chosenScale;


    /**
     * Injection runs in the constructor, so scaleManager is set before any lifecycle method;
     * App.component() must therefore exist before the fragment is built.
     */
    public RegistrationProfileFragment() {
        App.component().inject(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Timber.d("onCreate sets scaleManager to sleep");
        scaleManager.sleep();
        dialogFragmentManager = new DialogFragmentManager(getFragmentManager());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * In scale modes it sets shouldNotifyUserOnScalesFound so later scan results reach the user,
     * then either waits on the running scan or evaluates the results already there. Other modes
     * skip the scale entirely and only check the BMI.
     */
    private void doNext(){
        Timber.d("onClickNextButton with mode %s and scaleManager status %s", mode, scaleManager.getStatus());
        if((mode == ProfileSelectionMode.SCALE || mode == ProfileSelectionMode.BOTH)) {
            Timber.d("Call findScales in onCreateView");
            shouldNotifyUserOnScalesFound = true;
            if(scaleManager.getStatus() == ScaleManager.State.ONGOING) {
                //If search is already ongoing do not scan twice but show dialog
                showDialogByTag(FM_SEARCH_SCALE_DIALOG);
            } else {
                //Probably the search was done - get results.
                handleWaitingFinished();
            }
        } else {
            // Both bounds are inclusive: a BMI of exactly 18.5 or 30.0 shows the warning, and 18.6
            // goes straight on.
            double bmi = ScaleCalculator.getBmi(commonStorage.getPersonalInformationStartWeight(), commonStorage.getPersonalInformationHeight());
            if(bmi <= 18.5 || bmi >= 30.0) {
                //Lower/Upper adipositas
                BmiValueWarningDialog.newInstance(this, bmi).show(getFragmentManager(), BmiValueWarningDialog.TAG);
            } else {
                // No scale is involved in this branch, so no device is passed on.
                callback.onInformationFilled(null);
            }
        }
    }

    @Override
    protected void onClickNextButton() {
        // TRACKER also asks for permission first, but doNext only scans for SCALE and BOTH, so a
        // tracker ends in the BMI branch.
        if((mode == ProfileSelectionMode.SCALE || mode == ProfileSelectionMode.BOTH || mode == ProfileSelectionMode.TRACKER)) {
            //Location permission is requested before scanning for the scale
            locationPermissionRequested = true;
            locationPermissionRequest.onLocationPermissionRequest(true);
        } else {
            doNext();
        }
    }

    /**
     * Dismisses the search dialog, filters the discovered devices by a minimum threshold and picks
     * one. An empty list shows the no-scale dialog, and a null pick is treated as several
     * candidates. A single pick starts a connection by address, whose progress returns under the
     * CONNECT objective.
     */
    private void handleWaitingFinished() {
        Timber.d("handleWaitingFinished.");
        dialogFragmentManager.dismissDialogFragmentByTag(FM_SEARCH_SCALE_DIALOG);
        List<BleScaleDevice> scales = ScaleCalculator.getFilteredListWithMinThreshold(scaleManager.getDiscoveredDevices());
        if(scales.isEmpty()) {
            showDialogByTag(FM_NO_SCALE_FOUND_DIALOG);
            Timber.i("No scale entry found");
        } else {
            chosenScale = ScaleCalculator.getBestBLEScaleDevice(scales);
            if(chosenScale == null) {
                Timber.i("Found more than one device="+scales);
                showDialogByTag(FM_MORE_THAN_ONE_DEVICE);
            } else {
                Timber.i("found a device %s", chosenScale);
                scaleManager.connectToScale(chosenScale.getDevice().getAddress());
            }
        }
    }

    /**
     * Stores the enum's name string under "mode" in the arguments bundle, so the value survives
     * the fragment being recreated.
     */
    public static RegistrationProfileFragment newInstance(ProfileSelectionMode mode) {
        Bundle args = new Bundle();
        args.putString("mode", mode.name());
        RegistrationProfileFragment fragment = new RegistrationProfileFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Does nothing if a dialog with this tag is already showing, so repeated ONGOING callbacks
     * don't stack copies; a tag with no case throws IllegalArgumentException.
     */
    private void showDialogByTag(@DialogTag String tag) {
        if(!dialogFragmentManager.dialogIsShowing(tag)) {
            switch (tag) {
                case FM_SEARCH_SCALE_DIALOG:
                    dialogFragmentManager.showDialogWithTag(ProgressDialog.newInstance(ProgressDialog.Type.SEARCH_SCALE), tag);
                    break;
                case FM_MORE_THAN_ONE_DEVICE:
                    dialogFragmentManager.showDialogWithTag(YesNoDialog.newInstance(this, YesNoDialog.Type.MORE_THAN_ONE_DEVICE), tag);
                    break;
                case FM_NO_SCALE_FOUND_DIALOG:
                    dialogFragmentManager.showDialogWithTag(YesNoDialog.newInstance(this, YesNoDialog.Type.NO_SCALE_FOUND), tag);
                    break;
                case FM_MEMORY_FULL_DIALOG:
                    dialogFragmentManager.showDialogWithTag(ConfirmDialog.newInstance(this, ConfirmDialog.Type.MEMORY_FULL), tag);
                    break;
                case FM_BIRTHDAY_CHECK_FAILED:
                    dialogFragmentManager.showDialogWithTag(ConfirmDialog.newInstance(this, ConfirmDialog.Type.BIRTHDAY_CHECK_FAILED), tag);
                    break;
                case FM_UNKNOWN_ERROR:
                    dialogFragmentManager.showDialogWithTag(YesNoDialog.newInstance(this, YesNoDialog.Type.USER_CREATION_FAILED_RETRY), tag);
                    break;
                case FM_USER_CREATING:
                    dialogFragmentManager.showDialogWithTag(ProgressDialog.newInstance(ProgressDialog.Type.CREATE_USER), tag);
                    break;
                case FM_LOCATION_PERMISSION_DIALOG:
                    dialogFragmentManager.showDialogWithTag(YesNoDialog.newInstance(this, YesNoDialog.Type.LOCATION_PERMISSION), tag);
                    break;
                case FM_LOCATION_ENABLE_DIALOG:
                    dialogFragmentManager.showDialogWithTag(YesNoDialog.newInstance(this, YesNoDialog.Type.LOCATION_ENABLE), tag);
                    break;
                default:
                    throw new IllegalArgumentException("Not implemented tag=" + tag);
            }
        }
    }

    /**
     * Both confirm types restart the scan; any other type is ignored.
     */
    @Override
    public void onConfirm(ConfirmDialog.Type type) {
        switch (type) {
            // Try finding scales again
            case MEMORY_FULL:
            case BIRTHDAY_CHECK_FAILED:
                scaleManager.findScales();
                break;
        }
    }

    /**
     * Retry answers start a fresh scan, and its SUCCESS or FAILED leads back into
     * handleWaitingFinished. Location answers open system settings.
     */
    @Override
    public void onYes(YesNoDialog.Type type) {
        switch(type) {
            case NO_SCALE_FOUND:
            case MORE_THAN_ONE_DEVICE:
            case USER_CREATION_FAILED_RETRY:
                scaleManager.findScales();
                break;
            case LOCATION_PERMISSION:
                try {
                    // Opens this app's details page so the user can grant the permission; if no
                    // activity handles that, it falls back to the general application list.
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.parse("package:" + getContext().getPackageName());
                    intent.setData(uri);
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS));
                }
                break;
            case LOCATION_ENABLE:
                startActivity(new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                break;
        }
    }

    /**
     * Refusing a retry leaves the step through back navigation, while refusing a location dialog
     * just dismisses it.
     */
    @Override
    public void onNo(YesNoDialog.Type type) {
        switch(type) {
            case NO_SCALE_FOUND:
            case MORE_THAN_ONE_DEVICE:
            case USER_CREATION_FAILED_RETRY:
                //User cannot continue without a scale, so go back
                getActivity().onBackPressed();
                break;
            case LOCATION_PERMISSION:
                dialogFragmentManager.dismissDialogFragmentByTag(FM_LOCATION_PERMISSION_DIALOG);
                break;
            case LOCATION_ENABLE:
                dialogFragmentManager.dismissDialogFragmentByTag(FM_LOCATION_ENABLE_DIALOG);
                break;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        //The hosting activity handles the location permission request
        try {
            // The host must implement LocationPermissionRequest; otherwise attaching fails at once
            // with a message naming the activity class.
            locationPermissionRequest = (LocationPermissionHelper.LocationPermissionRequest) context;
        } catch (ClassCastException e) {
            throw new ClassCastException("Implement LocationPermissionHelper.LocationPermissionRequest in " +
                    context.getClass().getCanonicalName()
            );
        }
    }

    /**
     * Shows the rationale only for a request started by next on this fragment and only while
     * fragment transactions are still allowed.
     */
    public void showRationale() {
        if(!stateSaved && locationPermissionRequested) {
            showDialogByTag(FM_LOCATION_PERMISSION_DIALOG);
        }
    }

    /**
     * On API 23 and up, location services must be on for the scan to continue, so with them off it
     * asks the user to enable them and stops there. Otherwise, in scale modes, it starts a scan
     * unless one is running and then calls doNext, which shows the search dialog or evaluates the
     * results.
     */
    public void doOnPermissionGranted() {
        if(locationPermissionRequested) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !LocationUtils.isLocationEnabled(getContext())) {
                if (!stateSaved){
                    showDialogByTag(FM_LOCATION_ENABLE_DIALOG);
                }
            } else {
                if (scaleManager.getStatus() != ScaleManager.State.ONGOING
                        && (mode == ProfileSelectionMode.SCALE || mode == ProfileSelectionMode.BOTH)) {
                    scaleManager.findScales();
                }
                if (!stateSaved) {
                    doNext();
                }
            }
        }
    }

    public void onResume() {
        super.onResume();
        // Transactions are allowed again once the fragment is resumed.
        stateSaved = false;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Set before calling super so no later callback tries to show a dialog after this point.
        stateSaved = true;
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Cleared so a permission result that arrives after a restart doesn't continue without a
        // fresh press on next.
        locationPermissionRequested = false;
        scaleManager.addListener(this);
        // Replays the manager's current state, since changes that happened while stopped were not
        // delivered.
        scaleStateChanged(scaleManager.getObjective(), scaleManager.getStatus());
    }

    @Override
    public void onStop() {
        super.onStop();
        // From here until onStart, state changes reach the fragment only through the replay in
        // onStart.
        scaleManager.removeListener(this);
    }

    @Override
    public void onBmiWarningConfirmed() {
        callback.onInformationFilled(null);
    }


    @Override
    public void scaleStateChanged(ScaleManager.Objective objective, ScaleManager.State state) {
        Timber.d("scaleStateChanged(%s,%s)", objective, state);
        // The work is posted to the UI thread because it touches dialogs and the activity.
        // getActivity() is assumed non-null because the listener is only registered between
        // onStart and onStop.
        getActivity().runOnUiThread(() -> {
                if (objective == ScaleManager.Objective.FIND_SCALES) {
                        // Without notifyUser, a failed scan is retried silently, so scanning keeps
                        // going in the background until next is pressed.
                        if(state ==  ScaleManager.State.FAILED) {
                            Timber.d("scaleStateChange with state: fail. Notify user=" + shouldNotifyUserOnScalesFound);
                            if(shouldNotifyUserOnScalesFound) {
                                handleWaitingFinished();
                            } else {
                                scaleManager.findScales();
                            }
                        } else if(state == ScaleManager.State.SUCCESS) {
                            Timber.d("scaleStateChanged with sucess. Notify user="+shouldNotifyUserOnScalesFound);
                            if (shouldNotifyUserOnScalesFound) {
                                handleWaitingFinished();
                            }
                        } else if(state == ScaleManager.State.ONGOING && shouldNotifyUserOnScalesFound){
                            Timber.d("state=" +state+", shouldNOtifyUser=true, showing dialog!");
                            showDialogByTag(FM_SEARCH_SCALE_DIALOG);
                        }
                } else if (objective == ScaleManager.Objective.CONNECT) {
                        if(state == ScaleManager.State.FAILED) {
                            Timber.d("connect failed. Try again?");
                            // A failed connection uses the retry dialog, and answering yes starts
                            // a new scan.
                            showDialogByTag(FM_UNKNOWN_ERROR);
                        } else if (state == ScaleManager.State.SUCCESS) {
                            Timber.d("connect worked. create user now.");
                            // Once connected, the user is created on the scale, and its progress
                            // returns under the CREATE_USER objective.
                            scaleManager.createUser(getUserToCreate());
                        } else if(state == ScaleManager.State.ONGOING) {
                            showDialogByTag(FM_USER_CREATING);
                        }
                } else if (objective == ScaleManager.Objective.CREATE_USER) {
                        if(state == ScaleManager.State.ONGOING) {
                            showDialogByTag(FM_USER_CREATING);
                        } else {
                            // Any state other than ONGOING ends creation. The progress dialog is
                            // dismissed before the outcome dialog is shown so the two never
                            // overlap.
                            ScaleManager.UserCreationEndState endState = scaleManager.getUserCreationEndState();
                            dialogFragmentManager.dismissDialogFragmentByTag(FM_USER_CREATING);
                            switch (endState) {
                                case BIRTHDAY_CHECK_FAILED:
                                    showDialogByTag(FM_BIRTHDAY_CHECK_FAILED);
                                    break;
                                case UNKNOWN_ERROR:
                                case NO_RESPONSE:
                                    showDialogByTag(FM_UNKNOWN_ERROR);
                                    break;
                                case MEMORY_FULL:
                                    showDialogByTag(FM_MEMORY_FULL_DIALOG);
                                    break;
                                case WORKED:
                                    // On success, the chosen scale is stored as the user's scale
                                    // and its device is handed to the callback; the assert only
                                    // runs when assertions are enabled.
                                    assert(chosenScale != null);
                                    scaleStorage.setUserIsOnScale(true);
                                    scaleStorage.setScale(new Scale(chosenScale));
                                    callback.onInformationFilled(chosenScale.getDevice());
                                    break;
                                default:
                                    // An end state with no case here is treated as an internal
                                    // error rather than ignored.
                                    throw new InternalError("Not implemented endState=" + endState);
                            }
                        }
                }
        });
    }
}
