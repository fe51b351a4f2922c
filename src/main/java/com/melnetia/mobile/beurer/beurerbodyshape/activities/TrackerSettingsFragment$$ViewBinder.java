/*
 * Wires the tracker settings layout to TrackerSettingsFragment through Butter Knife. bind looks up
 * each view by id in the inflated source through the Finder. It casts five of them into the
 * fragment's view fields and gives five of them debounced click listeners that call the fragment's
 * handler methods. bind must run after the layout is inflated, and unbind only clears the view
 * fields.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.activities;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.melnetia.mobile.beurer.beurerbodyshape.R;

/**
 * ButterKnife.bind(this, view) in the fragment's onCreateView reaches this binder, so every id
 * below must exist in fragment_tracker_settings or findRequiredView throws.
 */
public class TrackerSettingsFragment$$ViewBinder implements ViewBinder<TrackerSettingsFragment> {
  @Override
  public void bind(Finder finder, final TrackerSettingsFragment target, Object source) {
    // The same local is reused for each view that also needs a click listener, because the
    // listener is set on the looked-up view rather than on the cast field.
    View view;
    target.trackerAlarmSwitch = finder.castView(finder.findRequiredView(source, R.id.trackerAlarmSwitch, "field 'trackerAlarmSwitch'"), R.id.trackerAlarmSwitch, "field 'trackerAlarmSwitch'");
    // One lookup serves both a field and a click handler here, so the description string names
    // both in the error raised when the id is missing.
    view = finder.findRequiredView(source, R.id.tracker_settings_alarm_group, "field 'trackerAlarmTimeGroup' and method 'openAlarmTimeDialog'");
    target.trackerAlarmTimeGroup = finder.castView(view, R.id.tracker_settings_alarm_group, "field 'trackerAlarmTimeGroup'");
    // The debouncing listener ignores a click that follows another too quickly, so a double tap
    // does not open two time pickers.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.openAlarmTimeDialog();
      }
    });
    target.trackerAlarmTime = finder.castView(finder.findRequiredView(source, R.id.tracker_settings_alarm_text, "field 'trackerAlarmTime'"), R.id.tracker_settings_alarm_text, "field 'trackerAlarmTime'");
    target.sleepTarget = finder.castView(finder.findRequiredView(source, R.id.tracker_settings_sleep_target, "field 'sleepTarget'"), R.id.tracker_settings_sleep_target, "field 'sleepTarget'");
    target.trackerStepLength = finder.castView(finder.findRequiredView(source, R.id.tracker_settings_step_length, "field 'trackerStepLength'"), R.id.tracker_settings_step_length, "field 'trackerStepLength'");
    // This row only has a click handler and no field, so its view is neither cast nor stored on
    // the fragment.
    view = finder.findRequiredView(source, R.id.trackerAlarmRow, "method 'toggleTrackerAlarmSwitch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.toggleTrackerAlarmSwitch();
      }
    });
    view = finder.findRequiredView(source, R.id.tracker_settings_step_group, "method 'openWalkStridePicker'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.openWalkStridePicker();
      }
    });
    view = finder.findRequiredView(source, R.id.tracker_settings_sleep_group, "method 'openTrackerSleepTargetDialog'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.openTrackerSleepTargetDialog();
      }
    });
    view = finder.findRequiredView(source, R.id.deleteDevice, "method 'deleteDevice'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.deleteDevice();
      }
    });
  }

  /**
   * Only the five view fields are nulled, so the fragment holds no references to views after its
   * view is gone.
   */
  @Override
  public void unbind(TrackerSettingsFragment target) {
    target.trackerAlarmSwitch = null;
    target.trackerAlarmTimeGroup = null;
    target.trackerAlarmTime = null;
    target.sleepTarget = null;
    target.trackerStepLength = null;
  }
}
