/*
 * Shows a single-choice list of metric and imperial units and reports the pick as a boolean.
 * newInstance packs the current setting and an accent color into the arguments. onAttach resolves
 * the listener, and onCreateDialog reads the arguments back to preselect and tint the list. The
 * listener has to be resolved before a choice can be delivered.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.afollestad.materialdialogs.MaterialDialog;
import com.melnetia.mobile.beurer.beurerbodyshape.R;

public class EditUnitDialog extends DialogFragment {
  public static final String TAG = EditUnitDialog.class.getSimpleName();

  private static final String NI_METRIC = "niMetric";
  private static final String COLOR = "color";

  private OnUnitSet mCallback;

  public interface OnUnitSet {
    void onUnitSet(boolean metric);
  }

  public static EditUnitDialog newInstance(boolean niMetric, int color) {
    Bundle bundle = new Bundle();
    bundle.putBoolean(NI_METRIC, niMetric);
    bundle.putInt(COLOR, color);
    EditUnitDialog editUnitDialog = new EditUnitDialog();
    editUnitDialog.setArguments(bundle);
    return editUnitDialog;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // The host Context is used when it implements OnUnitSet; otherwise the target fragment is
    // cast, which throws ClassCastException if it does not implement the interface.
    if (context instanceof OnUnitSet) {
      mCallback = (OnUnitSet) context;
    } else {
      mCallback = (OnUnitSet) getTargetFragment();
    }
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    boolean niMetric = getArguments().getBoolean(NI_METRIC);
    int color = getArguments().getInt(COLOR);

    CharSequence[] charSequences = {getString(R.string.metric), getString(R.string.imperial)};
    return new MaterialDialog.Builder(getActivity())
        .title(R.string.unit)
        .items(charSequences)
        .itemsColor(color)
        .widgetColor(color)
        .positiveText(R.string.dialog_ok)
        .positiveColor(color)
        .itemsCallbackSingleChoice(niMetric? 0 : 1,
            (materialDialog, view, integer, s) -> {
              // Index 0 is the metric entry of the array above, so niMetric true preselects 0, and
              // picking entry 0 reports metric as true.
              mCallback.onUnitSet(integer == 0);
              return true;
            })
        .build();
  }
}
