/*
 * Shows one workout task: its title, repetitions, description, optional variant and exercise
 * images. The task travels by name through the arguments bundle and is restored with
 * WorkoutTask.valueOf in onCreateView, which picks one of two layouts. WARMUP and COOLDOWN get a
 * layout with a single image. Every other task gets a row built at run time from all of its icons.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.fragments.workout;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.melnetia.mobile.beurer.beurerbodyshape.R;
import com.melnetia.mobile.beurer.beurerbodyshape.fragments.BaseFragment;
import com.melnetia.mobile.beurer.beurerbodyshape.model.training.WorkoutTask;
import com.melnetia.mobile.beurer.beurerbodyshape.utils.ViewMeasurement;
import com.melnetia.mobile.beurer.beurerbodyshape.views.FiraTextView;

public class WorkoutTaskFragment extends BaseFragment {

    public static final String TAG = WorkoutTaskFragment.class.getSimpleName();

    private static final String NI_WORKOUT_TASK = "niWorkoutTask";

    public WorkoutTaskFragment() {

    }

    public static Fragment newInstance(WorkoutTask workoutTask) {

        Bundle args = new Bundle();
        args.putString(NI_WORKOUT_TASK, workoutTask.name());
        Fragment instance = new WorkoutTaskFragment();
        instance.setArguments(args);
        return instance;
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        WorkoutTask workoutTask = WorkoutTask.valueOf(getArguments().getString(NI_WORKOUT_TASK));

        boolean hasSameExercise = workoutTask == WorkoutTask.WARMUP || workoutTask == WorkoutTask.COOLDOWN;

        View view = inflater.inflate(hasSameExercise ? R.layout.fragment_workout_warmup : R.layout.fragment_workout_task, container, false);

        FiraTextView title = (FiraTextView) view.findViewById(R.id.workout_title);
        FiraTextView duration = (FiraTextView) view.findViewById(R.id.workout_duration);
        FiraTextView description = (FiraTextView) view.findViewById(R.id.workout_description);
        FiraTextView variant = (FiraTextView) view.findViewById(R.id.workout_variant);

        if (hasSameExercise) {
            ImageView image = (ImageView) view.findViewById(R.id.workout_image);
            image.setImageResource(workoutTask.icons()[0]);
        } else {
            // Width 0 with weight 1 splits the row's width evenly among the images, so three icons
            // each get a third; this one params object is shared by every image added below.
            ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
            LinearLayout layout = (LinearLayout) view.findViewById(R.id.imageContainer);

            for (int iconRes : workoutTask.icons()) {
                ImageView image = new ImageView(getActivity());
                image.setImageResource(iconRes);
                image.setLayoutParams(params);
                // adjustViewBounds keeps each image's aspect ratio, while the 150 dp cap,
                // converted to pixels, limits how tall an icon can grow.
                image.setAdjustViewBounds(true);
                image.setMaxHeight(ViewMeasurement.dpToPxRounded(150, getActivity()));
                layout.addView(image);
            }
        }

        title.setText(workoutTask.title);
        duration.setText(workoutTask.repeatings);
        description.setText(workoutTask.description);

        // A variant id of -1 marks a task without a variant, and GONE removes the view from the
        // layout entirely.
        if (workoutTask.variant == -1) {
            variant.setVisibility(View.GONE);
        } else {
            variant.setVisibility(View.VISIBLE);
            variant.setText(workoutTask.variant);
        }

        return view;
    }
}
