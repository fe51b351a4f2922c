/*
 * Edits the initials in a single text field and hands the text to the target fragment. newInstance
 * stores the current initials and the target. onCreateDialog builds the dialog first so the text
 * watcher can reach its positive button. That button is enabled only while the text has one to
 * three characters.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.melnetia.mobile.beurer.beurerbodyshape.R;
import com.melnetia.mobile.beurer.beurerbodyshape.views.FiraEditText;

public class InitialsDialogFragment extends DialogFragment {
  public static final String TAG = InitialsDialogFragment.class.getSimpleName();

  public interface InitialsCallback {
    void onInitialsSet(String initials);
  }
  private static final String NI_INITIALS = "niInitials";

  public static InitialsDialogFragment newInstance(Fragment parentFragment, String initials) {
    Bundle args = new Bundle();
    args.putString(NI_INITIALS, initials);
    InitialsDialogFragment fragment = new InitialsDialogFragment();
    fragment.setArguments(args);
    // The target fragment has to implement InitialsCallback, because the positive action casts it.
    fragment.setTargetFragment(parentFragment, 42);
    return fragment;
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    String initials = getArguments().getString(NI_INITIALS);
    final FiraEditText firaEditText =
        (FiraEditText) LayoutInflater.from(getContext()).inflate(R.layout.dialog_edit_initials, null);

    firaEditText.setText(initials);

    // Kept in a final local because the watcher below captures it to toggle the OK button.
    final MaterialDialog dialog = new MaterialDialog.Builder(getActivity())
        .customView(firaEditText, true)
        .title(R.string.scale_initials)
        .positiveText(R.string.dialog_ok)
        .positiveColorRes(R.color.beurer_brown_dark)
        .onPositive((materialDialog, dialogAction) -> {
          InitialsCallback callback = (InitialsCallback) getTargetFragment();
          // The text is sent as typed, with no trimming.
          callback.onInitialsSet(firaEditText.getText().toString());
        }).build();

    firaEditText.addTextChangedListener(new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
        int length = s.length();
        // For example, "AB" has length 2 and enables OK, while an empty field or "ABCD" disables
        // it.
        boolean enabled = length > 0 && length < 4;
        dialog.getActionButton(DialogAction.POSITIVE).setEnabled(enabled);
      }

      @Override public void afterTextChanged(Editable s) {

      }
    });
    return dialog;
  }
}
