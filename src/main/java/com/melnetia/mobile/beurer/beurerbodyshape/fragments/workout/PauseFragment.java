/*
 * Counts down a pause between workout tasks and shows the seconds left, alongside the title and
 * first icon of the task that follows. A Runnable posted on a Handler created with the fragment
 * refreshes the count and reposts itself until no time is left. It then tells the hosting activity
 * through OnPauseDoneListener.onPauseDone. onStart starts the updates and onStop cancels them,
 * with timerRunning keeping a single Runnable queued.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.fragments.workout;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.melnetia.mobile.beurer.beurerbodyshape.R;
import com.melnetia.mobile.beurer.beurerbodyshape.fragments.BaseFragment;
import com.melnetia.mobile.beurer.beurerbodyshape.model.training.Pause;
import com.melnetia.mobile.beurer.beurerbodyshape.model.training.WorkoutTask;
import com.melnetia.mobile.beurer.beurerbodyshape.views.FiraTextView;

import java.util.concurrent.TimeUnit;

public class PauseFragment extends BaseFragment {

    public static final String TAG = PauseFragment.class.getSimpleName();

    private static final String NI_PAUSE = "niPause";
    private static final String NI_NEXT_TASK = "niNextTask";

    private static final int INTERVAL = 1000;

    FiraTextView pauseTextView;

    /**
     * The countdown is measured from when the fragment object is created, not from onStart, so
     * time spent stopped still counts down.
     */
    private final long startedAt = System.currentTimeMillis();
    private int pauseTime;
    final Handler handler = new Handler();
    private final Runnable updateTimeTask = new Runnable() {
        public void run() {
            long timeLeft = timeLeft();
            // Negative remainders show as 0, and toSeconds truncates, so 1999 ms shows as 1.
            pauseTextView.setText(String.valueOf(TimeUnit.MILLISECONDS.toSeconds(Math.max(0, timeLeft))));
            // With more than 2000 ms left it ticks every second, otherwise it waits out the whole
            // remainder in one step. Example: with 2500 ms left it reposts after 1000 ms; with
            // 1500 ms left it reposts after 1500 ms, so the next run finds no time left and calls
            // onPauseDone.
            if (timeLeft - INTERVAL > INTERVAL) {
                handler.postDelayed(this, INTERVAL);
            } else if (timeLeft > 0) {
                handler.postDelayed(this, timeLeft);
            } else {
                ((OnPauseDoneListener)getActivity()).onPauseDone();
            }
        }
    };
    private boolean timerRunning = false;

    public static PauseFragment newInstance(Pause pause, WorkoutTask nextWorkoutTask) {

        Bundle args = new Bundle();
        args.putParcelable(NI_PAUSE, pause);
        args.putString(NI_NEXT_TASK, nextWorkoutTask.name());

        PauseFragment instance = new PauseFragment();
        instance.setArguments(args);
        return instance;
    }

    /**
     * The flag keeps a repeated onStart from queuing a second Runnable, which would double the
     * tick rate.
     */
    private void startTimeUpdater() {
        if (!timerRunning) {
            handler.post(updateTimeTask);
            timerRunning = true;
        }
    }

    private void stopTimeUpdater() {
        if (timerRunning) {
            handler.removeCallbacks(updateTimeTask);
            timerRunning = false;
        }
    }

    final long timeLeft() {
        // pauseTime is in seconds, so multiplying by INTERVAL turns it into milliseconds before
        // the elapsed time is subtracted.
        return (pauseTime * INTERVAL) - (System.currentTimeMillis() - startedAt);
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        // Checked here so a host without the listener fails when the view is created, rather than
        // later when the pause ends.
        if (!(getActivity() instanceof OnPauseDoneListener)) {
            throw new IllegalArgumentException("Hosting activity must implement the interface=" + OnPauseDoneListener.class.getSimpleName());
        }

        Pause pause = getArguments().getParcelable(NI_PAUSE);
        WorkoutTask nextWorkoutTask = WorkoutTask.valueOf(getArguments().getString(NI_NEXT_TASK));

        assert pause != null;
        pauseTime = pause.getDuration();

        View view = inflater.inflate(R.layout.fragment_pause, container, false);

        pauseTextView = (FiraTextView) view.findViewById(R.id.pause_time_text);

        FiraTextView nextTaskTitle = (FiraTextView) view.findViewById(R.id.next_task_title);
        ImageView nextTaskThumb = (ImageView) view.findViewById(R.id.next_task_thumb);

        nextTaskTitle.setText(getString(nextWorkoutTask.title));
        // Only the first of the next task's icons is shown.
        nextTaskThumb.setImageResource(nextWorkoutTask.icons()[0]);

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        startTimeUpdater();
    }

    @Override
    public void onStop() {
        super.onStop();
        stopTimeUpdater();
    }

    public interface OnPauseDoneListener {

        void onPauseDone();
    }
}
