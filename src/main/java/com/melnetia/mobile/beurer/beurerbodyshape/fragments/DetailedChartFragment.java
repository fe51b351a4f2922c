/*
 * Shows one chart, chosen by a Mode passed in through the fragment arguments. A spinner picks what
 * the chart plots, and a text switch picks the week, month or year range. Both controls feed the
 * same range-aware listener that ChartComponentHelper builds for the chart and today's date. Sleep
 * mode hides the spinner and uses a fixed weekly range. The expand/collapse button leaves the
 * screen through the activity's back handling.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import org.joda.time.LocalDate;

import com.melnetia.mobile.beurer.beurerbodyshape.R;
import com.melnetia.mobile.beurer.beurerbodyshape.App;
import com.melnetia.mobile.beurer.beurerbodyshape.views.TextSwitch;
import com.melnetia.mobile.beurer.beurerbodyshape.views.charts.ChartBase;
import com.melnetia.mobile.beurer.beurerbodyshape.views.charts.ChartBase.DisplayRange;
import com.melnetia.mobile.beurer.beurerbodyshape.views.charts.ChartComponentHelper;
import com.melnetia.mobile.beurer.beurerbodyshape.views.charts.ChartComponentHelper.Mode;

public class DetailedChartFragment extends BaseFragment {
    @Bind(R.id.barChart) ChartBase chartBase;
    @Bind(R.id.regSpinner) Spinner spinner;
    @Bind(R.id.spinnerArrow) View spinnerArrow;
    @Bind(R.id.weekMonthTimeSwitch) TextSwitch textSwitch;
    @Bind(R.id.expandCollapseButton) ImageView collapseButton;
    ChartComponentHelper chartComponentHelper;

    private static final String NI_MODE = "niMode";
    /**
     * Captured once, when the fragment is constructed, so the chart stays anchored to that day for
     * this instance's lifetime.
     */
    private final LocalDate currentDate = LocalDate.now();

    public DetailedChartFragment() {
        // Injecting in the constructor sets chartComponentHelper before onCreateView can use it.
        App.component().inject(this);
    }

    public static DetailedChartFragment newInstance(final Mode mode) {
        final DetailedChartFragment fragment = new DetailedChartFragment();
        final Bundle bundle = new Bundle();
        // The mode is stored by name and read back with Mode.valueOf. A fragment created without
        // newInstance has no arguments, and onCreateView would fail reading them.
        bundle.putString(NI_MODE, mode.name());
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override public View onCreateView(final LayoutInflater inflater,
            final ViewGroup container,
            final Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.detailed_activity_diagram, container, false);
        // Binding must come before any @Bind field is touched below, or those fields are still
        // null.
        ButterKnife.bind(this, v);

        final Mode mode = Mode.valueOf(getArguments().getString(NI_MODE));

        collapseButton.setImageResource(R.drawable.skalieren_kleiner);

        final SpinnerAdapter adapter = ChartComponentHelper.getChartSpinnerAdapter(getContext(), mode);
        spinner.setAdapter(adapter);

        final ChartComponentHelper.RangeAwareItemListener rangeAwareItemListener = chartComponentHelper.getAdapterListener(chartBase, currentDate, mode);
        chartBase.setScrollingEnabled();
        // The listener is registered before the default selection is applied, so that first
        // selection also reaches the chart.
        spinner.setOnItemSelectedListener(rangeAwareItemListener);
        spinner.setSelection(chartComponentHelper.getDefaultSelection(mode));

        textSwitch.setOnStateChangedListener(index -> {
            // Maps switch index 1 to WEEK and 2 to MONTH; any other index, for example 0, falls
            // through to YEAR.
            final DisplayRange displayRange = index == 1 ? DisplayRange.WEEK : index == 2 ? DisplayRange.MONTH : DisplayRange.YEAR;
            rangeAwareItemListener.selectPositionWithRange(spinner.getSelectedItemPosition(), displayRange);
        });

        if (mode == Mode.SLEEP) {
            spinner.setVisibility(View.GONE);
            spinnerArrow.setVisibility(View.GONE);
            // The spinner is hidden in sleep mode but its selected position is still passed,
            // together with a fixed WEEK range.
            rangeAwareItemListener.selectPositionWithRange(spinner.getSelectedItemPosition(), DisplayRange.WEEK);
        }

        return v;
    }

    @OnClick(R.id.expandCollapseButton) void closeClicked() {
        // Collapsing is delegated to the activity's back handling, the same path as the hardware
        // back key.
        getActivity().onBackPressed();
    }
}
