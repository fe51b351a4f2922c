/*
 * Runnable posted by a_2.a: it focuses the dialog's view from h.f(), then asks the input method
 * manager, taken from the context that m provides, to show the soft keyboard for that view.
 */
package com.afollestad.materialdialogs.a;

import android.view.inputmethod.InputMethodManager;

import com.afollestad.materialdialogs.MaterialDialog;

final class b_2
  implements Runnable
{
  final MaterialDialog.Builder b;
  final MaterialDialog a;
  
  b_2(MaterialDialog paramDialog, MaterialDialog.Builder paramContextProvider)
  {
    this.a = paramDialog;
    this.b = paramContextProvider;
  }
  
  public void run()
  {
    this.a.getInputEditText().requestFocus();
    InputMethodManager localInputMethodManager = (InputMethodManager)this.b.getContext().getSystemService("input_method");
    if (localInputMethodManager != null) {
      // Flag 1 is InputMethodManager.SHOW_IMPLICIT.
      localInputMethodManager.showSoftInput(this.a.getInputEditText(), 1);
    }
  }
}
