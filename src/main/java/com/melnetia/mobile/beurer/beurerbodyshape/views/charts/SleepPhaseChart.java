/*
 * A horizontal sleep chart that lays out one adapter item per ten-minute slot and draws phase
 * reference lines and time labels over them. setContent sorts the entry's readings, picks a time
 * window, fills every ten-minute slot in it with an empty model, and overwrites slots that have
 * readings with a mapped phase type. It then hands the time-ordered list to SleepChartAdapter. The
 * item decoration reserves space left of the first item and below every item, and draws labels
 * into that space. oldestTime and newestTime are written by setContent and read by the decoration
 * when it draws time labels, while onMeasure tells the adapter how much width it may use.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.views.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import org.joda.time.DateTime;
import org.joda.time.Hours;
import org.joda.time.LocalTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

import com.google.common.base.Preconditions;
import com.melnetia.mobile.beurer.beurerbodyshape.R;
import com.melnetia.mobile.beurer.beurerbodyshape.adapter.SleepChartAdapter;
import com.melnetia.mobile.beurer.beurerbodyshape.adapter.SleepChartAdapter.ViewModel;
import com.melnetia.mobile.beurer.beurerbodyshape.model.SleepEntry;
import com.melnetia.mobile.beurer.beurerbodyshape.utils.ViewMeasurement;

import rx.Observable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SleepPhaseChart extends RecyclerView {
    private final SleepChartAdapter sleepChartAdapter = new SleepChartAdapter();
    /**
     * Width of the widest of the three phase labels plus padding on both sides; used both as the
     * first item's left inset and to shrink the width given to the adapter.
     */
    final int leftOffset;
    /**
     * Null until setContent runs, and the decoration skips time labels while either bound is null.
     */
    DateTime oldestTime;
    DateTime newestTime;


    public SleepPhaseChart(Context context) {
        this(context, null);
    }

    public SleepPhaseChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SleepPhaseChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        setLayoutManager(linearLayoutManager);

        setAdapter(sleepChartAdapter);

        Paint linePaint = new Paint();
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(ContextCompat.getColor(context, R.color.beurer_blue_dark));
        linePaint.setStrokeWidth(ViewMeasurement.dpToPx(2, context));
        int halfStrokeSize = Math.round(linePaint.getStrokeWidth() / 2);

        TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(ContextCompat.getColor(context, R.color.beurer_blue_dark));
        textPaint.setTextSize(ViewMeasurement.sp2px(getResources(), 14));


        String relaxing = context.getString(R.string.relaxing);
        int relaxingHeight = ViewMeasurement.getTextHeight(textPaint,relaxing);
        int relaxingWidth = ViewMeasurement.getTextWidth(textPaint, relaxing);
        String moving = context.getString(R.string.moving);
        int movingHeight = ViewMeasurement.getTextHeight(textPaint,moving);
        int movingWidth = ViewMeasurement.getTextWidth(textPaint, moving);
        String awake = context.getString(R.string.awake);
        int awakeHeight = ViewMeasurement.getTextHeight(textPaint, awake);
        int awakeWidth = ViewMeasurement.getTextWidth(textPaint,awake);
        final int textPadding = ViewMeasurement.dpToPxRounded(4,context);

        
        int width = relaxingWidth;
        width = Math.max(width,movingWidth);
        width = Math.max(width,awakeWidth);
        // Bottom strip height: three half-strokes plus the height of a sample time string; every
        // item is inset by this amount at the bottom.
        final int bottomHeightLabelHeight = halfStrokeSize + 2*halfStrokeSize + ViewMeasurement.getTextHeight(textPaint,"09:00");
        leftOffset = width+textPadding*2;

        // number of time labels drawn below the chart
        int showTimeLabels = 7;
        final DateTimeFormatter fmt = DateTimeFormat.forPattern("HH:mm");

        addItemDecoration(new ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
                int adapterPosition = parent.getChildAdapterPosition(view);
                // Despite its name, this value is applied as the bottom inset.
                int rightOffset = bottomHeightLabelHeight;
                if (adapterPosition==0){
                    outRect.set(leftOffset,0, 0, rightOffset);
                }else{
                    outRect.set(0,0,0,rightOffset);
                }
            }


            @Override
            public void onDrawOver(Canvas canvas, RecyclerView parent, State state) {
                super.onDraw(canvas, parent, state);
                final int height = parent.getMeasuredHeight();


                float relaxingYPos = halfStrokeSize;
                canvas.drawLine(0,relaxingYPos, parent.getMeasuredWidth(),relaxingYPos, linePaint);
                canvas.drawText(relaxing,textPadding,relaxingYPos + textPadding + relaxingHeight, textPaint);


                // Reference lines sit at 0, 1/3 and 2/3 of the area above the bottom strip; e.g.
                // height 300 and strip 30 give y = 90 and 180 plus half a stroke, with each label
                // drawn just below its line.
                float movingYPos = Math.round((height - bottomHeightLabelHeight)/3.0f)+ halfStrokeSize;
                canvas.drawLine(0,movingYPos, parent.getMeasuredWidth(),movingYPos, linePaint);
                canvas.drawText(moving,textPadding,movingYPos + textPadding + movingHeight, textPaint);



                float awakeYPos = Math.round(2.0f*(height-bottomHeightLabelHeight)/3.0f)+halfStrokeSize;
                canvas.drawLine(0,awakeYPos, parent.getMeasuredWidth(),awakeYPos, linePaint);
                canvas.drawText(awake,textPadding,awakeYPos+ textPadding + awakeHeight, textPaint);



                float layoutDivider = parent.getMeasuredHeight() - bottomHeightLabelHeight;
                canvas.drawLine(0,layoutDivider, parent.getMeasuredWidth(),layoutDivider, linePaint);

                if (oldestTime!=null && newestTime!=null) {
                    // Integer hours divided by 7 labels, so an 8-hour window gives a 1-hour step
                    // and labels from +0h to +6h, while x positions always split the width into
                    // seven equal parts.
                    Hours step = Hours.hoursBetween(oldestTime, newestTime).dividedBy(showTimeLabels);
                    float itemWidth = (getMeasuredWidth()-leftOffset )/(float)showTimeLabels;

                    for (int i = 0; i<showTimeLabels;i++){
                        DateTime add = oldestTime.plus(step.multipliedBy(i));
                        String format = fmt.print(add);
                        int textWidth = ViewMeasurement.getTextWidth(textPaint, format);
                        // Subtracting half the text width centres each label on its tick.
                        float x = leftOffset + i*itemWidth-textWidth/2;
                        // The y position is the view height, so the text baseline sits at the
                        // bottom edge of the bottom strip.
                        canvas.drawText(format,x,height,textPaint);
                    }
                }

            }
        });

    }

    /**
     * DEEP maps to FULL and LIGHT maps to TWO_THIRD; every other mode, including null, maps to
     * THIRD.
     */
    private SleepChartAdapter.ViewModel.Type translate(SleepEntry.SleepMode sm) {
        return sm == SleepEntry.SleepMode.DEEP
                ? SleepChartAdapter.ViewModel.Type.FULL
                : sm == SleepEntry.SleepMode.LIGHT
                ? SleepChartAdapter.ViewModel.Type.TWO_THIRD
                : SleepChartAdapter.ViewModel.Type.THIRD;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
        // Gives the adapter only the width right of the labels, so that slot widths fit the
        // drawable area.
        sleepChartAdapter.setAvailableWidth(getMeasuredWidth()-leftOffset);
    }

    public void setContent(SleepEntry sleepEntry) {
        Preconditions.checkNotNull(sleepEntry);
        ArrayList<SleepEntry.SleepInformation> informations = new ArrayList<>(sleepEntry.sleepInformations());
        // After sorting, the first and last readings set the window bounds.
        Collections.sort(informations);

        if (informations.isEmpty()) {
            // With no readings, the window runs from midnight of the entry's date for 8 hours.
            oldestTime = sleepEntry.date().toDateTime(LocalTime.MIDNIGHT);
            newestTime = oldestTime.plusHours(8);
        } else {

            oldestTime = informations.get(0).sleepTime();
            oldestTime = oldestTime.hourOfDay().roundFloorCopy();
            newestTime = informations.get(informations.size() - 1).sleepTime();

            // Clamps the span to 8–24 hours. For example, a first reading at 23:10 floors to
            // 23:00. A last reading at 05:40 is 6 hours later, so the end becomes 07:00, which
            // ceiling rounding leaves unchanged.
            int size = Math.abs(Hours.hoursBetween(oldestTime, newestTime).getHours());
            if (size < 8)
                newestTime = oldestTime.plusHours(8);
            else if (size>24)
                newestTime = oldestTime.plusHours(24);

            newestTime = newestTime.hourOfDay().roundCeilingCopy();
        }


        Map<DateTime, SleepChartAdapter.ViewModel> dateModelMap = new HashMap<>();

        // Both ends are inclusive, so an 8-hour window yields 49 empty slots.
        for (DateTime before = oldestTime; before.isBefore(newestTime) || before.equals(newestTime); before = before.plusMinutes(10)) {
            dateModelMap.put(before, ViewModel.of(SleepChartAdapter.ViewModel.Type.EMPTY));
        }

        for (SleepEntry.SleepInformation sleepInformation : informations) {
            DateTime sleepTime = sleepInformation.sleepTime();
            // Truncates to the start of its ten-minute slot. For example, 01:27:45 becomes
            // 01:20:00, so the key matches a pre-filled slot. A reading outside the window adds a
            // new key, and a later reading in the same slot replaces an earlier one.
            DateTime e = sleepTime.withMinuteOfHour((sleepTime.getMinuteOfHour()/10)*10).minuteOfHour().roundFloorCopy();
            dateModelMap.put(e, ViewModel.of(translate(sleepInformation.sleepMode())));
        }

        // HashMap has no order, so entries are sorted by time before their values are extracted.
        final Observable<List<SleepChartAdapter.ViewModel>> viewModelObservable = Observable.from(dateModelMap.entrySet())
                .toSortedList((e1, e2) -> e1.getKey().compareTo(e2.getKey()))
                .flatMap(dateEntryMap -> Observable.from(dateEntryMap))
                .map(instantViewModelEntry -> instantViewModelEntry.getValue())
                .toList();

        viewModelObservable.subscribe(sleepChartAdapter::newModels);
    }

}
