/*
 * Runs one workout session by walking through a list of task sets, each holding workout tasks and
 * pauses, and swapping a fragment into the inner container for each step. Two cursors, the set
 * index and the position within the set, are moved forward by the bottom buttons or a finished
 * pause and moved back by the back key. Each move ends in startTask, which picks the fragment and
 * the button labels. Goal-counting tasks are gathered as the user reports them mastered or not,
 * and that count is written into the training entry for the start date before the dashboard opens.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import org.joda.time.LocalDate;

import com.afollestad.materialdialogs.MaterialDialog;
import com.melnetia.mobile.beurer.beurerbodyshape.R;
import com.melnetia.mobile.beurer.beurerbodyshape.App;
import com.melnetia.mobile.beurer.beurerbodyshape.activities.abstracts.BaseActivity;
import com.melnetia.mobile.beurer.beurerbodyshape.fragments.workout.CongratulationFragment;
import com.melnetia.mobile.beurer.beurerbodyshape.fragments.workout.PauseFragment;
import com.melnetia.mobile.beurer.beurerbodyshape.fragments.workout.WorkoutTaskFragment;
import com.melnetia.mobile.beurer.beurerbodyshape.model.TrainingEntry;
import com.melnetia.mobile.beurer.beurerbodyshape.model.training.Congratulation;
import com.melnetia.mobile.beurer.beurerbodyshape.model.training.Difficulty;
import com.melnetia.mobile.beurer.beurerbodyshape.model.training.Doable;
import com.melnetia.mobile.beurer.beurerbodyshape.model.training.Pause;
import com.melnetia.mobile.beurer.beurerbodyshape.model.training.TaskSet;
import com.melnetia.mobile.beurer.beurerbodyshape.model.training.TrainingType;
import com.melnetia.mobile.beurer.beurerbodyshape.model.training.WorkoutDay;
import com.melnetia.mobile.beurer.beurerbodyshape.model.training.WorkoutDay.SetType;
import com.melnetia.mobile.beurer.beurerbodyshape.model.training.WorkoutTask;
import com.melnetia.mobile.beurer.beurerbodyshape.storage.TrainingStorage;
import com.melnetia.mobile.beurer.beurerbodyshape.views.FiraButton;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class WorkoutActivity extends BaseActivity implements PauseFragment.OnPauseDoneListener {

    /**
     * Intent extra keys; the enums travel as their name() strings and are read back with valueOf
     * in onCreate.
     */
    private static final String NI_TRAINING_TYPE = "niTrainingType";
    private static final String NI_DIFFICULTY = "niDifficulty";
    private static final String NI_SET_TYPE = "niSetType";
    private static final String NI_REGULAR_WORKOUT = "niRegularWorkout";
    private Toolbar toolbar;
    private List taskSets;
    private Difficulty difficulty;
    private boolean regularWorkout;
    /**
     * Three spacer views that are shown or hidden together with the secondary button.
     */
    private final List placeHolders = new ArrayList(3);
    private FiraButton primaryButton;
    private FiraButton secondaryButton;
    private View secondaryButtonLayout;

    /**
     * Distinct goal tasks reported as mastered; being a set, a task reported twice counts once,
     * and its size is the number saved and the one used to pick the congratulation.
     */
    private final Set<WorkoutTask> workoutsDone = new HashSet<>(5);
    /**
     * Fixed when the activity is created and used as the key of the training entry, so the whole
     * session is booked on this day.
     */
    private final LocalDate startDate = LocalDate.now();

    /**
     * Set by the members injector during onCreate and must not be read before
     * App.component().inject(this).
     */
    TrainingStorage trainingStorage;

    /**
     * Cursors: index of the current doable inside the current set, and index of the current set.
     */
    private int numberInDoableSet = 0;
    private int currentTaskSet = 0;

    /**
     * Loads or creates the entry for startDate. A regular workout overwrites the regular count, so
     * repeating it on the same day does not add up. An extra workout adds to the stored count:
     * beginner to the simple count, any other difficulty to the advanced one, e.g. 2 stored plus 3
     * done gives 5. The activity itself is not finished here.
     */
    private void goToDashBoard() {
        TrainingEntry trainingEntry = trainingStorage.getTrainingEntyByDate(startDate);
        if (trainingEntry == null) {
            trainingEntry = new TrainingEntry(startDate);
        }
        int doneWorkouts = workoutsDone.size();
        if (this.regularWorkout) {
            trainingEntry.setRegularWorkouts(doneWorkouts);
        } else {
            if (difficulty == Difficulty.BEGINNER) {
                trainingEntry.setSimpleExtraWorkouts(doneWorkouts + trainingEntry.getSimpleExtraWorkouts());
            } else {
                trainingEntry.setAdvancedExtraWorkouts(doneWorkouts + trainingEntry.getAdvancedExtraWorkouts());
            }
        }
        trainingStorage.addOrUpdateTrainingEntry(trainingEntry);
        startActivity(new Intent(this, DashboardActivity.class));
    }

    /**
     * Every argument must be non-null, because name() is called on each enum.
     */
    public static Intent newInstanceIntent(Context context, Difficulty difficulty, TrainingType type, SetType setType, boolean isRegularWorkout) {
        Intent intent = new Intent(context, WorkoutActivity.class);
        intent.putExtra(NI_DIFFICULTY, difficulty.name());
        intent.putExtra(NI_TRAINING_TYPE, type.name());
        intent.putExtra(NI_SET_TYPE, setType.name());
        intent.putExtra(NI_REGULAR_WORKOUT, isRegularWorkout);
        return intent;
    }

    /**
     * userDid is true for the primary button and a finished pause, false for the secondary one. A
     * task is recorded only when it counts as a goal and no later workout task exists in the same
     * set. The cursor then moves to the next doable, or to the first doable of the next set, or
     * past the end to the congratulation screen; a further press there opens the dashboard.
     */
    private void nextButtonClicked(boolean userDid) {
        List<Doable> currentDoablesList = ((TaskSet) taskSets.get(currentTaskSet)).getDoables();

        Doable task = currentDoablesList.get(numberInDoableSet);
        if (task instanceof WorkoutTask) {
            WorkoutTask workoutTask = (WorkoutTask) task;
            boolean followedByRegularWorkoutTask = false;
            // Holds the list size and serves only as the loop bound.
            int nextWorkoutTaskIndex = currentDoablesList.size();
            for (int index = numberInDoableSet + 1; index < nextWorkoutTaskIndex; index++) {
                if (currentDoablesList.get(index) instanceof WorkoutTask) {
                    followedByRegularWorkoutTask = true;
                }

            }
            // Example: in a set [A, pause, B, pause], on A the loop finds B, so nothing is
            // recorded; on B only a pause follows, so B is added or removed.
            if (!followedByRegularWorkoutTask && workoutTask.countsAsGoal()) {
                if (userDid) {
                    workoutsDone.add(workoutTask);
                } else {
                    workoutsDone.remove(workoutTask);
                }
            }
        }
        if (currentDoablesList.size() > numberInDoableSet + 1) {
            numberInDoableSet++;
            startTask(currentTaskSet, numberInDoableSet);
        } else {
            if (taskSets.size() > currentTaskSet + 1) {
                currentTaskSet++;
                numberInDoableSet = 0;
                startTask(currentTaskSet, numberInDoableSet);
            } else {
                // The first press after the last doable shows the congratulation; a press while it
                // is visible leaves the session.
                Fragment congratulationFragment = getSupportFragmentManager().findFragmentByTag(CongratulationFragment.TAG);
                if (congratulationFragment != null && congratulationFragment.isVisible()) {
                    goToDashBoard();
                } else {
                    startCongratulationsFragment();
                }
            }
        }
    }

    /**
     * A null secondary text hides the secondary button and the placeholders. Any other value shows
     * them all.
     */
    private void setButtonText(String primaryText, String secondaryText) {
        if (secondaryText == null) {
            for (View placeHolder : (List<View>) placeHolders) {
                placeHolder.setVisibility(View.GONE);
            }
            secondaryButtonLayout.setVisibility(View.GONE);
        } else {
            for (View placeHolder : (List<View>) placeHolders) {
                placeHolder.setVisibility(View.VISIBLE);
            }
            secondaryButtonLayout.setVisibility(View.VISIBLE);
        }
        primaryButton.setText(primaryText);
        secondaryButton.setText(secondaryText);
    }

    /**
     * Removes every goal task from the given position to the end of the set from workoutsDone, so
     * stepping back undoes results recorded at or after the step returned to.
     */
    private void setFalseWorkoutSetToNotDone(int currentTaskSet, int numberInDoableSet) {
        List<Doable> doables = ((TaskSet) taskSets.get(currentTaskSet)).getDoables();
        for (int i = numberInDoableSet; i < doables.size(); i++) {
            Doable doable = doables.get(i);
            if (doable instanceof WorkoutTask && ((WorkoutTask) doable).countsAsGoal()) {
                WorkoutTask workoutTask = (WorkoutTask) doable;
                workoutsDone.remove(workoutTask);
            }
        }
    }

    /**
     * The congratulation is chosen by how many goal tasks were done. The single primary button now
     * leads away from the session.
     */
    private void startCongratulationsFragment() {
        toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.beurer_orange_dark));
        setButtonText(getString(R.string.all_tasks_done), null);
        Congratulation congratulation = Congratulation.congratulationByTaskDoneAmount(workoutsDone.size());

        CongratulationFragment congratulationFragment = CongratulationFragment.newInstance(congratulation, regularWorkout);

        getSupportFragmentManager().beginTransaction().replace(R.id.innerContainer, congratulationFragment, CongratulationFragment.TAG).addToBackStack(null).commit();
    }

    /**
     * Shows the pause screen with the task that comes after it, pushed onto the back stack.
     */
    private void startPause(Pause pause, WorkoutTask upcomigTaskAfterPause) {
        toolbar.setBackgroundColor(getColorPrimary());
        PauseFragment pauseFragment = PauseFragment.newInstance(pause, upcomigTaskAfterPause);
        getSupportFragmentManager().beginTransaction().replace(R.id.innerContainer, pauseFragment, PauseFragment.TAG).addToBackStack(null).commit();
    }

    /**
     * Warmup gets only "go further" and cooldown only "mastered". Another task gets the
     * mastered/not mastered pair only when nothing but pauses follows it in its set; otherwise it
     * gets "further to pause". A pause previews the next doable, which must then be a WorkoutTask
     * for the cast to hold.
     */
    private void startTask(int currentTaskSet, int numberInDoableSet) {
        TaskSet taskSet = (TaskSet) taskSets.get(currentTaskSet);
        List<Doable> doables = taskSet.getDoables();
        Doable doable = doables.get(numberInDoableSet);
        if (doable instanceof WorkoutTask) {
            WorkoutTask workoutTask = (WorkoutTask) doable;
            if (workoutTask == WorkoutTask.WARMUP) {
                setButtonText(getString(R.string.go_further), null);
            } else if (workoutTask == WorkoutTask.COOLDOWN) {
                setButtonText(getString(R.string.mastered), null);
            } else {
                if (taskSet.onlyPauseFollowsAfterIndex(numberInDoableSet)) {
                    setButtonText(getString(R.string.mastered), getString(R.string.not_mastered));
                } else {
                    setButtonText(getString(R.string.further_to_pause), null);
                }
            }
            startWorkoutFragment(workoutTask);
        } else if (doable instanceof Pause) {
            Pause pause = (Pause) doable;
            boolean isLastElementInSet = numberInDoableSet == doables.size() - 1;
            if (isLastElementInSet) {
                // A set that ends in a pause must not be the last set, since index currentTaskSet
                // + 1 is read. If the next set has no workout task, no pause screen is shown and
                // only the label changes.
                TaskSet nextTaskSet = (TaskSet) taskSets.get(currentTaskSet + 1);
                for (Doable doableFromNext : (List<Doable>) nextTaskSet.getDoables()) {
                    if (doableFromNext instanceof WorkoutTask) {
                        // first workout task of the next set
                        startPause(pause, (WorkoutTask) doableFromNext);
                        break;
                    }
                }
                setButtonText(getString(R.string.next_task), null);
            } else {

                startPause(pause, (WorkoutTask) doables.get(numberInDoableSet + 1));
                setButtonText(getString(R.string.further_to_next_set), null);
            }
        } else {
            // Only WorkoutTask and Pause doables are handled.
            throw new InternalError("Not implemented task=" + doable);
        }
    }

    /**
     * The warmup is not pushed onto the back stack, so it becomes the base screen; every later
     * task is pushed so that back can pop one entry per cursor step.
     */
    private void startWorkoutFragment(WorkoutTask workoutTask) {
        toolbar.setBackgroundColor(getColorPrimary());

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (workoutTask != WorkoutTask.WARMUP) {
            ft.addToBackStack(null);
        }
        Fragment workoutFragment = WorkoutTaskFragment.newInstance(workoutTask);
        ft.replace(R.id.innerContainer, workoutFragment, WorkoutTaskFragment.TAG).commit();
    }

    @Override
    protected int getColorPrimary() {
        return ContextCompat.getColor(this, R.color.beurer_white);
    }

    @Override
    public int getColorPrimaryDark() {
        return Color.BLACK;
    }

    /**
     * At the first doable of any set but the first, moves to the last doable of the previous set;
     * inside a set, moves back one; at the very first doable, closes the activity. Each step pops
     * one entry, clears the done marks from the new position onward, and reruns startTask, which
     * pushes a fresh entry.
     */
    @Override
    public void onBackPressed() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (currentTaskSet > 0 && numberInDoableSet == 0) {
            currentTaskSet--;
            numberInDoableSet = ((TaskSet) taskSets.get(currentTaskSet)).getDoables().size() - 1;
            fragmentManager.popBackStack();
            setFalseWorkoutSetToNotDone(currentTaskSet, numberInDoableSet);
            startTask(currentTaskSet, numberInDoableSet);
        } else if (numberInDoableSet > 0) {
            numberInDoableSet--;
            fragmentManager.popBackStack();
            setFalseWorkoutSetToNotDone(currentTaskSet, numberInDoableSet);
            startTask(currentTaskSet, numberInDoableSet);
        } else {
            android.support.v4.app.ActivityCompat.finishAfterTransition(this);
        }
    }

    /**
     * Injection has to come before any use of trainingStorage. The cursors start at 0 and the task
     * sets are rebuilt, so even a recreated activity restarts at the first doable.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        App.component().inject(this);

        setToolbarIcon(R.drawable.ic_close_white_24dp, Color.BLACK);
        getLayoutInflater().inflate(R.layout.workout_base, getContentFrame(), true);
        TrainingType trainingType = TrainingType.valueOf(getIntent().getStringExtra(NI_TRAINING_TYPE));
        difficulty = Difficulty.valueOf(getIntent().getStringExtra(NI_DIFFICULTY));
        // A missing extra is treated as a regular workout.
        regularWorkout = getIntent().getBooleanExtra(NI_REGULAR_WORKOUT, true);
        SetType setType = SetType.valueOf(getIntent().getStringExtra(NI_SET_TYPE));

        if (savedInstanceState == null) {
            timber.log.Timber.i("A new training has started with:" + trainingType + ", " + difficulty + ", " + regularWorkout + ", " + setType);
            timber.log.Timber.i("Setting the new training inverted now.");
            // Runs only on a fresh start, so a recreated activity does not write it again.
            trainingStorage.saveInvertedSetType(difficulty, trainingType);
        }

        taskSets = new WorkoutDay(trainingType, difficulty, setType).getTaskSets();

        View primaryButtonView = findViewById(R.id.primaryButton);
        secondaryButtonLayout = findViewById(R.id.secondaryButton);
        primaryButton = (FiraButton) primaryButtonView.findViewById(R.id.bottom_fira_button);
        secondaryButton = (FiraButton) secondaryButtonLayout.findViewById(R.id.bottom_fira_button);

        toolbar = (Toolbar) findViewById(R.id.toolbar);

        // Primary means mastered and secondary means not mastered; both advance the cursor.
        primaryButton.setOnClickListener((view) -> nextButtonClicked(true));
        secondaryButton.setOnClickListener((view) -> nextButtonClicked(false));

        placeHolders.add(findViewById(R.id.placeholderOne));
        placeHolders.add(findViewById(R.id.placeholderTwo));
        placeHolders.add(findViewById(R.id.placeholderThree));

        startTask(currentTaskSet, numberInDoableSet);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean consumed;
        switch (item.getItemId()) {
            // The home item (the close icon) asks for confirmation; confirming saves the progress
            // so far and opens the dashboard, while the negative button only closes the dialog.
            case android.R.id.home:
                int title = regularWorkout ? R.string.quit_workout_workout_day_title : R.string.quit_workout_extra_workout_title;
                int content = regularWorkout ? R.string.quit_workout_workout_day_content : R.string.quit_workout_extra_workout_content;
                int color = ContextCompat.getColor(this, R.color.beurer_brown_dark);
                new MaterialDialog.Builder(this)
                        .title(title)
                        .content(content)
                        .positiveText(R.string.dialog_ok)
                        .negativeText(R.string.quit_workout_dialog_back)
                        .positiveColor(color)
                        .negativeColor(color)
                        .onPositive((dialog, which) -> goToDashBoard())
                        .show();
                consumed = true;
                break;
            default:
                consumed = super.onOptionsItemSelected(item);
        }
        return consumed;
    }

    /**
     * The end of a pause acts like pressing the primary button.
     */
    @Override
    public void onPauseDone() {
        nextButtonClicked(true);
    }
}
