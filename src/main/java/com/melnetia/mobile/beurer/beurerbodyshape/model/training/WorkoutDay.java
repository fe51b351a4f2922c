/*
 * Builds the ordered list of task sets for one training session from a training type, a difficulty
 * and a set variant. The constructor starts with the warm-up set, adds five exercise sets chosen
 * from a fixed table of task ids, and ends with the cool-down set, giving seven sets; it also
 * fixes the session length. Callers get copies of the set list, or the distinct exercises without
 * warm-up and cool-down.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.model.training;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class WorkoutDay {

    /**
     * 30 for BEGINNER and 40 for any other difficulty; it is set in the constructor and not
     * derived from the content of the sets.
     */
    private final int durationInMinutes;
    private final List tasks = new ArrayList();

    public WorkoutDay(TrainingType type, Difficulty difficulty, SetType setType) {
        tasks.add(TaskSet.warmUpTaskSet());

        // Every difficulty other than BEGINNER takes the else branch with repeat true, so each
        // exercise runs three times instead of two.
        if (difficulty == Difficulty.BEGINNER) {
            durationInMinutes = 30;

            // A null setType or type throws NullPointerException at the switch; the default
            // branches throw InternalError only for constants not listed here.
            switch (setType) {
                case A:
                    switch (type) {
                        case FULL_BODY:
                            // The five ids go to TaskSet in this order, so their order is the
                            // order of exercises in the session; one id may appear in several
                            // tables.
                            tasks.addAll(getFullSet(false, 14, 3, 20, 15, 7));
                            break;
                        case TOP_BODY:
                            tasks.addAll(getFullSet(false, 7, 15, 11, 18, 19));
                            break;
                        case MIDDLE_BODY:
                            tasks.addAll(getFullSet(false, 14, 22, 11, 19, 4));
                            break;
                        case BOTTOM_BODY:
                            tasks.addAll(getFullSet(false, 20, 4, 2, 22, 3));
                            break;
                        default:
                            throw new InternalError("Not implemented trainingType=" + type);
                    }
                    break;
                case B:
                    switch (type) {
                        case FULL_BODY:
                            tasks.addAll(getFullSet(false, 22, 24, 25, 19, 26));
                            break;
                        case TOP_BODY:
                            tasks.addAll(getFullSet(false, 26, 1, 17, 22, 21));
                            break;
                        case MIDDLE_BODY:
                            tasks.addAll(getFullSet(false, 3, 24, 26, 2, 29));
                            break;
                        case BOTTOM_BODY:
                            tasks.addAll(getFullSet(false, 25, 14, 19, 26, 24));
                            break;
                        default:
                            throw new InternalError("Not implemented trainingType=" + type);
                    }
                    break;
                default:
                    throw new InternalError("Not implemented type=" + setType);
            }
        } else {
            durationInMinutes = 40;

            switch (setType) {
                case A:
                    switch (type) {
                        case FULL_BODY:
                            tasks.addAll(getFullSet(true, 5, 6, 13, 9, 17));
                            break;
                        case TOP_BODY:
                            tasks.addAll(getFullSet(true, 17, 9, 21, 1, 8));
                            break;
                        case MIDDLE_BODY:
                            tasks.addAll(getFullSet(true, 5, 10, 21, 8, 16));
                            break;
                        case BOTTOM_BODY:
                            tasks.addAll(getFullSet(true, 13, 16, 12, 10, 6));
                            break;
                        default:
                            throw new InternalError("Not implemented trainingType=" + type);
                    }
                    break;
                case B:
                    switch (type) {
                        case FULL_BODY:
                            tasks.addAll(getFullSet(true, 27, 28, 29, 30, 12));
                            break;
                        case TOP_BODY:
                            tasks.addAll(getFullSet(true, 30, 31, 10, 29, 27));
                            break;
                        case MIDDLE_BODY:
                            tasks.addAll(getFullSet(true, 27, 28, 31, 29, 6));
                            break;
                        case BOTTOM_BODY:
                            tasks.addAll(getFullSet(true, 5, 31, 29, 27, 28));
                            break;
                        default:
                            throw new InternalError("Not implemented trainingType=" + type);
                    }
                    break;
                default:
                    throw new InternalError("Not implemented type=" + setType);
            }
        }

        tasks.add(TaskSet.coolDownTaskSet());
    }

    /**
     * Every set but the fifth ends with Pause(30), so no short pause sits directly before the
     * cool-down set.
     */
    private List getFullSet(boolean repeat, int taskIdA, int taskIdB, int taskIdC, int taskIdD, int taskIdE) {
        final List taskSets = new ArrayList(5);

        taskSets.add(new TaskSet(taskIdA, repeat, true));
        taskSets.add(new TaskSet(taskIdB, repeat, true));
        taskSets.add(new TaskSet(taskIdC, repeat, true));
        taskSets.add(new TaskSet(taskIdD, repeat, true));
        taskSets.add(new TaskSet(taskIdE, repeat, false));

        return taskSets;
    }

    public int getDurationInMinutes() {
        return durationInMinutes;
    }

    public List getTaskSets() {
        // Returns a new list, so adding or removing sets there leaves this day unchanged; the
        // TaskSet objects themselves are shared.
        return new ArrayList(tasks);
    }

    public List getTasksWithoutWarmupCooldown() {
        // A HashSet drops repeated tasks within and across sets, so the returned list holds each
        // exercise once and in no set order.
        final Set tasks = new HashSet();

        for (final Object t : this.tasks) {
            final TaskSet taskSet = (TaskSet) t;
            final List<Doable> doables = (List<Doable>) taskSet.getDoables();
            for (final Doable doable : doables) {
                if (doable instanceof WorkoutTask &&
                        doable != WorkoutTask.COOLDOWN &&
                        doable != WorkoutTask.WARMUP) {
                    tasks.add(doable);
                }
            }
        }

        return new ArrayList(tasks);
    }

    /**
     * Picks between the two task tables for each type and difficulty.
     */
    public enum SetType {
        A, B
    }
}
