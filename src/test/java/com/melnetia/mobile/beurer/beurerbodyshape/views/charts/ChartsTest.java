/*
 * Checks how ChartBase turns entries into bars and an axis range, using the real bar chart layout.
 * The presentation mode records each value it is asked to format, so the axis values can be read
 * back from the formatted list in the order the chart asks for them.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.views.charts;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.View;

import com.melnetia.mobile.beurer.beurerbodyshape.R;
import com.melnetia.mobile.beurer.beurerbodyshape.adapter.ChartAdapter;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.LocalDate;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A chart's bars and axis come from the entries. */
@RunWith(RobolectricTestRunner.class)
public class ChartsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final LocalDate today = LocalDate.now();
    private final List<Float> formatted = new ArrayList<>();
    private final ChartBase.PresentationMode mode = new ChartBase.PresentationMode() {
        public int labelColor() { return 0; }
        public String formatValue(float value) { formatted.add(value); return "0"; }
        public boolean drawFromZero() { return false; }
        public DisplayType displayType() { return DisplayType.BAR; }
        public boolean drawGoal() { return true; }
    };

    private ChartBase chartOf(ChartBase.DisplayRange range, ChartEntry... entries) {
        ChartBase chart = (ChartBase) LayoutInflater.from(app).inflate(R.layout.bar_chart_layout, null);
        chart.setData(List.of(entries), 70f, today, mode, range);
        return chart;
    }

    private List<Float> values(ChartAdapter adapter) {
        List<Float> values = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            values.add(adapter.getModel(i).getValue());
        }
        return values;
    }

    @Test
    public void aWeekChartHasOneBarADayAndAnAxisFromBelowTheLowestToAboveTheHighestValue() {
        ChartBase chart = chartOf(ChartBase.DisplayRange.WEEK,
                ChartEntry.of(today.minusDays(2), 80f), ChartEntry.of(today, 82f), ChartEntry.of(today.plusDays(1), 99f));

        // Bars run from the first entry's day to today: the day without an entry shows as −1 and
        // the entry after today is left out.
        assertEquals(List.of(80f, -1f, 82f), values(chart.adapter));
        // The axis top is formatted during setData, 10 % above the highest shown value, 82 × 1.1 =
        // 90.2, so the future 99 plays no part.
        assertEquals(82f * 1.1f, formatted.get(0), 0.01f);
        // The bottom label is only formatted once the view has a size and is drawn, hence
        // measuring, laying out and drawing into a bitmap first.
        chart.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        chart.layout(0, 0, 400, 300);
        chart.draw(new Canvas(Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888)));
        // The axis bottom is 10 % below the lowest value, 80 × 0.9 = 72, since drawFromZero is
        // false.
        assertEquals(80f * 0.9f, formatted.get(1), 0.01f);
    }

    @Test
    public void aYearChartAveragesEachMonth() {
        LocalDate lastMonth = today.minusMonths(1);
        ChartBase chart = chartOf(ChartBase.DisplayRange.YEAR, ChartEntry.of(lastMonth.withDayOfMonth(1), 80f),
                ChartEntry.of(lastMonth.withDayOfMonth(2), 84f), ChartEntry.of(today, 81f));

        // Last month's 80 and 84 average to 82, and this month has only 81.
        assertEquals(List.of(82f, 81f), values(chart.adapter));
    }
}
