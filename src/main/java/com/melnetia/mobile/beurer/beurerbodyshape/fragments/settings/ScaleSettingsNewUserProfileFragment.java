/*
 * Collects a new user's profile and creates that user on the given scale through the shared
 * ScaleManager, then reports the outcome with dialogs. Between onStart and onStop the fragment
 * listens to the manager, and scaleStateChanged handles every state change on the UI thread. While
 * no scale is connected it keeps requesting a connection. Once one is, an ONGOING state shows a
 * progress dialog, and a finished CREATE_USER objective dismisses it and branches on the end
 * state, with dialog answers returning through onConfirm, onYes and onNo.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.fragments.settings;

import android.os.Bundle;

import com.ixreno.device.model.BleScaleDevice;
import com.melnetia.mobile.beurer.beurerbodyshape.App;
import com.melnetia.mobile.beurer.beurerbodyshape.dialogs.ConfirmDialog;
import com.melnetia.mobile.beurer.beurerbodyshape.dialogs.ProgressDialog;
import com.melnetia.mobile.beurer.beurerbodyshape.dialogs.YesNoDialog;
import com.melnetia.mobile.beurer.beurerbodyshape.fragments.registration.ProfileFragmentBase;
import com.melnetia.mobile.beurer.beurerbodyshape.fragments.registration.ProfileSelectionMode;
import com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth.ScaleManager;
import com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth.ScaleManager.UserCreationEndState;
import com.melnetia.mobile.beurer.beurerbodyshape.model.Scale;
import com.melnetia.mobile.beurer.beurerbodyshape.utils.DialogFragmentManager;

import javax.inject.Inject;

import timber.log.Timber;

public class ScaleSettingsNewUserProfileFragment extends ProfileFragmentBase
        implements ConfirmDialog.ConfirmDialogCallback
        , YesNoDialog.YesNoListener
        , ScaleManager.ScaleManagerStateChanged {
    /**
     * Argument key for the Scale parcelable; the FM_ constants are fragment-manager tags, and
     * FM_USER_CREATING must be the same when showing and when dismissing the progress dialog.
     */
    private static final String NI_SCALE = "niScale";
    private static final String FM_USER_CREATING = "fmUSerCreating";
    private static final String FM_UNKNOWN_ERROR = "fmUnknownError";
    private static final String FM_MEMORY_FULL = "fmMemoryFull";
    private static final String FM_BIRTHDAY_CHECK_FAILED = "fmBirthdayCheckFailed";

    @Inject
    ScaleManager scaleManager;

    private Scale scale;
    /**
     * Set when next is tapped and cleared only by confirming the memory-full dialog; while false,
     * scaleStateChanged only handles reconnecting and shows no creation dialogs.
     */
    private boolean shouldCreateUser = false;
    private DialogFragmentManager dialogFragmentManager;

    /**
     * Stores the profile mode as SCALE and the scale parcelable; onCreate reads the scale back.
     */
    public static ScaleSettingsNewUserProfileFragment newInstance(Scale scale) {
        Bundle args = new Bundle();
        args.putString("mode", ProfileSelectionMode.SCALE.name());
        args.putParcelable(NI_SCALE, scale);

        ScaleSettingsNewUserProfileFragment newUserProfileFragment = new ScaleSettingsNewUserProfileFragment();
        newUserProfileFragment.setArguments(args);

        return newUserProfileFragment;
    }

    public ScaleSettingsNewUserProfileFragment() {
        App.component().inject(this);
    }

    @Override
    protected void onClickNextButton() {
        shouldCreateUser = true;

        // Starts creation only when the manager is not busy; the flag is set either way, so later
        // state changes are still handled as part of user creation.
        if(scaleManager.getStatus() != ScaleManager.State.ONGOING) {
            scaleManager.createUser(getUserToCreate());
        }
    }

    @Override
    public void onConfirm(ConfirmDialog.Type type) {
        switch (type) {
            case MEMORY_FULL:
                // Only confirming the memory-full dialog disarms creation; after a birthday-check
                // failure the flag stays set.
                shouldCreateUser = false;
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keeps the instance across configuration changes, so shouldCreateUser and scale survive
        // an activity recreation.
        setRetainInstance(true);
        scale = getArguments().getParcelable(NI_SCALE);
    }

    @Override
    public void onNo(YesNoDialog.Type type) {
        switch (type) {
            case USER_CREATION_FAILED_RETRY:
                // Declining a retry leaves the screen by pressing back on the host activity.
                getActivity().onBackPressed();
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        dialogFragmentManager = new DialogFragmentManager(getFragmentManager());
        scaleManager.addListener(this);
        // Replays the manager's current state right after registering, so changes made while
        // stopped are shown and a missing connection is retried at once.
        scaleStateChanged(scaleManager.getObjective(), scaleManager.getStatus());
    }

    @Override
    public void onStop() {
        super.onStop();

        scaleManager.removeListener(this);
    }

    @Override
    public void onYes(YesNoDialog.Type type) {
        switch (type) {
            case USER_CREATION_FAILED_RETRY:
                // Retries with a freshly built user, without the busy check that onClickNextButton
                // makes.
                scaleManager.createUser(getUserToCreate());

                break;
        }
    }

    @Override
    public void scaleStateChanged(ScaleManager.Objective objective, ScaleManager.State state) {
        Timber.i("scaleStateChanged with objective %s and state %s", objective, state);

        // Reconnects while no scale is connected, otherwise reports the progress and result of the user creation
        getActivity().runOnUiThread(() -> {
            BleScaleDevice bleScaleDevice = scaleManager.getConnectedDevice();
            if (bleScaleDevice == null) {
                // With no connected device, a new connection is requested unless an operation is
                // ONGOING, and nothing else is shown.
                if (state != ScaleManager.State.ONGOING) {
                    scaleManager.connectToScale(scale.getAddress());
                }

                return;
            }

            if (shouldCreateUser) {
                if (state == ScaleManager.State.ONGOING) {
                    ProgressDialog
                            .newInstance(ProgressDialog.Type.CREATE_USER)
                            .show(getFragmentManager(), FM_USER_CREATING);

                    return;
                }

                // Results of other objectives are ignored; for CREATE_USER the progress dialog is
                // dismissed before the outcome dialog is shown.
                if (objective == ScaleManager.Objective.CREATE_USER) {
                    UserCreationEndState endState = scaleManager.getUserCreationEndState();
                    dialogFragmentManager.dismissDialogFragmentByTag(FM_USER_CREATING);

                    switch (endState) {
                        case WORKED:
                            // Marks the user as stored on the scale and passes the device's user
                            // information to the host callback.
                            scaleStorage.setUserIsOnScale(true);

                            callback.onInformationFilled(bleScaleDevice.getUserInformation());

                            return;
                        // A missing response and an unknown error both offer a retry; onYes sends
                        // the user again and onNo goes back.
                        case NO_RESPONSE:
                        case UNKNOWN_ERROR:
                            YesNoDialog
                                    .newInstance(
                                            this, YesNoDialog.Type.USER_CREATION_FAILED_RETRY
                                    )
                                    .show(getFragmentManager(), FM_UNKNOWN_ERROR);

                            return;
                        case MEMORY_FULL:
                            ConfirmDialog
                                    .newInstance(this, ConfirmDialog.Type.MEMORY_FULL)
                                    .show(getFragmentManager(), FM_MEMORY_FULL);

                            return;
                        case BIRTHDAY_CHECK_FAILED:
                            ConfirmDialog
                                    .newInstance(this, ConfirmDialog.Type.BIRTHDAY_CHECK_FAILED)
                                    .show(getFragmentManager(), FM_BIRTHDAY_CHECK_FAILED);

                            return;
                    }

                    // Reached only for an end state that has no case above.
                    throw new InternalError("Not implemented endState=" + endState);
                }
            }
        });
    }
}
