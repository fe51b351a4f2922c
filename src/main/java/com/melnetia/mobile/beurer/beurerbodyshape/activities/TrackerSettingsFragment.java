/*
 * Shows and edits a tracker's settings: whether the alarm is on, the alarm time, the sleep target,
 * the step length, and removal of the device. newInstance puts the Tracker in the arguments, and
 * onAttach needs a host that implements ActionbarSetter. onCreate must inject the storages before
 * onCreateView, because the view setup reads them at once to fill the switch and text views. Each
 * click opens a dialog. The dialog's result comes back through a listener method here, which
 * writes to TrackerStorage and then refreshes the matching text view.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.activities;

import android.app.TimePickerDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import org.joda.time.LocalDate;
import org.joda.time.LocalTime;

import com.melnetia.mobile.beurer.beurerbodyshape.R;
import com.melnetia.mobile.beurer.beurerbodyshape.App;
import com.melnetia.mobile.beurer.beurerbodyshape.dialogs.LengthDialogFragment;
import com.melnetia.mobile.beurer.beurerbodyshape.dialogs.SleepTargetDialogFragment;
import com.melnetia.mobile.beurer.beurerbodyshape.dialogs.YesNoDialog;
import com.melnetia.mobile.beurer.beurerbodyshape.fragments.BaseFragment;
import com.melnetia.mobile.beurer.beurerbodyshape.interfaces.ActionbarSetter;
import com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth.TrackerHelper;
import com.melnetia.mobile.beurer.beurerbodyshape.model.Tracker;
import com.melnetia.mobile.beurer.beurerbodyshape.storage.CommonStorage;
import com.melnetia.mobile.beurer.beurerbodyshape.storage.SleepStorage;
import com.melnetia.mobile.beurer.beurerbodyshape.storage.TrackerStorage;
import com.melnetia.mobile.beurer.beurerbodyshape.utils.Localizer;
import com.melnetia.mobile.beurer.beurerbodyshape.utils.ViewManipulator;

/**
 * The three interfaces are the dialog callbacks, and each dialog is given this fragment so its
 * result lands in onLengthChosen, dateSelected or onYes/onNo.
 */
public class TrackerSettingsFragment extends BaseFragment
        implements LengthDialogFragment.OnLengthChosenListener, SleepTargetDialogFragment.Callback,
        YesNoDialog.YesNoListener {
    public static final String TAG = TrackerSettingsFragment.class.getSimpleName();

    private static final String NI_TRACKER = "niTracker";
    private static final String FM_SLEEP_TARGET_DIALOG = "fmSleepTargetDialog";
    /**
     * Prefixing this fragment's tag keeps the length dialog's fragment-manager tag distinct from
     * other screens that show the same dialog.
     */
    private static final String FM_LENGTH_DIALOG_FRAGMENT = TAG + LengthDialogFragment.TAG;


    /**
     * These stay package-private because TrackerSettingsFragment_MembersInjector assigns them
     * directly during App.component().inject(this).
     */
    CommonStorage commonStorage;
    TrackerStorage trackerStorage;
    SleepStorage sleepStorage;
    Localizer localizer;
    private ActionbarSetter actionbarSetter;

    /**
     * The bound views are non-private so the view binder in this package can assign and clear
     * them.
     */
    @Bind(R.id.trackerAlarmSwitch) SwitchCompat trackerAlarmSwitch;
    @Bind(R.id.tracker_settings_alarm_group) ViewGroup trackerAlarmTimeGroup;

    @Bind(R.id.tracker_settings_alarm_text) TextView trackerAlarmTime;
    @Bind(R.id.tracker_settings_sleep_target) TextView sleepTarget;
    @Bind(R.id.tracker_settings_step_length) TextView trackerStepLength;

    /**
     * The tracker travels in the arguments bundle, so it is still there when the framework
     * re-creates the fragment.
     */
    public static TrackerSettingsFragment newInstance(Tracker tracker) {
        Bundle args = new Bundle();

        args.putParcelable(NI_TRACKER, tracker);

        TrackerSettingsFragment fragment = new TrackerSettingsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host does not implement ActionbarSetter, and
        // onCreateView uses it without a null check.
        actionbarSetter = (ActionbarSetter)context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        App.component().inject(this);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_tracker_settings, container, false);
        ButterKnife.bind(this, view);

        Tracker tracker = getArguments().getParcelable(NI_TRACKER);
        // Java asserts run only when assertions are enabled, so without them a missing tracker
        // surfaces as a NullPointerException at getName.
        assert tracker != null;

        actionbarSetter.setActionbarTitle(getString(R.string.tracker_settings_devices_title, tracker.getName()));
        actionbarSetter.setToolbarIcon(R.drawable.ic_arrow_back_white_24dp, Color.BLACK);

        // Toggling the switch persists the flag and enables or disables the alarm-time group, so
        // the time can only be changed while the alarm is on.
        CompoundButton.OnCheckedChangeListener onCheckedChangeListener = (buttonView, isChecked) -> {
            trackerStorage.setAlarmTimeEnabled(isChecked);

            ViewManipulator.setViewGroupEnabled(isChecked, trackerAlarmTimeGroup);
        };

        trackerAlarmSwitch.setOnCheckedChangeListener(onCheckedChangeListener);
        // setChecked notifies the listener only when the state changes. For example, if the stored
        // value is false and the switch is already unchecked, there is no callback, so the
        // listener is invoked directly next to sync the group's enabled state.
        trackerAlarmSwitch.setChecked(trackerStorage.isAlarmTimeEnabled());
        onCheckedChangeListener.onCheckedChanged(trackerAlarmSwitch, trackerAlarmSwitch.isChecked());

        updateAlarmText();
        updateWalkStrideText();
        // dateSelected is reused here to fill the sleep-target text on first display.
        dateSelected();

        return view;
    }

    private void updateAlarmText() {
        LocalTime alarmTime = trackerStorage.getAlarmTime();
        String hour = localizer.getHHMMTime(alarmTime);
        trackerAlarmTime.setText(hour);
    }

    private void updateWalkStrideText() {
        int stepLength = trackerStorage.getStepLengthInCm();
        // -1 means no step length stored yet; derive one from the user's height
        if (stepLength == -1) {
            stepLength = TrackerHelper.getDefaultWalkStride(commonStorage.getPersonalInformationHeight());
        }
        String text;
        // Step length is always stored in centimetres and only converted for display when the
        // user's height unit is not centimetres.
        if (commonStorage.getHeightUnit() == Localizer.HeightUnit.CENTIMETER) {
            text = getString(R.string.n_centimeter, stepLength);
        } else {
            int[] feetAndInches = Localizer.cmToFeetInch(stepLength);
            text = getString(R.string.n_feet_inch, feetAndInches[0], feetAndInches[1]);
        }
        trackerStepLength.setText(text);
    }

    /**
     * The picker starts at the stored alarm time and follows the device's 12/24-hour setting. The
     * chosen time is stored with zero seconds, and the label is redrawn.
     */
    @OnClick(R.id.tracker_settings_alarm_group) void openAlarmTimeDialog() {
        LocalTime alarm = trackerStorage.getAlarmTime();
        TimePickerDialog timePickerDialog = new TimePickerDialog(getContext(),
                (view, hourOfDay, minute) -> {
                    LocalTime newAlarm = new LocalTime(hourOfDay, minute);
                    trackerStorage.setAlarmTime(newAlarm);
                    updateAlarmText();
                },
                alarm.getHourOfDay(),
                alarm.getMinuteOfHour(),
                DateFormat.is24HourFormat(getContext()));
        timePickerDialog.show();
    }

    @OnClick(R.id.tracker_settings_sleep_group) void openTrackerSleepTargetDialog() {
        SleepTargetDialogFragment dlg = new SleepTargetDialogFragment();
        // The dialog gets this fragment as its target, which lets it reach the
        // SleepTargetDialogFragment.Callback implemented here.
        dlg.setTargetFragment(this, 42);
        dlg.show(getFragmentManager(), FM_SLEEP_TARGET_DIALOG);
    }

    @OnClick(R.id.tracker_settings_step_group) void openWalkStridePicker() {
        // This is the same -1 fallback as in updateWalkStrideText, so the picker opens at the
        // value currently displayed; the choice returns through onLengthChosen.
        int length = trackerStorage.getStepLengthInCm();
        if (length == -1) {
            length = TrackerHelper.getDefaultWalkStride(commonStorage.getPersonalInformationHeight());
        }

        LengthDialogFragment.newInstance(this, LengthDialogFragment.Mode.WALK_STRIDE, length)
                .show(getFragmentManager(), FM_LENGTH_DIALOG_FRAGMENT);
    }

    /**
     * toggle fires the checked-change listener, so tapping the row persists the flag and updates
     * the group just like tapping the switch.
     */
    @OnClick(R.id.trackerAlarmRow) void toggleTrackerAlarmSwitch() {
        trackerAlarmSwitch.toggle();
    }

    /**
     * Removal is only asked for here, and the answer comes back through onYes or onNo.
     */
    @OnClick(R.id.deleteDevice) public void deleteDevice() {
        YesNoDialog.newInstance(this, YesNoDialog.Type.REMOVE_TRACKER)
                .show(getFragmentManager(), YesNoDialog.TAG);
    }

    /**
     * Declining leaves the tracker and this screen unchanged.
     */
    @Override
    public void onNo(YesNoDialog.Type type) {
    }

    @Override public void dateSelected() {
        // The goal shown is the one TrackerHelper picks for today from all stored goals, so it
        // reflects today's date each time this runs.
        int sleepGoal = TrackerHelper.getSleepGoalForDate(LocalDate.now(), sleepStorage.getSleepGoals());

        sleepTarget.setText(getString(R.string.n_hours, sleepGoal));
    }

    @Override public void onLengthChosen(int newLength) {
        // The value is saved as given, in centimetres, and updateWalkStrideText converts it only
        // for display.
        trackerStorage.setStepLengthInCm(newLength);
        updateWalkStrideText();
    }

    @Override public void onYes(YesNoDialog.Type type) {
        // Only REMOVE_TRACKER is handled; after the stored tracker is removed, the back navigation
        // leaves this screen, since it would show a device that no longer exists.
        switch (type) {
            case REMOVE_TRACKER:
                trackerStorage.removeTracker();
                getActivity().onBackPressed();
                break;
        }
    }
}
