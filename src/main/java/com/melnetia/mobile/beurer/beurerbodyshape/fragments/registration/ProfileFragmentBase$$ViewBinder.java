/*
 * Connects the profile form's layout views to fields of ProfileFragmentBase using ButterKnife's
 * Finder, and attaches click listeners to four of those views. bind must run before the fragment
 * touches any of these fields. It looks up each id in source, casts typed views to their field
 * types, and stores them on the target. unbind later sets the stored fields back to null.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.fragments.registration;

import android.view.View;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.melnetia.mobile.beurer.beurerbodyshape.R;
import com.melnetia.mobile.beurer.beurerbodyshape.views.FiraEditText;
import com.melnetia.mobile.beurer.beurerbodyshape.views.GenderSwitch;
import com.melnetia.mobile.beurer.beurerbodyshape.views.TextSwitch;

public class ProfileFragmentBase$$ViewBinder implements ViewBinder<ProfileFragmentBase> {
  /**
   * Each findRequiredView call fails if its id is absent from source, and the failure names the
   * quoted field or method. So a layout missing any one of these ids stops binding partway
   * through.
   */
  @Override public void bind(final Finder finder, final ProfileFragmentBase target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.prof_weight_group, "field 'weightGroup' and method 'showWeightDialog'");
    target.weightGroup = view;
    // The listener holds both this binder and the target, so clicks keep reaching the fragment for
    // as long as the view lives.
    view.setOnClickListener(new ShowWeightDialogClickListener(this, target));
    view = finder.findRequiredView(source, R.id.activity_degree_group, "field 'activityDegreeGroup'");
    target.activityDegreeGroup = view;
    view = finder.findRequiredView(source, R.id.stepGoalGroup, "field 'stepGoalGroup'");
    target.stepGoalGroup = view;
    view = finder.findRequiredView(source, R.id.initialsGroup, "field 'initialsGroup'");
    target.initialsGroup = view;
    view = finder.findRequiredView(source, R.id.regSpinner, "field 'stepGoalSpinner'");
    // castView converts the plain View to whatever type the stepGoalSpinner field declares. A
    // layout element of a different class fails here, not later when the field is used.
    target.stepGoalSpinner = finder.castView(view, R.id.regSpinner, "field 'stepGoalSpinner'");
    view = finder.findRequiredView(source, R.id.genderSwitch, "field 'genderSwitch'");
    target.genderSwitch = finder.castView(view, R.id.genderSwitch, "field 'genderSwitch'");
    view = finder.findRequiredView(source, R.id.activity_seek, "field 'activityDegreeSeekBar'");
    target.activityDegreeSeekBar = finder.castView(view, R.id.activity_seek, "field 'activityDegreeSeekBar'");
    view = finder.findRequiredView(source, R.id.initialsEditText, "field 'initialsEditText'");
    target.initialsEditText = finder.castView(view, R.id.initialsEditText, "field 'initialsEditText'");
    view = finder.findRequiredView(source, R.id.unitSwitcher, "field 'unitSwitcher'");
    target.unitSwitcher = finder.castView(view, R.id.unitSwitcher, "field 'unitSwitcher'");
    view = finder.findRequiredView(source, R.id.prof_weight_text, "field 'weightTextView'");
    target.weightTextView = finder.castView(view, R.id.prof_weight_text, "field 'weightTextView'");
    view = finder.findRequiredView(source, R.id.nextButton, "field 'nextButton' and method 'onClickNextButton'");
    target.nextButton = view;
    view.setOnClickListener(new NextButtonClickListener(this, target));
    view = finder.findRequiredView(source, R.id.prof_height_text, "field 'heightText'");
    target.heightText = finder.castView(view, R.id.prof_height_text, "field 'heightText'");
    view = finder.findRequiredView(source, R.id.prof_birthday, "field 'birthDayText'");
    target.birthDayText = finder.castView(view, R.id.prof_birthday, "field 'birthDayText'");
    view = finder.findRequiredView(source, R.id.chosen_activity_title, "field 'chosenActivityTitle'");
    target.chosenActivityTitle = finder.castView(view, R.id.chosen_activity_title, "field 'chosenActivityTitle'");
    view = finder.findRequiredView(source, R.id.chosen_activity_discription, "field 'chosenActivityDiscription'");
    target.chosenActivityDiscription = finder.castView(view, R.id.chosen_activity_discription, "field 'chosenActivityDiscription'");
    // The birthday group and the height group only receive click listeners and are never kept in
    // fields. That is why unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.prof_birth_group, "method 'showBirthdayDialog'");
    view.setOnClickListener(new ShowBirthdayDialogClickListener(this, target));
    view = finder.findRequiredView(source, R.id.heightGroup, "method 'showHeightDialog'");
    view.setOnClickListener(new ShowHeightDialogClickListener(this, target));
  }

  /**
   * Only the fields set in bind are cleared, so the fragment no longer holds these views. The
   * listeners stay attached to the views themselves.
   */
  @Override public void unbind(ProfileFragmentBase target) {
    target.weightGroup = null;
    target.activityDegreeGroup = null;
    target.stepGoalGroup = null;
    target.initialsGroup = null;
    target.stepGoalSpinner = null;
    target.genderSwitch = null;
    target.activityDegreeSeekBar = null;
    target.initialsEditText = null;
    target.unitSwitcher = null;
    target.weightTextView = null;
    target.nextButton = null;
    target.heightText = null;
    target.birthDayText = null;
    target.chosenActivityTitle = null;
    target.chosenActivityDiscription = null;
  }
}
