/*
 * Holds the ordered entries of one exercise block: either a WorkoutTask run two or three times
 * with pauses between, or a single warm-up or cool-down task. Callers get a copy of the entries
 * and can ask whether any task remains after a position.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.model.training;

import java.util.ArrayList;
import java.util.List;

public class TaskSet {

    private final List doables = new ArrayList();

    private TaskSet() {
    }

    public TaskSet(int taskId, boolean repeat, boolean shortPauseAfter) {
        final WorkoutTask task = WorkoutTask.getTaskById(taskId);
        doables.add(task);
        // For repeat false and shortPauseAfter true the list ends up as task, Pause(60), task,
        // Pause(30); repeat adds a third run of the same task object.
        doables.add(new Pause(60));

        if (repeat) {
            doables.add(task);
            doables.add(new Pause(60));
        }

        doables.add(task);
        if (shortPauseAfter) {
            doables.add(new Pause(30));
        }
    }

    public static TaskSet warmUpTaskSet() {
        final TaskSet warmup = new TaskSet();
        warmup.doables.add(WorkoutTask.WARMUP);
        return warmup;
    }

    public static TaskSet coolDownTaskSet() {
        final TaskSet cooldown = new TaskSet();
        cooldown.doables.add(WorkoutTask.COOLDOWN);
        return cooldown;
    }

    public List getDoables() {
        return new ArrayList(doables);
    }

    /**
     * Checks if the received index is the last workoutTask in this list.
     */
    public boolean onlyPauseFollowsAfterIndex(int index) {
        // The scan starts after index, so an index at or past the last entry returns true.
        for (int i = index + 1; i < doables.size(); i++) {
            final Object doable = doables.get(i);
            if (doable instanceof WorkoutTask) {
                return false;
            }
        }

        return true;
    }
}
