/*
 * Shows the congratulation screen for a Congratulation constant, choosing its normal or extra text
 * and icon depending on whether the workout was regular. Both values travel through the arguments
 * bundle, the constant by name, and are read back in onCreateView, which also recolours the
 * activity's toolbar.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.fragments.workout;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.melnetia.mobile.beurer.beurerbodyshape.R;
import com.melnetia.mobile.beurer.beurerbodyshape.fragments.BaseFragment;
import com.melnetia.mobile.beurer.beurerbodyshape.model.training.Congratulation;
import com.melnetia.mobile.beurer.beurerbodyshape.views.FiraTextView;

public class CongratulationFragment extends BaseFragment {

    public static final String TAG = CongratulationFragment.class.getSimpleName();

    private static final String NI_CONGRATULATION = "niCongratulation";
    private static final String NI_REGULAR_WORKOUT = "niRegularWorkout";


    public CongratulationFragment() {

    }

    public static CongratulationFragment newInstance(Congratulation congratulation, boolean regularWorkout) {

        Bundle args = new Bundle();
        // The constant is stored by name and restored with Congratulation.valueOf; a null
        // congratulation throws NullPointerException here.
        args.putString(NI_CONGRATULATION, congratulation.name());
        args.putBoolean(NI_REGULAR_WORKOUT, regularWorkout);

        CongratulationFragment instance = new CongratulationFragment();
        instance.setArguments(args);
        return instance;
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        Congratulation congratulation = Congratulation.valueOf(getArguments().getString(NI_CONGRATULATION));
        boolean regularWorkout = getArguments().getBoolean(NI_REGULAR_WORKOUT);

        // This toolbar belongs to the hosting activity, not to this layout. The activity's layout
        // must contain a view with id toolbar, and the orange background stays after this fragment
        // is gone.
        Toolbar toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.beurer_orange_dark));

        View view = inflater.inflate(R.layout.fragment_congratulation, container, false);

        FiraTextView title = (FiraTextView) view.findViewById(R.id.gratulation_title);
        FiraTextView text = (FiraTextView) view.findViewById(R.id.gratulation_text);
        ImageView icon = (ImageView) view.findViewById(R.id.gratulation_icon);

        title.setText(congratulation.title);
        text.setText(regularWorkout ? congratulation.textNormal : congratulation.textExtra);

        // An icon id of -1 means the chosen variant has no icon; INVISIBLE rather than GONE keeps
        // the space the icon would take in the layout.
        int iconRes = regularWorkout ? congratulation.iconNormal : congratulation.iconExtra;
        if (iconRes != -1) {
            icon.setImageResource(iconRes);
            icon.setVisibility(View.VISIBLE);
        } else {
            icon.setVisibility(View.INVISIBLE);
        }

        return view;
    }


}
