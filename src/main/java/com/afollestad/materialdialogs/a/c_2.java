/*
 * Runnable posted by a_2.b: it focuses the dialog's view from h.f(), then asks the input method
 * manager to hide the soft keyboard for that view's window.
 */
package com.afollestad.materialdialogs.a;

import android.view.inputmethod.InputMethodManager;

import com.afollestad.materialdialogs.MaterialDialog;

final class c_2
  implements Runnable
{
  final MaterialDialog.Builder b;
  final MaterialDialog a;
  
  c_2(MaterialDialog paramDialog, MaterialDialog.Builder paramContextProvider)
  {
    this.a = paramDialog;
    this.b = paramContextProvider;
  }
  
  public void run()
  {
    this.a.getInputEditText().requestFocus();
    InputMethodManager localInputMethodManager = (InputMethodManager)this.b.getContext().getSystemService("input_method");
    if (localInputMethodManager != null) {
      // The hide call uses the view's window token; flags 0 add no conditions to the hide.
      localInputMethodManager.hideSoftInputFromWindow(this.a.getInputEditText().getWindowToken(), 0);
    }
  }
}
