/*
 * Base fragment for the profile screen: it shows birthday, height, gender, activity degree,
 * initials, start weight, step goal and unit pickers, and each pick is saved to storage and then
 * re-rendered. The mode read from the fragment arguments decides which groups are hidden and which
 * values must be set before the next button is enabled. The date, weight and length dialogs report
 * back through the listener methods, which store the value, refresh the matching text and re-check
 * the next button. Subclasses implement onClickNextButton and can build a scale user from the
 * stored data with getUserToCreate. The host activity must implement both ActionbarSetter and
 * Callback.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.fragments.registration;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

import com.ixreno.device.model.BleScaleUser;
import com.melnetia.mobile.beurer.beurerbodyshape.R;
import com.melnetia.mobile.beurer.beurerbodyshape.App;
import com.melnetia.mobile.beurer.beurerbodyshape.dialogs.EditDateDialog;
import com.melnetia.mobile.beurer.beurerbodyshape.dialogs.EditWeightDialog;
import com.melnetia.mobile.beurer.beurerbodyshape.dialogs.LengthDialogFragment;
import com.melnetia.mobile.beurer.beurerbodyshape.fragments.BaseFragment;
import com.melnetia.mobile.beurer.beurerbodyshape.interfaces.ActionbarSetter;
import com.melnetia.mobile.beurer.beurerbodyshape.manager.bluetooth.ScaleCalculator;
import com.melnetia.mobile.beurer.beurerbodyshape.model.Gender;
import com.melnetia.mobile.beurer.beurerbodyshape.model.ScaleEntry;
import com.melnetia.mobile.beurer.beurerbodyshape.storage.CommonStorage;
import com.melnetia.mobile.beurer.beurerbodyshape.storage.ScaleStorage;
import com.melnetia.mobile.beurer.beurerbodyshape.storage.TrackerStorage;
import com.melnetia.mobile.beurer.beurerbodyshape.utils.ActivityDegreeResolver;
import com.melnetia.mobile.beurer.beurerbodyshape.utils.Localizer;
import com.melnetia.mobile.beurer.beurerbodyshape.utils.Tinter;
import com.melnetia.mobile.beurer.beurerbodyshape.views.FiraEditText;
import com.melnetia.mobile.beurer.beurerbodyshape.views.GenderSwitch;
import com.melnetia.mobile.beurer.beurerbodyshape.views.TextSwitch;

import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;

import timber.log.Timber;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public abstract class ProfileFragmentBase extends BaseFragment implements EditDateDialog.OnDateChosenListener,
        EditWeightDialog.OnWeightChosenListener,
        LengthDialogFragment.OnLengthChosenListener {
    //---------------------------------------------------------------------------------------------
    //region Constants

    public static final String TAG = RegistrationProfileFragment.class.getSimpleName();

    /**
     * Argument key for the mode; its value must be the exact name of a ProfileSelectionMode
     * constant, because onCreate parses it with valueOf.
     */
    protected static final String MODE = "mode";

    //endregion

    //---------------------------------------------------------------------------------------------
    //region Views

    @Bind(R.id.activity_degree_group) View activityDegreeGroup;
    @Bind(R.id.stepGoalGroup) View stepGoalGroup;
    @Bind(R.id.initialsGroup) View initialsGroup;
    @Bind(R.id.prof_weight_group) View weightGroup;

    @Bind(R.id.prof_weight_text) TextView weightTextView;

    @Bind(R.id.initialsEditText) FiraEditText initialsEditText;

    @Bind(R.id.activity_seek) SeekBar activityDegreeSeekBar;

    @Bind(R.id.prof_height_text) TextView heightText;

    @Bind(R.id.nextButton) View nextButton;

    @Bind(R.id.unitSwitcher) TextSwitch unitSwitcher;

    @Bind(R.id.chosen_activity_title) TextView chosenActivityTitle;
    @Bind(R.id.chosen_activity_discription) TextView chosenActivityDiscription;

    @Bind(R.id.regSpinner) Spinner stepGoalSpinner;

    @Bind(R.id.genderSwitch) GenderSwitch genderSwitch;

    @Bind(R.id.prof_birthday) TextView birthDayText;

    //endregion

    //---------------------------------------------------------------------------------------------
    //region Fields

    private static final NumberFormat roundToOneDecimal = new DecimalFormat("0.0");

    boolean shouldNotifyUserOnScalesFound = false;

    @Inject protected ScaleStorage scaleStorage;
    @Inject CommonStorage commonStorage;
    @Inject TrackerStorage trackerStorage;
    @Inject ActivityDegreeResolver activityDegreeResolver;
    @Inject Localizer localizer;

    /**
     * Set once in onCreate and then read by onCreateView, allElementsChosen and updateWeightText
     * to choose visibility, required fields and whether a scale entry is written.
     */
    ProfileSelectionMode mode;

    private ActionbarSetter actionbarSetter;
    protected Callback callback;

    //endregion

    //---------------------------------------------------------------------------------------------
    //region Lifecycle

    public ProfileFragmentBase() {
        // Injection runs in the constructor, so the storages and helpers are set before any
        // lifecycle callback uses them.
        App.component().inject(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Needs arguments holding MODE; a missing bundle or an unknown name throws here before any
        // view is built.
        mode = ProfileSelectionMode.valueOf(getArguments().getString(MODE));

        // Keeps this instance, and so the parsed mode and the callbacks, across configuration
        // changes.
        setRetainInstance(true);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host is cast to both interfaces, so an activity missing either one fails here with a
        // ClassCastException.
        this.actionbarSetter = (ActionbarSetter) context;
        this.callback = (Callback) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(true);

        View view = inflater.inflate(R.layout.fragment_anamnese_profile, container, false);
        // Must run before anything below touches the bound views.
        ButterKnife.bind(this, view);

        actionbarSetter.setActionbarTitle(R.string.your_profile);

        Tinter.theme(activityDegreeSeekBar, R.color.beurer_brown_dark);


        // Hide the groups that don't apply to the chosen mode.
        switch (mode) {
            case SCALE:
                weightGroup.setVisibility(View.GONE);
                stepGoalGroup.setVisibility(View.GONE);
                break;
            case TRACKER:
                activityDegreeGroup.setVisibility(View.GONE);
                initialsGroup.setVisibility(View.GONE);
                break;
            case BOTH:
                weightGroup.setVisibility(View.GONE);
                break;
            case NONE:
                activityDegreeGroup.setVisibility(View.GONE);
                stepGoalGroup.setVisibility(View.GONE);
                initialsGroup.setVisibility(View.GONE);
                break;
            default:
                // Reached only for an enum constant that has no case above.
                throw new IllegalArgumentException("mode=" + mode + " is not implemented");
        }

        // The watcher is attached before the stored initials are written back, so that prefill
        // also passes through it.
        initialsEditText.addTextChangedListener(new InitialsTextWatcher(this));


        if (commonStorage.personalInformationInitialsSet()) {
            initialsEditText.setText(commonStorage.getPersonalInformationInitials());
        }

        // Holds 39 labels, 1000 to 20000 in steps of 500, formatted for the default locale.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), R.layout.fragment_weight_goal_spinner_row, getStepGoalSpinnerValues());
        stepGoalSpinner.setAdapter(adapter);
        // default set to 10.000
        int defaultOption = 18;
        // Position 18 maps through convertStepGoalSpinnerValues to 18 * 500 + 1000 = 10000 steps;
        // false selects it without animation.
        stepGoalSpinner.setSelection(defaultOption, false);
        stepGoalSpinner.setOnItemSelectedListener(new StepGoalSelectedListener(this));



        // Checked means male; any other stored gender shows as unchecked, and each toggle saves
        // MALE or FEMALE right away.
        genderSwitch.setChecked(commonStorage.getPersonalInformationGender() == Gender.MALE);
        genderSwitch.setOnCheckedChangedListener((checkbox) -> {
            Gender g = checkbox.isChecked() ? Gender.MALE : Gender.FEMALE;
            commonStorage.setPersonalInformationGender(g);
        });

        // Starts from the stored activity degree and hands seek bar changes to
        // ActivityDegreeTextCallback.
        activityDegreeResolver.registerTextCallbackAndNotifyInitially(activityDegreeSeekBar,
                new ActivityDegreeTextCallback(this), commonStorage.getActivityDegree());

        // State 1 is metric and 2 is imperial; one flag drives both the weight unit and the height
        // unit, so both texts are redrawn after a switch.
        unitSwitcher.setSelected(commonStorage.isMetricUnit() ? 1 : 2);
        unitSwitcher.setOnStateChangedListener(state -> {
            if (state == 1) {
                commonStorage.setUnit(true);
            } else if (state == 2) {
                commonStorage.setUnit(false);
            }
            updateWeightText();
            updateHeightText();
        });

        // Initial render; each update method also re-checks the next button, and updateWeightText
        // may write the first scale entry.
        updateWeightText();
        updateDateText();
        updateHeightText();
        enableDisableNextButton();

        return view;
    }

    /**
     * ButterKnife binds the click to the subclass implementation.
     */
    @OnClick(R.id.nextButton)
    protected abstract void onClickNextButton();

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The action bar home arrow acts like the back key.
            case android.R.id.home:
                getActivity().onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    //endregion

    //---------------------------------------------------------------------------------------------
    //region Public API

    @Override
    public void onDateChosen(LocalDate date) {
        commonStorage.setPersonalInformationBirthDate(date);
        updateDateText();
    }

    @Override
    public void onWeightChosen(double weightInKg, double goalWeightInKg) {
        // Only the start weight is stored; the goal weight argument is not kept.
        commonStorage.setPersonalInformationStartWeight((float) weightInKg);
        updateWeightText();

    }

    @OnClick(R.id.prof_weight_group)
    void showWeightDialog() {
        // -1 marks an unset weight; the dialog then opens at 68 kg, within 5 to 200.
        double startWeight = commonStorage.getPersonalInformationStartWeight();
        if (startWeight == -1) {
            startWeight = 68;
        }
        DialogFragment dialog = EditWeightDialog.newInstance(startWeight, 5, 200,
                ContextCompat.getColor(getActivity(), R.color.beurer_brown_dark));
        // Set as the target fragment so the dialog can deliver its result to onWeightChosen; 42 is
        // the request code.
        dialog.setTargetFragment(this, 42);
        dialog.show(getFragmentManager(), EditWeightDialog.TAG);
    }

    @OnClick(R.id.prof_birth_group)
    void showBirthdayDialog() {
        // Today is passed as the latest selectable date, and this fragment receives the result
        // through onDateChosen.
        DialogFragment dialog = EditDateDialog.newInstance(ProfileFragmentBase.this, commonStorage.getPersonalInformationBirthDate(), LocalDate.now(), ContextCompat.getColor(getContext(), R.color.beurer_brown_dark));
        dialog.show(getFragmentManager(), EditDateDialog.TAG);
    }

    @OnClick(R.id.heightGroup)
    void showHeightDialog() {
        int height = commonStorage.getPersonalInformationHeight();
        // -1 marks an unset height, so the dialog opens at 165 cm instead.
        if (height == -1) {
            height = 165;
        }
        LengthDialogFragment.newInstance(this, LengthDialogFragment.Mode.HEIGHT, height).show(getFragmentManager(), LengthDialogFragment.TAG);
    }

    @Override
    public void onLengthChosen(int heightInCentimeter) {
        commonStorage.setPersonalInformationHeight(heightInCentimeter);
        updateHeightText();
    }

    //endregion

    //---------------------------------------------------------------------------------------------
    //region Private helpers

    final void enableDisableNextButton() {
        nextButton.setEnabled(allElementsChosen());
    }

    private boolean allElementsChosen() {
        // Weight is needed only in TRACKER and NONE, and initials only in SCALE and BOTH, matching
        // the groups left visible; birthday and height are always needed.
        boolean gotWeight = mode == ProfileSelectionMode.SCALE || mode == ProfileSelectionMode.BOTH || commonStorage.getPersonalInformationStartWeight() != -1;
        boolean gotInitials = mode == ProfileSelectionMode.NONE || mode == ProfileSelectionMode.TRACKER || commonStorage.personalInformationInitialsSet();
        boolean gotBirthday = commonStorage.personalInformationBirthDateSet();
        boolean gotHeight = commonStorage.getPersonalInformationHeight() != -1;

        return gotWeight && gotInitials && gotBirthday && gotHeight;
    }

    private static List getStepGoalSpinnerValues() {
        // The capacity is only a size hint; 39 items are added.
        List<String> localizedInt = new ArrayList<>(19000);

        // Grouping gives locale separators, e.g. 10000 shows as "10,000" or "10.000".
        NumberFormat localizedNumberFormatter = NumberFormat.getIntegerInstance();
        localizedNumberFormatter.setGroupingUsed(true);

        for (int i = 1000; i <= 20000; i += 500) {
            localizedInt.add(localizedNumberFormatter.format(i));
        }

        return localizedInt;
    }

    static int convertStepGoalSpinnerValues(int position) {
        // Inverse of the spinner list: position 0 gives 1000, position 38 gives 20000.
        return (position * 500) + 1000;
    }

    final void setStepGoal(int stepGoal) {
        // The goal is stored under today's date.
        trackerStorage.setStepGoal(LocalDate.now(), stepGoal);
    }

    private void updateWeightText() {
        double weightInKg = commonStorage.getPersonalInformationStartWeight();

        // In TRACKER and NONE modes a set start weight becomes a scale entry stamped now, but only
        // while scale storage is empty. This runs on every refresh, including the first render and
        // unit switches, so the empty check keeps it to one entry.
        if (mode != ProfileSelectionMode.SCALE && mode != ProfileSelectionMode.BOTH) {
            Timber.i("saving weight to db");
            if (weightInKg != -1) {
                if (scaleStorage.getAllEntries().size() == 0) {
                    ScaleEntry entry = ScaleEntry.of(DateTime.now(), (float) weightInKg);
                    List<ScaleEntry> scaleEntries = new ArrayList<>(1);
                    scaleEntries.add(entry);
                    scaleStorage.addScaleMeasurementEntries(scaleEntries);
                } else {
                    Timber.d("there is already an entry");
                }
            }
        }

        Localizer.WeightUnit currentUnit = commonStorage.getWeightUnit();
        // Shown to one decimal in the current unit, e.g. 68 kg gives "68.0" plus the unit text; an
        // unset weight clears the field.
        if (commonStorage.getPersonalInformationStartWeight() != -1) {
            String text = currentUnit.getWeightText(weightInKg, roundToOneDecimal, getContext());
            weightTextView.setText(text);
        } else {
            weightTextView.setText(null);
        }

        enableDisableNextButton();
    }

    private void updateDateText() {
        if (commonStorage.personalInformationBirthDateSet()) {
            // An unset birthday clears the text, so the next button stays off.
            birthDayText.setText(localizer.getYMDDateWithoutMothAbbrev(commonStorage.getPersonalInformationBirthDate()));
        } else {
            birthDayText.setText(null);
        }
        enableDisableNextButton();
    }

    private void updateHeightText() {
        int heightCm = commonStorage.getPersonalInformationHeight();
        Localizer.HeightUnit currentUnit = commonStorage.getHeightUnit();

        if (heightCm != -1) {
            if (currentUnit == Localizer.HeightUnit.CENTIMETER) {
                heightText.setText(getString(R.string.n_centimeter, heightCm));
            } else if (currentUnit == Localizer.HeightUnit.FEET) {
                // Returns feet at index 0 and inches at index 1.
                int[] feetAndInches = Localizer.cmToFeetInch(heightCm);
                heightText.setText(getString(R.string.n_feet_inch, feetAndInches[0], feetAndInches[1]));
            }

        } else {
            heightText.setText(null);
        }
        enableDisableNextButton();
    }

    /**
     * Reads everything from storage, so unset height or birthday are passed on with their unset
     * values.
     */
    protected BleScaleUser getUserToCreate() {
        return ScaleCalculator.newUserWithoutUUID(
                commonStorage.getPersonalInformationInitials(),
                commonStorage.getPersonalInformationHeight(),
                commonStorage.getPersonalInformationGender(),
                commonStorage.getPersonalInformationBirthDate(),
                commonStorage.getActivityDegree());
    }

    //endregion

    public interface Callback {
        /**
         * Implemented by the host activity to receive a device once the profile is filled in.
         */
        void onInformationFilled(BluetoothDevice device);
    }
}
