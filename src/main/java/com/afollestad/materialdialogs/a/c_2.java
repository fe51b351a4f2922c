/*
 * Runnable posted by a_2.b: it focuses the dialog's view from h.f(), then asks the input method
 * manager to hide the soft keyboard for that view's window.
 */
package com.afollestad.materialdialogs.a;

import android.view.inputmethod.InputMethodManager;

import com.afollestad.materialdialogs.h;
import com.afollestad.materialdialogs.m;

final class c_2
  implements Runnable
{
  final m b;
  final h a;
  
  c_2(h paramDialog, m paramContextProvider)
  {
    this.a = paramDialog;
    this.b = paramContextProvider;
  }
  
  public void run()
  {
    this.a.f().requestFocus();
    InputMethodManager localInputMethodManager = (InputMethodManager)this.b.a().getSystemService("input_method");
    if (localInputMethodManager != null) {
      // The hide call uses the view's window token; flags 0 add no conditions to the hide.
      localInputMethodManager.hideSoftInputFromWindow(this.a.f().getWindowToken(), 0);
    }
  }
}
