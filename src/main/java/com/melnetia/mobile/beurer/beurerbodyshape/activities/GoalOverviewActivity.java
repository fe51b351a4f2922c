/*
 * Shows one day's goal summary: step, food and training progress, an optional training bonus, and
 * the overall goal from GoalCalculator. newIntent stores the starting date as an extra, and
 * onCreate inflates the layout, binds the views and renders that date. Every render goes through
 * setNewDate, which records currentDate, reads the four storages for that day and hands the
 * figures to the set…Values helpers. The past and future buttons re-render for currentDate.minusDays(1)
 * and currentDate.plusDays(1), and their enabled state is recomputed on each render.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import org.joda.time.LocalDate;

import com.melnetia.mobile.beurer.beurerbodyshape.R;
import com.melnetia.mobile.beurer.beurerbodyshape.App;
import com.melnetia.mobile.beurer.beurerbodyshape.activities.abstracts.BaseActivity;
import com.melnetia.mobile.beurer.beurerbodyshape.model.FoodEntry;
import com.melnetia.mobile.beurer.beurerbodyshape.model.TrackerEntry;
import com.melnetia.mobile.beurer.beurerbodyshape.model.TrainingEntry;
import com.melnetia.mobile.beurer.beurerbodyshape.model.training.TrainingPlan;
import com.melnetia.mobile.beurer.beurerbodyshape.model.training.TrainingType;
import com.melnetia.mobile.beurer.beurerbodyshape.storage.CommonStorage;
import com.melnetia.mobile.beurer.beurerbodyshape.storage.FoodStorage;
import com.melnetia.mobile.beurer.beurerbodyshape.storage.TrackerStorage;
import com.melnetia.mobile.beurer.beurerbodyshape.storage.TrainingStorage;
import com.melnetia.mobile.beurer.beurerbodyshape.utils.GoalCalculator;
import com.melnetia.mobile.beurer.beurerbodyshape.utils.JodaHibernation;
import com.melnetia.mobile.beurer.beurerbodyshape.utils.Localizer;
import com.melnetia.mobile.beurer.beurerbodyshape.utils.Tinter;
import com.melnetia.mobile.beurer.beurerbodyshape.views.RoundCornerProgressBar;

import java.text.DecimalFormat;
import java.text.NumberFormat;

public class GoalOverviewActivity extends BaseActivity {

    /**
     * Extra key shared by newIntent and onCreate; both must use it for the date to survive the
     * round trip.
     */
    private static final String NI_START_DATE = "niStartDate";

    /**
     * Pattern 0.# prints at least one integer digit and at most one fraction digit, so half counts
     * divided by two show as 3 or 3.5, never 3.0.
     */
    private static final NumberFormat roundToTwoNf = new DecimalFormat("0.#");
    /**
     * Default-locale DecimalFormat with grouping switched on below; it formats the step count, so
     * 12345 prints with a separator, such as 12,345 in an English locale.
     */
    private static final NumberFormat groupingNf = new DecimalFormat();

    static {
        groupingNf.setGroupingUsed(true);
    }

    /**
     * Builds the launch Intent; the date is stored through JodaHibernation.fromLocalDate and read
     * back in onCreate with getStringExtra under NI_START_DATE.
     */
    public static Intent newIntent(Context context, LocalDate mDate) {
        Intent intent = new Intent(context, GoalOverviewActivity.class);
        intent.putExtra(NI_START_DATE, JodaHibernation.fromLocalDate(mDate));
        return intent;
    }

    /**
     * Taken once when the activity is constructed and never refreshed; setNewDate compares every
     * displayed date with it.
     */
    private final LocalDate now = LocalDate.now();
    /**
     * These unannotated fields are filled by App.component().inject(this) in the constructor, so
     * they are set before onCreate runs.
     */
    GoalCalculator goalCalculator;
    CommonStorage commonStorage;
    TrackerStorage trackerStorage;
    FoodStorage foodStorage;
    TrainingStorage trainingStorage;
    Localizer localizer;

    @Bind(R.id.pastButton) View pastButton;
    @Bind(R.id.futureButton) View futureButton;

    @Bind(R.id.ic_running_shoe) View stepImageView;
    @Bind(R.id.stepHeader) TextView stepHeader;
    @Bind(R.id.step1) TextView step1;
    @Bind(R.id.stepProgress) RoundCornerProgressBar stepProgress;

    @Bind(R.id.foodProgress) RoundCornerProgressBar foodProgress;
    @Bind(R.id.foodHeader) TextView foodHeader;
    @Bind(R.id.foodDrinks) TextView foodDrinks;
    @Bind(R.id.foodVegetables) TextView foodVegetables;
    @Bind(R.id.foodFruits) TextView foodFruits;
    @Bind(R.id.foodSnacks) TextView foodSnacks;
    @Bind(R.id.foodSoftDrinks) TextView foodSoftDrinks;

    @Bind(R.id.training_progress) RoundCornerProgressBar trainingProgress;
    @Bind(R.id.ic_fitness_woman) View trainingImageView;
    @Bind(R.id.training_header) TextView trainingHeader;
    @Bind(R.id.training_text1) TextView trainingTop;
    @Bind(R.id.endurance_bonus) TextView bonusText;
    @Bind(R.id.bonus_container) View bonusContainer;

    @Bind(R.id.foodCheck) ImageView foodCheck;
    @Bind(R.id.trainingCheck) ImageView trainingCheck;
    @Bind(R.id.stepCheck) ImageView stepCheck;

    @Bind(R.id.goal_detailed_top) TextView goalDetailedTop;
    @Bind(R.id.goal_detailed_bottom) TextView goalDetailedBottom;
    @Bind(R.id.goal_progress) RoundCornerProgressBar goalProgress;
    @Bind(R.id.goal_progress_text) TextView goalProgressText;

    /**
     * Date currently shown; setNewDate assigns it first, and the navigation clicks and
     * setHeaderValues read it.
     */
    private LocalDate currentDate;

    public GoalOverviewActivity() {
        App.component().inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated into the content frame before ButterKnife.bind, and binding
        // must precede setNewDate, which writes to every bound view.
        getLayoutInflater().inflate(R.layout.activity_goal_overview, getContentFrame(), true);
        ButterKnife.bind(this);
        setToolbarIcon(R.drawable.ic_close_white_24dp, getColorPrimaryDark());
        setNewDate(JodaHibernation.toLocalDate(getIntent().getStringExtra(NI_START_DATE)));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.pastButton:
                setNewDate(currentDate.minusDays(1));
                break;
            case R.id.futureButton:
                setNewDate(currentDate.plusDays(1));
                break;
            default:
                super.onClick(view);
                break;
        }
    }

    /**
     * Renders all sections for one date. currentDate is assigned first because setHeaderValues
     * reads it for the action bar title.
     */
    private void setNewDate(LocalDate mDate) {
        currentDate = mDate;

        TrackerEntry stepEntry = trackerStorage.getEntryByDate(mDate);
        // Availability wins over the stored entry. With no tracker for the date, the section shows
        // the no-sensor state even if an entry exists; with a tracker but no entry, it shows 0
        // steps and 0 percent.
        if (!trackerStorage.isTrackerAvailable(mDate)) {
            setStepValues(0, 0, true);
        } else if (stepEntry == null) {
            setStepValues(0, 0, false);
        } else {
            setStepValues(stepEntry.getGoalPercentage(trackerStorage), stepEntry.stepsDone(), false);
        }

        FoodEntry foodEntry = foodStorage.getByDate(mDate);
        setFoodValues(foodEntry.getPercentageReached(), foodEntry.halfWaterPortions(),
                foodEntry.halfVegetablePortions(), foodEntry.halfFruitPortions(),
                foodEntry.halfSnackPortions(), foodEntry.halfSoftDrinkPortions());

        TrainingPlan trainingPlan = trainingStorage.getPlanForDate(mDate);
        TrainingType trainingType = trainingPlan.getType();
        TrainingEntry trainingEntry = trainingStorage.getTrainingEntyByDate(mDate);
        // A missing training entry counts as 0 percent. The plan still supplies the description,
        // built as the type title, a space, then the difficulty description.
        int sportValue = trainingEntry == null ? 0 : trainingEntry.getPercentageReached();
        setSportValues(sportValue, getString(trainingType.title())
                        + " " + getString(trainingPlan.getDifficulty().description()),
                !trainingPlan.isTrainingDay(mDate));
        setBonusMessage(getBonusMessage(trainingEntry));

        setHeaderValues(goalCalculator.getGoalByDate(mDate));

        // Both buttons are re-evaluated on every render: the future button from mDate.isBefore(now), the
        // past button from mDate.isAfter against the sign-up timestamp.
        futureButton.setEnabled(mDate.isBefore(now));
        pastButton.setEnabled(mDate.isAfter(commonStorage.getSignUpTimestamp()));
    }

    /**
     * Picks one of three strings from two flags. For example, 0 endurance minutes with 1 simple
     * and 0 advanced extra workouts gives the extra-workout-only text. Returns null when neither
     * bonus applies or the entry is null.
     */
    private String getBonusMessage(TrainingEntry trainingEntry) {
        boolean enduranceBonus = trainingEntry != null && trainingEntry.getEnduranceMinutesDone() > 0;
        boolean extraWorkoutBonus = trainingEntry != null
                && trainingEntry.getSimpleExtraWorkouts() + trainingEntry.getAdvancedExtraWorkouts() > 0;

        if (enduranceBonus || extraWorkoutBonus) {
            if (enduranceBonus && extraWorkoutBonus) {
                return getString(R.string.bonus_for_endurance_and_extra_workout);
            } else if (enduranceBonus) {
                return getString(R.string.bonus_for_endurance_only);
            } else {
                return getString(R.string.bonus_for_extra_workout_only);
            }
        }
        return null;
    }

    /**
     * The text is set even for null; the visibility of the whole container is what shows or hides
     * the bonus.
     */
    private void setBonusMessage(String bonusMessage) {
        bonusText.setText(bonusMessage);
        if (bonusMessage == null) {
            bonusContainer.setVisibility(View.GONE);
        } else {
            bonusContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Headline, body text, bar and label all derive from the same overallProgress, so they stay
     * consistent; the title uses currentDate, which setNewDate must already have set.
     */
    private void setHeaderValues(int overallProgress) {
        setActionbarTitle(localizer.getDaysMonthTime(currentDate));

        goalDetailedTop.setText(goalCalculator.getGoalOverViewHeadline(overallProgress));
        goalDetailedBottom.setText(goalCalculator.getGoalOverViewContent(overallProgress));
        goalProgress.setProgress(overallProgress);
        goalProgressText.setText(getString(R.string.globalgoal, overallProgress));
    }

    /**
     * Each count arrives in half portions. An odd count such as 7 formats as 3.5 and uses the half
     * string; an even count such as 6 formats as 3 and picks the plural form for quantity 3.
     */
    private void setFoodValues(int foodProgressValue, int waterDrinksHalves,
                               int vegetableHalves, int fruitHalves, int snackHalves,
                               int softDrinkHalves) {
        foodProgress.setProgress(foodProgressValue);
        // The bar gets the raw value, but the header text is capped at 100, so 130 shows as 100.
        foodHeader.setText(getString(R.string.foodgoal, Math.min(100, foodProgressValue)));

        String drinkHalves = roundToTwoNf.format(waterDrinksHalves / 2f);
        if (waterDrinksHalves % 2 != 0) {
            foodDrinks.setText(getString(R.string.half_glasses, drinkHalves));
        } else {
            foodDrinks.setText(getResources().getQuantityString(R.plurals.glas, waterDrinksHalves / 2, drinkHalves));
        }

        String vegetables = roundToTwoNf.format(vegetableHalves / 2f);
        if (vegetableHalves % 2 != 0) {
            foodVegetables.setText(getString(R.string.half_portions, vegetables));
        } else {
            foodVegetables.setText(getResources().getQuantityString(R.plurals.portions, vegetableHalves / 2, vegetables));
        }

        String fruits = roundToTwoNf.format(fruitHalves / 2f);
        if (fruitHalves % 2 != 0) {
            foodFruits.setText(getString(R.string.half_portions, fruits));
        } else {
            foodFruits.setText(getResources().getQuantityString(R.plurals.portions, fruitHalves / 2, fruits));
        }

        String snacks = roundToTwoNf.format(snackHalves / 2f);
        if (snackHalves % 2 != 0) {
            foodSnacks.setText(getString(R.string.half_portions, snacks));
        } else {
            foodSnacks.setText(getResources().getQuantityString(R.plurals.portions, snackHalves / 2, snacks));
        }

        String softDrinks = roundToTwoNf.format(softDrinkHalves / 2f);
        if (softDrinkHalves % 2 != 0) {
            foodSoftDrinks.setText(getString(R.string.half_glasses, softDrinks));
        } else {
            foodSoftDrinks.setText(getResources().getQuantityString(R.plurals.glas, softDrinkHalves / 2, softDrinks));
        }

        // The check mark appears at 100 or more; INVISIBLE keeps its layout space, so the row does
        // not shift.
        if (foodProgressValue < 100) {
            foodCheck.setVisibility(View.INVISIBLE);
        } else {
            foodCheck.setVisibility(View.VISIBLE);
        }
    }

    /**
     * On a rest day the progress bar is empty, the icon is disabled, the header shows the
     * no-training text, and the description line is hidden although its text is still set. The
     * check mark follows sportProgressValue either way.
     */
    private void setSportValues(int sportProgressValue, String description, boolean noTrainingDay) {
        trainingProgress.setProgress(noTrainingDay ? 0 : sportProgressValue);

        trainingImageView.setEnabled(!noTrainingDay);
        if (noTrainingDay) {
            trainingHeader.setText(R.string.today_no_training_day);
            trainingTop.setVisibility(View.GONE);
        } else {
            trainingHeader.setText(getString(R.string.traininggoal,
                    Math.min(100, sportProgressValue)));
            trainingTop.setVisibility(View.VISIBLE);
        }

        trainingTop.setText(description);

        if (sportProgressValue < 100) {
            trainingCheck.setVisibility(View.INVISIBLE);
        } else {
            trainingCheck.setVisibility(View.VISIBLE);
        }
    }

    /**
     * With no sensor, the count line is hidden and the header shows the no-sensor text; the bar
     * and check still use stepProgressValue, which setNewDate passes as 0 in that case. Unlike
     * food and training, the header percentage here is not capped at 100.
     */
    private void setStepValues(int stepProgressValue, int stepValue, boolean noSensor) {
        stepImageView.setEnabled(!noSensor);
        if (noSensor) {
            step1.setVisibility(View.GONE);
            stepHeader.setText(R.string.no_sensor_connected);
        } else {
            step1.setVisibility(View.VISIBLE);
            stepHeader.setText(getString(R.string.stepgoal, stepProgressValue));
            step1.setText(getString(R.string.step_description, groupingNf.format(stepValue)));
        }

        stepProgress.setProgress(stepProgressValue);

        if (stepProgressValue < 100) {
            stepCheck.setVisibility(View.INVISIBLE);
        } else {
            stepCheck.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Brown palette for this screen; the dark shade also tints the toolbar close icon and the
     * calendar menu icon.
     */
    @Override
    protected int getColorPrimary() {
        return ContextCompat.getColor(this, R.color.beurer_brown_light);
    }

    @Override
    public int getColorPrimaryDark() {
        return ContextCompat.getColor(this, R.color.beurer_brown);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_calendar, menu);
        Tinter.tint(menu.findItem(R.id.action_calendar).getIcon(), getColorPrimaryDark());
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_calendar:
                startActivity(new Intent(this, HistoryActivity.class));
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
