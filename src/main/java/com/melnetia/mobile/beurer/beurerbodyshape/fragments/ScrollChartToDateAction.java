/*
 * Scrolls the held chart to each LocalDate it receives. SleepFragment subscribes it to the current
 * date, so the main chart follows every date change while the fragment is started.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.fragments;

import org.joda.time.LocalDate;

import com.melnetia.mobile.beurer.beurerbodyshape.views.charts.ChartBase;

import rx.functions.Action1;

final class ScrollChartToDateAction implements Action1 {
    private final ChartBase chart;

    private ScrollChartToDateAction(ChartBase chart) {
        this.chart = chart;
    }

    private static Action1 get$Lambda(ChartBase chart) {
        return new ScrollChartToDateAction(chart);
    }

    public static Action1 lambdaFactory$(ChartBase chart) {
        return new ScrollChartToDateAction(chart);
    }

    @Override
    public void call(Object obj) {
        this.chart.scrollToDate((LocalDate) obj);
    }
}
