/*
 * Connects the views of the scale settings layout to the fields of a ScaleSettingsFragment and
 * routes their taps to its onClick. bind looks up each required view in the source, stores it in
 * the matching field, and attaches a debouncing click listener. unbind later clears those same
 * fields.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.fragments.settings;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.melnetia.mobile.beurer.beurerbodyshape.R;

public class ScaleSettingsFragment$$ViewBinder<T extends ScaleSettingsFragment> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.userConfig, "field 'userConfig' and method 'onClick'");
    target.userConfig = finder.castView(view, R.id.userConfig, "field 'userConfig'");
    // DebouncingOnClickListener ignores rapid repeat taps before calling doClick. All listeners
    // forward to the one onClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.userAssign, "field 'userAssign' and method 'onClick'");
    target.userAssign = finder.castView(view, R.id.userAssign, "field 'userAssign'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.unknownMeasurements, "field 'unknownMeasurements' and method 'onClick'");
    target.unknownMeasurements = finder.castView(view, R.id.unknownMeasurements, "field 'unknownMeasurements'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.bordersUserSettings, "field 'bordersUserSettings' and method 'onClick'");
    target.bordersUserSettings = finder.castView(view, R.id.bordersUserSettings, "field 'bordersUserSettings'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // This hint only gets a field, with no cast and no listener. Its visibility is driven by
    // connection state, not by taps.
    target.notConnectedHint = finder.findRequiredView(source, R.id.not_connected_hint, "field 'notConnectedHint'");
    // The field newUserGroup is bound to the view with id createNewUser.
    view = finder.findRequiredView(source, R.id.createNewUser, "field 'newUserGroup' and method 'onClick'");
    target.newUserGroup = finder.castView(view, R.id.createNewUser, "field 'newUserGroup'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // deleteDevice gets a listener but no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.deleteDevice, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.userConfig = null;
    target.userAssign = null;
    target.unknownMeasurements = null;
    target.bordersUserSettings = null;
    target.notConnectedHint = null;
    target.newUserGroup = null;
  }
}
