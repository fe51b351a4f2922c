/*
 * Lets the user pick a weight on two wheels, a whole-number part and one decimal digit, in the
 * unit held by CommonStorage, and reports it back in kilograms. newInstance stores the weight, the
 * bounds and the color, all in kilograms. onCreateDialog injects the storage, converts those
 * values to the display unit, and keeps the decimal wheel inside the bounds whenever the whole
 * wheel sits at either end. On the positive button the two wheels are joined and converted back
 * before reaching the listener resolved in onAttach.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.melnetia.mobile.beurer.beurerbodyshape.R;
import com.melnetia.mobile.beurer.beurerbodyshape.App;
import com.melnetia.mobile.beurer.beurerbodyshape.storage.CommonStorage;
import com.melnetia.mobile.beurer.beurerbodyshape.utils.Localizer;
import com.melnetia.mobile.beurer.beurerbodyshape.utils.Localizer.WeightUnit;

import javax.inject.Inject;

public class EditWeightDialog extends DialogFragment {
  public static final String TAG = EditWeightDialog.class.getSimpleName();

  private static final String DEFAULT_COLOR = "color";
  private static final String DEFAULT_WEIGHT = "weight";
  private static final String DEFAULT_WEIGHT_MIN = "defaultWeightMin";
  private static final String DEFAULT_WEIGHT_MAX = "defaultWeightMax";

  @Inject CommonStorage commonStorage;

  private OnWeightChosenListener callback;

  public interface OnWeightChosenListener {
    void onWeightChosen(double weight, double initialWeight);
  }

  /**
   * The weight, min and max are expected in kilograms; they are converted to the stored unit only
   * when the dialog is built.
   */
  public static EditWeightDialog newInstance(double weight, double min, double max, int color) {
    EditWeightDialog editWeightDialog = new EditWeightDialog();
    Bundle bundle = new Bundle();
    bundle.putDouble(DEFAULT_WEIGHT, weight);
    bundle.putInt(DEFAULT_COLOR, color);
    bundle.putDouble(DEFAULT_WEIGHT_MIN, min);
    bundle.putDouble(DEFAULT_WEIGHT_MAX, max);
    editWeightDialog.setArguments(bundle);
    return editWeightDialog;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    if (context instanceof OnWeightChosenListener) {
      callback = (OnWeightChosenListener) context;
    } else {
      callback = (OnWeightChosenListener) getTargetFragment();
    }
  }

  /** The first decimal of a weight, with float noise below the hundredths rounded away. */
  private static int decimalDigit(double weight) {
    // For example, 72.3 has a fraction near 0.2999..., which times 100 rounds to 30, and integer
    // division gives 3. For 72.996 the rounding gives 100 and the division gives 10, which
    // Math.min caps at 9 so it stays a valid wheel digit.
    return (int) Math.min(9, Math.round(weight % 1.0 * 100.0) / 10);
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    // This has to run before commonStorage is read below; the field is filled again each time a
    // dialog is created.
    App.component().inject(this);

    ViewGroup picker = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.dialog_weight_picker, null, false);
    NumberPicker bigNumberPicker = (NumberPicker) picker.findViewById(R.id.bigNumberPicker);
    NumberPicker smallNumberPicker = (NumberPicker) picker.findViewById(R.id.smallNumberPicker);
    TextView unitText = (TextView) picker.findViewById(R.id.unitText);

    final int color = getArguments().getInt(DEFAULT_COLOR);
    WeightUnit weightUnit = commonStorage.getWeightUnit();
    double kiloGramsDefaultWeight = getArguments().getDouble(DEFAULT_WEIGHT);
    double defaultWeight = weightUnit.getLocalizedWeightValue(kiloGramsDefaultWeight);
    double min = weightUnit.getLocalizedWeightValue(getArguments().getDouble(DEFAULT_WEIGHT_MIN));
    double max = weightUnit.getLocalizedWeightValue(getArguments().getDouble(DEFAULT_WEIGHT_MAX));

    smallNumberPicker.setMinValue(0);
    smallNumberPicker.setMaxValue(9);
    // The whole-part wheel truncates the bounds, so 20.5 to 150.2 kg gives 20 to 150; the decimals
    // are limited separately.
    bigNumberPicker.setMinValue((int) min);
    bigNumberPicker.setMaxValue((int) max);

    unitText.setText(weightUnit.unitShortId);
    bigNumberPicker.setValue((int) defaultWeight);
    // Applies the same end limits to the starting value. When min and max share a whole part, only
    // the upper limit is set here.
    if (bigNumberPicker.getValue() == (int) max) smallNumberPicker.setMaxValue(decimalDigit(max));
    else if (bigNumberPicker.getValue() == (int) min) smallNumberPicker.setMinValue(decimalDigit(min));
    smallNumberPicker.setValue(decimalDigit(defaultWeight));
    // Restrict the decimal digit when the whole part is at either end of the range.
    bigNumberPicker.setOnValueChangedListener((numberPicker, before, after) -> {
      if (after == (int) max) {
        smallNumberPicker.setMaxValue(decimalDigit(max));
        smallNumberPicker.setMinValue(0);
      } else if (after == (int) min) {
        smallNumberPicker.setMaxValue(9);
        smallNumberPicker.setMinValue(decimalDigit(min));
      } else {
        smallNumberPicker.setMinValue(0);
        smallNumberPicker.setMaxValue(9);
      }
    });
    return new MaterialDialog.Builder(getActivity())
        .title(R.string.edit_weight)
        .positiveText(R.string.set)
        .negativeText(R.string.cancel)
        .customView(picker, true)
        .positiveColor(color)
        .negativeColor(color)
        .onPositive((materialDialog, dialogAction) -> {
          // For example, wheels at 72 and 3 give 72.3 in the display unit.
          double result = bigNumberPicker.getValue() + smallNumberPicker.getValue()/10.0;
          // Any unit other than KILOGRAM is passed through Localizer.poundToKilogram. The initial
          // weight goes out unchanged as the kilogram argument.
          if (weightUnit == WeightUnit.KILOGRAM) {
            callback.onWeightChosen(result, kiloGramsDefaultWeight);
          } else {
            callback.onWeightChosen(Localizer.poundToKilogram(result), kiloGramsDefaultWeight);
          }
        })
        .build();
  }

}
