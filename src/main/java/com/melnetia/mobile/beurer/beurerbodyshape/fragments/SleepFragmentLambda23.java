package com.melnetia.mobile.beurer.beurerbodyshape.fragments;

import org.joda.time.LocalDate;

import com.melnetia.mobile.beurer.beurerbodyshape.views.charts.ChartBase;

import rx.functions.Action1;

final class SleepFragmentLambda23 implements Action1 {
    private final ChartBase chart;

    private SleepFragmentLambda23(ChartBase chart) {
        this.chart = chart;
    }

    private static Action1 get$Lambda(ChartBase chart) {
        return new SleepFragmentLambda23(chart);
    }

    public static Action1 lambdaFactory$(ChartBase chart) {
        return new SleepFragmentLambda23(chart);
    }

    @Override
    public void call(Object obj) {
        this.chart.scrollToDate((LocalDate) obj);
    }
}
