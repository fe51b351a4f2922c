/*
 * Registration step where the user picks a target weight and a time frame for reaching it.
 * onCreateView loads the start weight and height from CommonStorage, fills the spinner from a
 * cached map of day counts to duration labels, and shows any goal already saved in ScaleStorage.
 * Tapping the goal text opens EditWeightDialog, whose result returns through onWeightChosen and
 * may show a low-BMI notice. Tapping next turns the chosen duration into whole weeks for
 * BmiRealisticDialogFragment, and confirming that dialog saves the goal and notifies the host
 * through Callback. The value -1 in weightGoal means no goal yet and keeps next disabled.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.fragments.registration;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import org.joda.time.Days;
import org.joda.time.LocalDate;

import com.melnetia.mobile.beurer.beurerbodyshape.R;
import com.melnetia.mobile.beurer.beurerbodyshape.App;
import com.melnetia.mobile.beurer.beurerbodyshape.dialogs.BmiRealisticDialogFragment;
import com.melnetia.mobile.beurer.beurerbodyshape.dialogs.EditWeightDialog;
import com.melnetia.mobile.beurer.beurerbodyshape.fragments.BaseFragment;
import com.melnetia.mobile.beurer.beurerbodyshape.interfaces.ActionbarSetter;
import com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth.ScaleCalculator;
import com.melnetia.mobile.beurer.beurerbodyshape.storage.CommonStorage;
import com.melnetia.mobile.beurer.beurerbodyshape.storage.ScaleStorage;
import com.melnetia.mobile.beurer.beurerbodyshape.utils.Localizer;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * The hosting activity must implement both ActionbarSetter and Callback, and both dialogs opened
 * here report back to this fragment as their target.
 */
public class WeightGoalFragment extends BaseFragment
        implements View.OnClickListener, BmiRealisticDialogFragment.RealisticMessageConfirmedListener,
        EditWeightDialog.OnWeightChosenListener {
    public static final String TAG = WeightGoalFragment.class.getSimpleName();

    /**
     * The pattern always shows one fractional digit, so 68 is printed as 68.0, using the default
     * locale's separator.
     */
    private static final NumberFormat oneFloatingPointFormat = new DecimalFormat("0.0");
    /**
     * Fixed when the fragment is created; every spinner day count is measured from this date, so
     * keys and labels stay consistent for the life of the instance even after midnight.
     */
    private final LocalDate today = LocalDate.now();
    /**
     * -1 is the sentinel for no goal chosen; it clears the text field and disables next.
     */
    private double weightGoal = -1d;
    private TextView weightGoalText;
    private View nextButton;
    private Spinner dateSpinner;

    private ActionbarSetter actionbarSetter;
    private Callback callback;
    private double defaultWeight;
    /**
     * Used only for the BMI checks in onWeightChosen.
     */
    private int heightInCm;

    @Inject CommonStorage commonStorage;
    @Inject ScaleStorage scaleStorage;

    /**
     * Raw map from day offset (Integer) to label (String), built once by getSpinnerValues; its
     * insertion order matches the adapter rows, which onClick relies on.
     */
    private Map values;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // These casts throw ClassCastException if the host lacks either interface; onCreateView
        // uses actionbarSetter, so it must be set here first.
        actionbarSetter = (ActionbarSetter) context;
        callback = (Callback) context;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.nextButton:
                // Keys are listed in the same insertion order as the adapter's labels, so the
                // spinner position picks the matching day count.
                List<Integer> keys = new ArrayList<>(getSpinnerValues().keySet());
                int daysForSelectedItem = keys.get(dateSpinner.getSelectedItemPosition());
                Days selectedDays = Days.days(daysForSelectedItem);
                // Converts days to whole weeks by truncation: a 31-day month gives 4 weeks, and
                // one year six months (about 547 days) gives 78.
                int daysToGoal = selectedDays.toStandardWeeks().getWeeks();
                DialogFragment dialog = BmiRealisticDialogFragment.newInstance(defaultWeight, weightGoal, daysToGoal);
                // Request code 42 together with the target fragment lets the dialog call
                // onRealisticMessageConfirmed on this fragment.
                dialog.setTargetFragment(this, 42);
                dialog.show(getFragmentManager(), BmiRealisticDialogFragment.TAG);
                break;
            case R.id.goalWeightText:
                // This local shadows the field; with no goal the dialog starts one below the start
                // weight, floored at 0.1, so start 70 gives 69 and start 0.5 gives 0.1.
                double weightGoal = this.weightGoal == -1d ? Math.max(0.1d, this.defaultWeight - 1) : this.weightGoal;
                EditWeightDialog weightDialog = EditWeightDialog.newInstance(weightGoal, 0.1d, defaultWeight, ContextCompat.getColor(getContext(), R.color.beurer_brown_dark));
                // The chosen value comes back through onWeightChosen.
                weightDialog.setTargetFragment(this, 42);
                weightDialog.show(getFragmentManager(), EditWeightDialog.TAG);
                break;
        }
    }

    private void enableDisableNextButton() {
        nextButton.setEnabled(weightGoal != -1d);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before onCreateView, which reads both injected storages.
        App.component().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Needed so onOptionsItemSelected receives the home item.
        setHasOptionsMenu(true);
        actionbarSetter.setActionbarTitle(R.string.your_goalweight);
        defaultWeight = commonStorage.getPersonalInformationStartWeight();
        heightInCm = commonStorage.getPersonalInformationHeight();
        View v = inflater.inflate(R.layout.fragment_weight_goal, container, false);
        weightGoalText = (TextView) v.findViewById(R.id.goalWeightText);
        nextButton = v.findViewById(R.id.nextButton);
        dateSpinner = (Spinner) v.findViewById(R.id.regSpinner);
        weightGoalText.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),
                R.layout.fragment_weight_goal_spinner_row, new ArrayList<>(getSpinnerValues().values()));
        dateSpinner.setAdapter(adapter);
        // Preselects the eighth row, the two-month entry, since the 19 day offsets never coincide;
        // false skips the selection animation.
        dateSpinner.setSelection(7, false);

        // Going back to this step shows the previously saved goal.
        if (scaleStorage.weightGoalSet()) {
            weightGoal = scaleStorage.getGoalWeight();
        } else {
            weightGoal = -1d;
        }
        setWeightGoalText(weightGoal);

        enableDisableNextButton();

        return v;
    }

    /**
     * Built lazily on the first call and then returned unchanged, so onClick sees the same order
     * as the adapter. It needs the fragment attached because labels come from resources. Month and
     * year steps follow the calendar, so from 31 January one month lands on the last day of
     * February. A repeated key would replace the label but keep the first position.
     */
    private Map getSpinnerValues() {
        if (values == null) {
            // Capacity 20 sits above the 19 entries added below.
            values = new LinkedHashMap(20);
            values.put(daysToToday(today.plusWeeks(1)), weeks(1));
            values.put(daysToToday(today.plusWeeks(2)), weeks(2));
            values.put(daysToToday(today.plusWeeks(3)), weeks(3));

            values.put(daysToToday(today.plusMonths(1)), months(1));
            values.put(daysToToday(today.plusMonths(1).plusWeeks(1)), months(1) + " " + weeks(1));
            values.put(daysToToday(today.plusMonths(1).plusWeeks(2)), months(1) + " " + weeks(2));
            values.put(daysToToday(today.plusMonths(1).plusWeeks(3)), months(1) + " " + weeks(3));

            values.put(daysToToday(today.plusMonths(2)), months(2));
            values.put(daysToToday(today.plusMonths(2).plusWeeks(1)), months(2) + " " + weeks(1));
            values.put(daysToToday(today.plusMonths(2).plusWeeks(2)), months(2) + " " + weeks(2));
            values.put(daysToToday(today.plusMonths(2).plusWeeks(3)), months(2) + " " + weeks(3));

            values.put(daysToToday(today.plusMonths(3)), months(3));
            values.put(daysToToday(today.plusMonths(4)), months(4));
            values.put(daysToToday(today.plusMonths(5)), months(5));
            values.put(daysToToday(today.plusMonths(6)), months(6));

            values.put(daysToToday(today.plusYears(1)), years(1));
            values.put(daysToToday(today.plusYears(1).plusMonths(6)), years(1) + " " + months(6));
            values.put(daysToToday(today.plusYears(2)), years(2));
        }
        return values;
    }

    private String weeks(int howMany) {
        // The count acts both as plural selector and format argument, so 2 yields the plural form
        // with 2 inserted.
        return getResources().getQuantityString(R.plurals.week, howMany, howMany);
    }

    private String months(int howMany) {
        return getResources().getQuantityString(R.plurals.month, howMany, howMany);
    }

    private String years(int howMany) {
        return getResources().getQuantityString(R.plurals.year, howMany, howMany);
    }

    private int daysToToday(LocalDate goalDate) {
        // Positive for future dates, e.g. today plus one week gives 7.
        Days days = Days.daysBetween(today, goalDate);
        return days.getDays();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            case android.R.id.home:
                // The home arrow behaves like the back button.
                getActivity().onBackPressed();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    public void onRealisticMessageConfirmed() {
        // ScaleStorage takes a float, so the double goal is narrowed before saving.
        scaleStorage.setGoalWeight((float) weightGoal);
        callback.onWeightGoalSet();
    }

    @Override
    public void onWeightChosen(double newWeight, double startWeight) {
        weightGoal = newWeight;
        setWeightGoalText(weightGoal);
        enableDisableNextButton();

        double bmi = ScaleCalculator.getBmi(weightGoal, heightInCm);
        // A goal BMI at or below 18.5 shows a notice whose text depends on whether the start
        // weight's BMI is also at or below 18.5.
        if (bmi <= 18.5) {
            double bmi2 = ScaleCalculator.getBmi(startWeight, heightInCm);
            // Only an OK button is set, with no action attached.
            com.afollestad.materialdialogs.MaterialDialog.Builder builder = new com.afollestad.materialdialogs.MaterialDialog.Builder(getActivity())
                    .positiveText(R.string.dialog_ok).positiveColorRes(R.color.beurer_brown_dark);
            if (bmi2 <= 18.5) {
                builder.content(R.string.goal_weight_too_low_and_initial_weight_too_low);
            } else {
                builder.content(R.string.goal_weight_too_low);
            }
            builder.show();
        }
    }

    private void setWeightGoalText(double weightGoal) {
        if (weightGoal == -1d) {
            // Null empties the field for the unset sentinel.
            weightGoalText.setText(null);
        } else {
            // The unit comes from the user's stored preference and formats the stored goal number.
            Localizer.WeightUnit weightUnit = commonStorage.getWeightUnit();
            String text = weightUnit.getWeightText(weightGoal, oneFloatingPointFormat, getContext());
            weightGoalText.setText(text);
        }
    }

    /**
     * Implemented by the host; onWeightGoalSet fires only after the goal is saved to ScaleStorage.
     */
    public interface Callback {
        void onWeightGoalSet();
    }
}
