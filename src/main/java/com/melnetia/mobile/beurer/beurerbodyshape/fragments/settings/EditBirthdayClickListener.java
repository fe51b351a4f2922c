/*
 * Forwards a click on a profile settings view to editBirthday on the ProfileFragment given at
 * construction.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.fragments.settings;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class EditBirthdayClickListener extends DebouncingOnClickListener {
  final ProfileFragment$$ViewBinder binder;
  final ProfileFragment target;
  
  EditBirthdayClickListener(ProfileFragment$$ViewBinder binder, ProfileFragment target) {
    this.binder = binder;
    this.target = target;
  }
  
  /**
   * The DebouncingOnClickListener base calls this and drops repeat clicks that arrive in quick
   * succession.
   */
  @Override
  public void doClick(View paramView) {
    this.target.editBirthday();
  }
}
