/*
 * Shows one day's training on the tracking screen, choosing between a planned-workout view and an
 * endurance-minutes counter. attachContent reads the day's plan and entry from trainingStorage,
 * places the workout/endurance switch and the bottom button, then hands off to
 * attachEnduranceLayout or attachWorkoutLayout. Endurance presses change the entry by 15 minutes,
 * save it and refresh the header, whose percentage is read back from storage. Toggling the switch
 * flips enduranceMode and calls resetViews, which rebuilds the content. Button clicks start
 * WorkoutActivity, either for the plan of currentDate or for a fixed difficulty and type.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import org.joda.time.LocalDate;

import com.melnetia.mobile.beurer.beurerbodyshape.R;
import com.melnetia.mobile.beurer.beurerbodyshape.App;
import com.melnetia.mobile.beurer.beurerbodyshape.activities.abstracts.TrackingBaseActivity;
import com.melnetia.mobile.beurer.beurerbodyshape.model.TrainingEntry;
import com.melnetia.mobile.beurer.beurerbodyshape.model.training.Difficulty;
import com.melnetia.mobile.beurer.beurerbodyshape.model.training.TrainingPlan;
import com.melnetia.mobile.beurer.beurerbodyshape.model.training.TrainingType;
import com.melnetia.mobile.beurer.beurerbodyshape.model.training.WorkoutDay;
import com.melnetia.mobile.beurer.beurerbodyshape.model.training.WorkoutTask;
import com.melnetia.mobile.beurer.beurerbodyshape.storage.TrainingStorage;
import com.melnetia.mobile.beurer.beurerbodyshape.utils.Tinter;
import com.melnetia.mobile.beurer.beurerbodyshape.utils.ViewMeasurement;
import com.melnetia.mobile.beurer.beurerbodyshape.views.BottomButton;
import com.melnetia.mobile.beurer.beurerbodyshape.views.CircleProgress;
import com.melnetia.mobile.beurer.beurerbodyshape.views.FiraTextView;
import com.melnetia.mobile.beurer.beurerbodyshape.views.TextSwitch;

import java.text.DecimalFormat;
import java.util.List;

public class TrainingActivity extends TrackingBaseActivity {
    /**
     * Fixed when the activity is constructed; the "today" checks for the header, the forward limit
     * and the training-day flag compare against this value rather than the clock at call time.
     */
    private final LocalDate now = LocalDate.now();
    /**
     * Kept as a field so the chosen mode survives resetViews rebuilding the content.
     */
    private boolean enduranceMode = false;
    /**
     * Package-private so the members injector can assign it; every storage call below relies on it
     * being set.
     */
    TrainingStorage trainingStorage;

    public TrainingActivity() {
        // Injection runs in the constructor, so trainingStorage is set before onCreate or any
        // content-building method uses it.
        App.component().inject(this);
    }

    /**
     * The entry may be a fresh, unsaved one made in attachContent; the first button press stores
     * it through addOrUpdateTrainingEntry.
     */
    private void attachEnduranceLayout(LinearLayout content, TrainingEntry entryForCurrentDate) {
        TextView text = new FiraTextView(this);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        text.setTextColor(getColorPrimaryDark());
        text.setText(Html.fromHtml("<b>" + getString(R.string.endurance_text_top) + "</b> " + getString(R.string.endurance_text_bottom)));
        text.setGravity(Gravity.CENTER);
        content.addView(text);

        // Attaching to content lets the findViewById calls on content below find the counter's
        // views.
        getLayoutInflater().inflate(R.layout.include_endurance, content, true);

        LinearLayout.LayoutParams counterParams = (LinearLayout.LayoutParams) content.findViewById(R.id.endurance_counter).getLayoutParams();
        int margin_16dp = ViewMeasurement.dpToPxRounded(16, this);
        // Only the top margin becomes 16dp; the other three margins are kept as inflated.
        counterParams.setMargins(counterParams.leftMargin, margin_16dp, counterParams.rightMargin, counterParams.bottomMargin);

        final TextView minutesText = (TextView) content.findViewById(R.id.numberText);
        final View minusButton = content.findViewById(R.id.minusButton);
        final View plusButton = content.findViewById(R.id.plusButton);

        final int QUARTER_HOUR = 15;
        // 540 minutes is the upper limit the plus button allows.
        final int NINE_HOURS = 60 * 9;

        // Disabling minus at 0 and plus at 540 keeps a value that starts on a multiple of 15
        // within 0..540; for example 525 leaves plus enabled, one press gives 540 and disables it.
        final Runnable updateUi = new Runnable() {

            @Override
            public void run() {
                int minutes = entryForCurrentDate.getEnduranceMinutesDone();

                minutesText.setText(formatTimeToHMM(minutes));
                minusButton.setEnabled(minutes > 0);
                plusButton.setEnabled(minutes < NINE_HOURS);
            }
        };
        // Run once so the stored value and button states show before any click.
        updateUi.run();

        minusButton.setOnClickListener(view -> {
            entryForCurrentDate.setEnduranceMinutesDone(entryForCurrentDate.getEnduranceMinutesDone() - QUARTER_HOUR);
            // Saved before refreshHeader because the header's percentage is read back from
            // storage, not from this object.
            trainingStorage.addOrUpdateTrainingEntry(entryForCurrentDate);
            refreshHeader(true);
            updateUi.run();
        });
        plusButton.setOnClickListener(view -> {
            entryForCurrentDate.setEnduranceMinutesDone(entryForCurrentDate.getEnduranceMinutesDone() + QUARTER_HOUR);
            trainingStorage.addOrUpdateTrainingEntry(entryForCurrentDate);
            refreshHeader(true);
            updateUi.run();
        });
    }

    /**
     * The training card is added only when showTraining is true; the "want more" text and the
     * no-training layout are appended in every case.
     */
    private void attachWorkoutLayout(LinearLayout content, boolean showTraining, TrainingType trainingType, Difficulty difficulty, WorkoutDay.SetType setForCurrentWeek) {
        if (showTraining) {
            getLayoutInflater().inflate(R.layout.activity_workout_if_training, content, true);
            WorkoutDay nextWorkoutDay = new WorkoutDay(trainingType, difficulty, setForCurrentWeek);

            TableLayout tasksTable = (TableLayout) content.findViewById(R.id.tasks_table_container);
            TextView trainingTitle = (TextView) content.findViewById(R.id.training_title);

            TextView trainingDifficulty = (TextView) content.findViewById(R.id.training_level);
            TextView trainingDescription = (TextView) content.findViewById(R.id.training_description);

            final TextView durationText = (TextView) content.findViewById(R.id.duration_text);
            trainingTitle.setText(trainingType.title());
            trainingDifficulty.setText(difficulty.description());
            durationText.setText(getString(R.string.duration_minutes, nextWorkoutDay.getDurationInMinutes()));
            trainingDescription.setText(trainingType.description());

            // Each row except the last gets a 44dp bottom margin as spacing between rows of tasks.
            int margin_44dp = ViewMeasurement.dpToPxRounded(44, this);
            TableRow tableRow = newTableRow(3);
            tasksTable.addView(tableRow);
            List<WorkoutTask> tasks = nextWorkoutDay.getTasksWithoutWarmupCooldown();
            for (int i = 0; i < tasks.size(); i++) {
                // Every third task starts a new row; with 7 tasks, rows start at i = 0 (0+3 < 7,
                // margin), i = 3 (6 < 7, margin) and i = 6 (9 is not < 7, no margin).
                if (i % 3 == 0) {
                    tableRow = newTableRow(3);
                    if (i + 3 < tasks.size()) {
                        ((TableLayout.LayoutParams) tableRow.getLayoutParams()).bottomMargin = margin_44dp;
                    }
                    tasksTable.addView(tableRow);
                }
                View includeTask = getLayoutInflater().inflate(R.layout.workout_task_preview, tableRow, false);
                TableRow.LayoutParams includeTaskParams = (TableRow.LayoutParams) includeTask.getLayoutParams();
                // Zero width with weight 1 against the row's weight sum of 3 gives each cell one
                // third of the row, so a last row with fewer tasks keeps the same cell width.
                includeTaskParams.width = 0;
                includeTaskParams.weight = 1f;
                includeTaskParams.gravity = Gravity.CENTER_HORIZONTAL;
                tableRow.addView(includeTask);

                ImageView icon = (ImageView) includeTask.findViewById(R.id.image);
                TextView text = (TextView) includeTask.findViewById(R.id.workout_title);

                // Only the first of the task's icons is shown.
                icon.setImageResource(tasks.get(i).icons()[0]);
                text.setText(tasks.get(i).title);
            }
        }

        TextView stillWantMoreText = new FiraTextView(this);
        stillWantMoreText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        stillWantMoreText.setTextColor(getColorPrimaryDark());
        stillWantMoreText.setText(Html.fromHtml("<b>" + getString(R.string.want_more_work_top) + "</b> " + getString(R.string.want_more_work_bottom)));
        stillWantMoreText.setGravity(Gravity.CENTER);
        content.addView(stillWantMoreText);

        getLayoutInflater().inflate(R.layout.activity_workout_no_training, content, true);
    }

    /**
     * Hours come from integer division; the remainder is rounded down to a whole quarter hour and
     * padded to two digits, so 135 gives "2:15" and 70 gives "1:00".
     */
    static String formatTimeToHMM(int minutes) {
        int hours = minutes / 60;
        int quarterHours = (minutes - (hours * 60)) / 15;
        return hours + ":" + DOUBLE_ZERO_DF.format((quarterHours * 15));
    }

    @Override
    protected int getColorPrimary() {
        return ContextCompat.getColor(this, R.color.beurer_orange);
    }

    @Override
    public int getColorPrimaryDark() {
        return ContextCompat.getColor(this, R.color.beurer_orange_dark);
    }

    /**
     * The "00" pattern pads to at least two digits, turning 0 into "00" and 15 into "15".
     */
    private static final DecimalFormat DOUBLE_ZERO_DF = new DecimalFormat("00");

    /**
     * The weight sum set from columns is what the cells' weights are divided against.
     */
    private TableRow newTableRow(float columns) {
        TableRow tableRow = new TableRow(this);
        tableRow.setWeightSum(columns);
        TableLayout.LayoutParams lp = new TableLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.START;
        tableRow.setLayoutParams(lp);
        tableRow.setGravity(Gravity.START);
        return tableRow;
    }

    /**
     * When the button is shown, the scroll content gets bottom padding equal to the button's
     * height so its last views are not covered; when hidden, the padding is zero. The text is set
     * in both cases.
     */
    private void setBottomButton(boolean show, String buttonText) {
        BottomButton button = (BottomButton) findViewById(R.id.bottomButton);
        int contentBottomPadding;
        if (show) {
            contentBottomPadding = getResources().getDimensionPixelSize(R.dimen.bottom_button_height);
            button.setVisibility(View.VISIBLE);
        } else {
            contentBottomPadding = 0;
            button.setVisibility(View.GONE);
        }

        LinearLayout content = (LinearLayout) findViewById(R.id.scrollContainer);
        content.setPadding(content.getPaddingLeft(), content.getPaddingTop(), content.getPaddingRight(), contentBottomPadding);

        button.setText(buttonText);
    }

    @Override
    protected int getPercentageReached() {
        TrainingEntry trainingEntry = trainingStorage.getTrainingEntyByDate(currentDate);
        // A date with no stored entry reports 0 percent.
        return trainingEntry == null ? 0 : trainingEntry.getPercentageReached();
    }

    @Override
    protected String getHeaderTopText() {
        TrainingPlan plan = trainingStorage.getPlanForDate(currentDate);
        // Non-training days get a separate message for today and for any other date.
        if (plan.isTrainingDay(currentDate)) {
            return getString(R.string.percentage_of_trainings_goal, getPercentageReached());
        } else if (currentDate.equals(now)) {
            return getString(R.string.today_no_training_day);
        } else {
            return getString(R.string.no_training_day);
        }
    }

    @Override
    protected String getHeaderBottomText() {
        return null;
    }

    @Override
    protected CircleProgress.Type getTypeForCircleProgress() {
        return CircleProgress.Type.FITNESS;
    }

    @Override
    protected boolean goDownInDatePossible() {
        List<TrainingEntry> allTrainingEntries = trainingStorage.getAllTrainingEntries();
        for (TrainingEntry trainingEntry : allTrainingEntries) {
            if (trainingEntry.getDateOfEntry().isBefore(currentDate)) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean goUpInDatePossible() {
        // Moving forward stops at the date captured when the activity was constructed.
        return currentDate.isBefore(now);
    }

    @Override
    protected LocalDate getNextDate(TimeMachineDirection direction) {
        return direction == TimeMachineDirection.FUTURE ? currentDate.plusDays(1) : currentDate.minusDays(1);
    }

    @Override
    protected void attachContent(LinearLayout content) {
        final TrainingPlan plan = trainingStorage.getPlanForDate(currentDate);
        // A missing entry is replaced by a new one for the date, which is not stored until the
        // endurance counter changes it.
        TrainingEntry currentEntry = trainingStorage.getTrainingEntyByDate(currentDate);
        if (currentEntry == null) {
            currentEntry = new TrainingEntry(currentDate);
        }
        // Training view and start button need all three: the plan marks the date as a training
        // day, the entry's regular-workout count is -1, and the date is today; any past date gives
        // false.
        final boolean isTrainingDayForCurrentDate = plan.isTrainingDay(currentDate) && currentEntry.getRegularWorkouts() == -1 && currentDate.equals(now);
        Difficulty difficulty = plan.getDifficulty();
        TrainingType trainingType = plan.getType();
        // The set type is looked up here even when only the endurance view ends up being shown.
        final WorkoutDay.SetType setForCurrentWeek = trainingStorage.getNextSetType(difficulty, trainingType);

        // Switch
        getLayoutInflater().inflate(R.layout.include_workout_endurance_switch, content, true);
        TextSwitch ts = (TextSwitch) content.findViewById(R.id.workout_encurance_switch);
        // State 2 marks endurance and 1 marks workout.
        ts.setSelected(enduranceMode ? 2 : 1);
        // The selected value is ignored; each change just flips the flag, and resetViews rebuilds
        // the content with the other layout.
        ts.setOnStateChangedListener(selected -> {
            enduranceMode = !enduranceMode;
            resetViews();
        });
        boolean showEndurance = enduranceMode;
        // Past dates hide the switch and force the endurance view without touching enduranceMode,
        // so the earlier choice returns when moving back to today.
        if (currentDate.isBefore(LocalDate.now())) {
            ts.setVisibility(View.GONE);
            showEndurance = true;
        }

        // Button
        setBottomButton(isTrainingDayForCurrentDate, getString(R.string.start_workout));

        // Workout or endurance?
        if (showEndurance) {
            attachEnduranceLayout(content, currentEntry);
        } else {
            attachWorkoutLayout(content, isTrainingDayForCurrentDate, trainingType, difficulty, setForCurrentWeek);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setActionbarTitle(getString(R.string.trainings_activity_title));
        setToolbarIcon(R.drawable.ic_arrow_back_white_24dp, Color.BLACK);

        hideSyncElements();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_calendar, menu);
        // Tinted black to match the black back-arrow icon set in onCreate.
        Tinter.tint(menu.findItem(R.id.action_calendar).getIcon(), Color.BLACK);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        switch (item.getItemId()) {
            // The calendar action opens the history screen; any other item goes to the base class.
            case R.id.action_calendar:
                startActivity(new Intent(this, HistoryActivity.class));
                handled = true;
                break;
            default:
                handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.full_simple:
                startWorkout(Difficulty.BEGINNER, TrainingType.FULL_BODY, false);
                break;
            case R.id.full_advanced:
                startWorkout(Difficulty.ADVANCED, TrainingType.FULL_BODY, false);
                break;
            case R.id.top_simple:
                startWorkout(Difficulty.BEGINNER, TrainingType.TOP_BODY, false);
                break;
            case R.id.top_advanced:
                startWorkout(Difficulty.ADVANCED, TrainingType.TOP_BODY, false);
                break;
            case R.id.bottom_simple:
                startWorkout(Difficulty.BEGINNER, TrainingType.BOTTOM_BODY, false);
                break;
            case R.id.bottom_advanced:
                startWorkout(Difficulty.ADVANCED, TrainingType.BOTTOM_BODY, false);
                break;
            case R.id.middle_simple:
                startWorkout(Difficulty.BEGINNER, TrainingType.MIDDLE_BODY, false);
                break;
            case R.id.middle_advanced:
                startWorkout(Difficulty.ADVANCED, TrainingType.MIDDLE_BODY, false);
                break;
            case R.id.bottom_fira_button:
                TrainingPlan plan = trainingStorage.getPlanForDate(currentDate);
                startWorkout(plan.getDifficulty(), plan.getType(), true);
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    private void startWorkout(Difficulty difficulty, TrainingType type, boolean planned) {
        // The set type is fetched from storage when the workout starts, not reused from what
        // attachContent looked up.
        startActivity(WorkoutActivity.newInstanceIntent(this, difficulty, type, trainingStorage.getNextSetType(difficulty, type), planned));
    }
}
