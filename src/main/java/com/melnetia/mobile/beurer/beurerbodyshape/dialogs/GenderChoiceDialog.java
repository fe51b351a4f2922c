/*
 * Presents female and male as a single-choice list and sends the pick to the target fragment.
 * newInstance stores the gender by enum name plus an accent color, and sets the target fragment.
 * onCreateDialog turns the name back into a Gender, preselects it by ordinal, and maps the clicked
 * index back to a Gender.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;

import com.afollestad.materialdialogs.MaterialDialog;
import com.melnetia.mobile.beurer.beurerbodyshape.R;
import com.melnetia.mobile.beurer.beurerbodyshape.model.Gender;

public class GenderChoiceDialog extends DialogFragment {
  public static final String TAG = GenderChoiceDialog.class.getSimpleName();

  private static final String GENDER = "GENDER";
  private static final String DEFAULT_COLOR = "DEFAULT_COLOR";

  public interface OnChoiceMadeListener {
    void onChoiceMade(final Gender gender);
  }

  public GenderChoiceDialog() {}

  public static GenderChoiceDialog newInstance(Fragment targetFragment, final Gender gender,
      int defaultColor) {
    Bundle bundle = new Bundle();
    // Gender.valueOf reads this name back in onCreateDialog, so the enum constant names have to
    // match between storing and restoring the arguments.
    bundle.putString(GENDER, gender.name());
    bundle.putInt(DEFAULT_COLOR,defaultColor);
    GenderChoiceDialog genderChoiceDialog = new GenderChoiceDialog();
    genderChoiceDialog.setTargetFragment(targetFragment, 42);
    genderChoiceDialog.setArguments(bundle);
    return genderChoiceDialog;
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    final Gender gender = Gender.valueOf(getArguments().getString(GENDER));
    int color = getArguments().getInt(DEFAULT_COLOR);
    // The ordinal is used as the list position, so it only lines up when FEMALE and MALE are
    // declared in the same order as the array below.
    int pos = gender != null ? gender.ordinal() : -1;
    CharSequence[] values = new CharSequence[]{
        getString(Gender.FEMALE.label),
        getString(Gender.MALE.label)};
    return new MaterialDialog.Builder(getActivity())
        .title(R.string.gender)
        .items(values)
        .itemsColor(color)
        .widgetColor(color)
        .positiveText(R.string.dialog_ok)
        .positiveColor(color)
        .itemsCallbackSingleChoice(pos, (materialDialog, view, i, values1) -> {
          ((OnChoiceMadeListener) getTargetFragment()).onChoiceMade(i == 0 ? Gender.FEMALE : Gender.MALE);
          return false;
        })
        .build();
  }
}
