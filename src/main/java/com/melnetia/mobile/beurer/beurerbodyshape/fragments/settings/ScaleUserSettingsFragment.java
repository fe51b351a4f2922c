/*
 * Shows the scale user's settings and drives deletion of that user from the scale. Initials and
 * activity degree are read from CommonStorage and written back through the dialog callbacks. A yes
 * answer to the delete prompt sets shouldDeleteUser, shows a progress dialog and asks ScaleManager
 * to remove the user. ScaleManager reports come in through scaleStateChanged and move to the UI
 * thread. There handleScaleStateChange reconnects, retries or verifies until it dismisses the
 * progress dialog, and it notifies the host activity on success. Reports are received only between
 * onStart and onStop.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.fragments.settings;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import javax.inject.Inject;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melnetia.mobile.beurer.beurerbodyshape.R;
import com.melnetia.mobile.beurer.beurerbodyshape.App;
import com.melnetia.mobile.beurer.beurerbodyshape.dialogs.ActivityDegreeDialogFragment;
import com.melnetia.mobile.beurer.beurerbodyshape.dialogs.InitialsDialogFragment;
import com.melnetia.mobile.beurer.beurerbodyshape.dialogs.ProgressDialog;
import com.melnetia.mobile.beurer.beurerbodyshape.dialogs.YesNoDialog;
import com.melnetia.mobile.beurer.beurerbodyshape.fragments.OptionsMenuFragment;
import com.melnetia.mobile.beurer.beurerbodyshape.interfaces.ActionbarSetter;
import com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth.ScaleManager;
import com.melnetia.mobile.beurer.beurerbodyshape.model.Scale;
import com.melnetia.mobile.beurer.beurerbodyshape.storage.CommonStorage;
import com.melnetia.mobile.beurer.beurerbodyshape.storage.ScaleStorage;
import com.melnetia.mobile.beurer.beurerbodyshape.utils.DialogFragmentManager;

import timber.log.Timber;

public class ScaleUserSettingsFragment extends OptionsMenuFragment implements ActivityDegreeDialogFragment.ActivityDegreeCallback, InitialsDialogFragment.InitialsCallback, YesNoDialog.YesNoListener, ScaleManager.ScaleManagerStateChanged {

    private static final String NI_SCALE = "niDevice";
    public static final String TAG = ScaleUserSettingsFragment.class.getSimpleName();

    /**
     * Tag the deletion progress dialog is shown under, so handleScaleStateChange can later dismiss
     * that same dialog.
     */
    private static final String FM_DELETE_USER_ON_SCALE = ScaleUserSettingsFragment.TAG + "deleteUserOnScale";
    private Scale scale;
    private ActionbarSetter actionbarSetter;
    private DialogFragmentManager dialogFragmentManager;
    private ScaleUserSettingsFragment.Callback callback;

    @Inject CommonStorage commonStorage;
    @Inject ScaleStorage scaleStorage;
    @Inject ScaleManager scaleManager;

    @Bind(R.id.scaleInitials) TextView scaleInitialsTV;

    /**
     * Injection runs in the constructor, so the storage and manager fields are set before any
     * lifecycle method runs.
     */
    public ScaleUserSettingsFragment() {
        App.component().inject(this);
    }

    /**
     * handles a scale state change on the UI thread
     */
    final void handleScaleStateChange(final ScaleManager.State status, final ScaleManager.Objective objective) {
        // ONGOING reports are ignored, and every other report moves deletion one step. With no
        // device connected, a connect to this fragment's scale address is started. A later report
        // that finds a device connected and carries neither handled objective reaches the
        // shouldDeleteUser branch below and reissues the removal.
        if (status != ScaleManager.State.ONGOING) {
            boolean isConnected = scaleManager.getConnectedDevice() != null;
            if (!isConnected) {
                Timber.i("initiating a connect now.");
                scaleManager.connectToScale(this.scale.getAddress());
            } else {
                // A successful removal clears the flag, records the user as off the scale, closes
                // the progress dialog and tells the activity. A failed one keeps the flag and asks
                // whether the user still exists. Other statuses for this objective do nothing.
                if (objective == ScaleManager.Objective.REMOVE_USER_FROM_SCALE) {
                    if (status == ScaleManager.State.SUCCESS) {
                        Timber.i("user deletion is a success.");
                        shouldDeleteUser = false;
                        scaleStorage.setUserIsOnScale(false);
                        dialogFragmentManager.dismissDialogFragmentByTag(FM_DELETE_USER_ON_SCALE);
                        callback.onUserDeletedOnScale();
                    } else if (status == ScaleManager.State.FAILED) {
                        Timber.i("check if user exists on scale now.");
                        scaleManager.checkIfUserExistsOnScale(scaleStorage.getUuidOfScaleUser());
                    }
                } else if (objective == ScaleManager.Objective.USER_EXISTS_ON_SCALE && status == ScaleManager.State.SUCCESS) {
                    shouldDeleteUser = false;
                    if (!scaleManager.isUserOnScale()) {
                        scaleStorage.setUserIsOnScale(false);
                        dialogFragmentManager.dismissDialogFragmentByTag(FM_DELETE_USER_ON_SCALE);
                        callback.onUserDeletedOnScale();
                    } else {
                        Timber.w("user could not be removed from scale.");
                        dialogFragmentManager.dismissDialogFragmentByTag(FM_DELETE_USER_ON_SCALE);
                    }
                } else if (shouldDeleteUser) {
                    Timber.i("now call remove user from scale.");
                    scaleManager.removeUserFromScale(scaleStorage.getUuidOfScaleUser());
                }

            }
        }
    }

    /** shared state to remove user on scale */
    private boolean shouldDeleteUser = false;

    /**
     * The scale travels in the arguments bundle and is read back into the scale field in
     * onCreateView.
     */
    public static ScaleUserSettingsFragment newInstance(Scale scale) {
        final Bundle bundle = new Bundle();
        bundle.putParcelable(NI_SCALE, scale);
        final ScaleUserSettingsFragment fragment = new ScaleUserSettingsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private void updateText() {
        scaleInitialsTV.setText(commonStorage.getPersonalInformationInitials());
    }

    @OnClick(R.id.scale_initials_group)
    void openInitialsDialog() {
        InitialsDialogFragment.newInstance(this, commonStorage.getPersonalInformationInitials())
                .show(getFragmentManager(), InitialsDialogFragment.TAG);
    }

    @OnClick(R.id.scale_activity_group)
    void openActivityDegreeDialog() {
        final DialogFragment dialog = ActivityDegreeDialogFragment.newInstance(commonStorage.getActivityDegree());
        // Unlike the initials dialog, which gets this fragment through newInstance, this dialog
        // gets it as its target fragment.
        dialog.setTargetFragment(this, 42);
        dialog.show(getFragmentManager(), ActivityDegreeDialogFragment.TAG);

    }

    @OnClick(R.id.scale_delete_own_user)
    void deleteUserOnScale() {
        YesNoDialog.newInstance(this, YesNoDialog.Type.REMOVE_USER_ON_SCALE)
                .show(getFragmentManager(), YesNoDialog.TAG);
    }

    /**
     * The host activity must implement both ActionbarSetter and Callback, or the casts throw
     * ClassCastException. The DialogFragmentManager is rebuilt on each attach so it wraps the
     * current fragment manager.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.actionbarSetter = (ActionbarSetter) context;
        this.callback = (ScaleUserSettingsFragment.Callback) context;
        this.dialogFragmentManager = new DialogFragmentManager(getFragmentManager());
    }

    public interface Callback {
        void onUserDeletedOnScale();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining keeps scale and shouldDeleteUser across configuration changes, while onAttach
        // still refreshes the activity-bound references.
        this.setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_scale_user_settings, container, false);
        ButterKnife.bind(this, rootView);
        // Read here, before onStart begins listening, so the connect step in
        // handleScaleStateChange has an address.
        this.scale = getArguments().getParcelable(NI_SCALE);
        actionbarSetter.setActionbarTitle(R.string.scale_config);
        updateText();
        return rootView;
    }

    @Override
    public void onDegreeChosen(int degree) {
        commonStorage.setActivityDegree(degree);
    }

    @Override
    public void onInitialsSet(String initials) {
        commonStorage.setPersonalInformationInitials(initials);
        // Only the initials are shown on screen, so only this callback refreshes the view; the
        // activity degree is just stored.
        updateText();
    }

    @Override
    public void onNo(YesNoDialog.Type type) {

    }

    @Override
    public void onStart() {
        super.onStart();
        scaleManager.addListener(this);
        // Replays the manager's current objective and status at once, so a state reached while the
        // fragment was stopped is still acted on.
        scaleStateChanged(scaleManager.getObjective(), scaleManager.getStatus());
    }

    @Override
    public void onStop() {
        super.onStop();
        // Once removed, no reports arrive, and a pending deletion resumes only through the replay
        // in the next onStart.
        scaleManager.removeListener(this);
    }

    @Override
    public void onYes(YesNoDialog.Type type) {
        switch (type) {
            case REMOVE_USER_ON_SCALE:
                // The flag is set before the removal call, so any report that call triggers
                // already sees a pending deletion.
                this.shouldDeleteUser = true;
                ProgressDialog.newInstance(ProgressDialog.Type.DELETE_USER_ON_SCALE)
                        .show(getFragmentManager(), FM_DELETE_USER_ON_SCALE);
                scaleManager.removeUserFromScale(scaleStorage.getUuidOfScaleUser());
                break;
        }
    }

    /**
     * forwards the call to the UI thread
     */
    @Override
    public void scaleStateChanged(final ScaleManager.Objective objective, final ScaleManager.State status) {
        Timber.i("scaleStateChanged(%s,%s)", objective, status);
        // Arguments are passed in the status, objective order that handleScaleStateChange expects.
        getActivity().runOnUiThread(() -> handleScaleStateChange(status, objective));
    }

}
