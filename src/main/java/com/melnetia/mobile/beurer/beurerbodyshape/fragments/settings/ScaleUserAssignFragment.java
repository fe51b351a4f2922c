/*
 * Lets the user pick the scale's user-assign border, one of 1, 2 or 4 kg shown in the chosen
 * weight unit, and stores it as a ScaleSensitivity. onCreateView labels the radio buttons, checks
 * the one that matches the stored sensitivity, and only then attaches a listener that saves each
 * new choice. Each save also raises the sync flag for the border and stores the scale passed in
 * the arguments.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.fragments.settings;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.melnetia.mobile.beurer.beurerbodyshape.R;
import com.melnetia.mobile.beurer.beurerbodyshape.App;
import com.melnetia.mobile.beurer.beurerbodyshape.fragments.OptionsMenuFragment;
import com.melnetia.mobile.beurer.beurerbodyshape.interfaces.ActionbarSetter;
import com.melnetia.mobile.beurer.beurerbodyshape.model.Scale;
import com.melnetia.mobile.beurer.beurerbodyshape.storage.CommonStorage;
import com.melnetia.mobile.beurer.beurerbodyshape.storage.ScaleStorage;
import com.melnetia.mobile.beurer.beurerbodyshape.storage.ScaleStorage.ScaleSensitivity;

import java.text.DecimalFormat;
import java.text.NumberFormat;

import javax.inject.Inject;

public class ScaleUserAssignFragment extends OptionsMenuFragment {
    private static final String NI_SCALE = "niScale";
    public static final String TAG = ScaleUserAssignFragment.class.getSimpleName();

    @Bind(R.id.radioGroup)
    RadioGroup borderGroup;

    @Bind(R.id.borderExplanation)
    TextView explanation;

    @Bind(R.id.oneKgBorder)
    RadioButton oneKg;

    @Bind(R.id.twoKgBorder)
    RadioButton twoKg;

    @Bind(R.id.fourKgBorder)
    RadioButton fourKg;

    private ActionbarSetter actionbarSetter;
    /**
     * Prints at most one decimal digit and drops a trailing zero, e.g. 2.0 becomes "2" and 4.409
     * becomes "4.4".
     */
    private final NumberFormat weightFormatter = new DecimalFormat("0.#");

    @Inject
    CommonStorage commonStorage;

    @Inject
    ScaleStorage scaleStorage;

    /**
     * Converts a kilogram value into display text for the stored weight unit.
     */
    private String getWeightStringByKgWeight(double kgWeight) {
        return commonStorage.getWeightUnit().getWeightText(kgWeight, weightFormatter, getContext());
    }

    public static ScaleUserAssignFragment newInstance(Scale scale) {
        ScaleUserAssignFragment borderFragment = new ScaleUserAssignFragment();

        Bundle args = new Bundle();
        args.putParcelable(NI_SCALE, scale);
        borderFragment.setArguments(args);

        return borderFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The host context must implement ActionbarSetter; otherwise this cast throws
        // ClassCastException on attach.
        actionbarSetter = (ActionbarSetter) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection happens in onCreate, so commonStorage and scaleStorage are set before
        // onCreateView formats the labels.
        App.component().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.userborder, container, false);

        ButterKnife.bind(this, view);

        Scale scale = getArguments().getParcelable(NI_SCALE);
        // The assert is checked only when assertions are enabled; the scale is needed later when
        // the listener stores it.
        assert scale != null;

        actionbarSetter.setActionbarTitle(R.string.scale_border_measurement);

        String weight1Kg = getWeightStringByKgWeight(1d);
        String weight2Kg = getWeightStringByKgWeight(2d);
        String weight4Kg = getWeightStringByKgWeight(4d);
        // The explanation text embeds the 2 kg value.
        explanation.setText(getString(R.string.border_user_settings_explanation, weight2Kg));
        oneKg.setText(weight1Kg);
        twoKg.setText(weight2Kg);
        fourKg.setText(weight4Kg);

        ScaleSensitivity currentScaleSensitivity = scaleStorage.getScaleSensitivity();

        // SENSITIVE maps to 1 kg, NORMAL to 2 kg, and any other value, including GENEROUS, to 4
        // kg.
        int checkId;
        if (currentScaleSensitivity == ScaleSensitivity.SENSITIVE) {
            checkId = oneKg.getId();
        } else if (currentScaleSensitivity == ScaleSensitivity.NORMAL) {
            checkId = twoKg.getId();
        } else {
            checkId = fourKg.getId();
        }

        // Checking before the listener is attached keeps the initial selection from being saved as
        // a change.
        borderGroup.check(checkId);
        borderGroup.setOnCheckedChangeListener((radioGroup, i) -> {
            ScaleSensitivity newScaleSensitivity;
            // Any id other than the 1 kg and 2 kg buttons maps to GENEROUS.
            if (i == oneKg.getId()) {
                newScaleSensitivity = ScaleSensitivity.SENSITIVE;
            } else if (i == twoKg.getId()) {
                newScaleSensitivity = ScaleSensitivity.NORMAL;
            } else {
                newScaleSensitivity = ScaleSensitivity.GENEROUS;
            }

            // Besides the sensitivity, the sync flag is raised and the scale from the arguments is
            // stored, so each change is marked to be synced for that scale.
            scaleStorage.setScaleSensitivity(newScaleSensitivity);
            scaleStorage.setScaleShouldSyncUserAssignBorder(true);
            scaleStorage.setScale(scale);
        });

        return view;
    }
}
