/*
 * Hands each SleepEntry to the held SleepPhaseChart as its content. SleepFragment drops dates
 * without an entry before this action, so for such dates the chart keeps its previous content
 * while showNight hides it.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.fragments;

import com.melnetia.mobile.beurer.beurerbodyshape.model.SleepEntry;
import com.melnetia.mobile.beurer.beurerbodyshape.views.charts.SleepPhaseChart;

import rx.functions.Action1;

final class SetSleepPhaseChartContentAction implements Action1 {
    private final SleepPhaseChart chart;

    private SetSleepPhaseChartContentAction(SleepPhaseChart chart) {
        this.chart = chart;
    }

    private static Action1 get$Lambda(SleepPhaseChart chart) {
        return new SetSleepPhaseChartContentAction(chart);
    }

    public static Action1 lambdaFactory$(SleepPhaseChart chart) {
        return new SetSleepPhaseChartContentAction(chart);
    }

    @Override
    public void call(Object obj) {
        this.chart.setContent((SleepEntry) obj);
    }
}
