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

import c.b.a.b_2;
import c.b.a.q;
import c.b.a.x;
import c.b.a.e.a_2;
import c.b.a.e.d_2;

import com.a.a.a.j;
import com.melnetia.mobile.beurer.beurerbodyshape.R;
import com.melnetia.mobile.beurer.beurerbodyshape.adapter.SleepChartAdapter;
import com.melnetia.mobile.beurer.beurerbodyshape.adapter.SleepChartAdapter.ViewModel;
import com.melnetia.mobile.beurer.beurerbodyshape.model.SleepEntry;
import com.melnetia.mobile.beurer.beurerbodyshape.utils.ViewMeasurement;

import d.c_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SleepPhaseChart extends RecyclerView {
    private final SleepChartAdapter sleepChartAdapter = new SleepChartAdapter();
    final int leftOffset;
    b_2 oldestTime;
    b_2 newestTime;


    public SleepPhaseChart(Context context) {
        this(context, null);
    }

    public SleepPhaseChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SleepPhaseChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.b(LinearLayoutManager.HORIZONTAL);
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
        final int bottomHeightLabelHeight = halfStrokeSize + 2*halfStrokeSize + ViewMeasurement.getTextHeight(textPaint,"09:00");
        leftOffset = width+textPadding*2;

        // number of time labels drawn below the chart
        int showTimeLabels = 7;
        final d_2 fmt = a_2.a("HH:mm");

        addItemDecoration(new ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
                int adapterPosition = parent.getChildAdapterPosition(view);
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


                float movingYPos = Math.round((height - bottomHeightLabelHeight)/3.0f)+ halfStrokeSize;
                canvas.drawLine(0,movingYPos, parent.getMeasuredWidth(),movingYPos, linePaint);
                canvas.drawText(moving,textPadding,movingYPos + textPadding + movingHeight, textPaint);



                float awakeYPos = Math.round(2.0f*(height-bottomHeightLabelHeight)/3.0f)+halfStrokeSize;
                canvas.drawLine(0,awakeYPos, parent.getMeasuredWidth(),awakeYPos, linePaint);
                canvas.drawText(awake,textPadding,awakeYPos+ textPadding + awakeHeight, textPaint);



                float layoutDivider = parent.getMeasuredHeight() - bottomHeightLabelHeight;
                canvas.drawLine(0,layoutDivider, parent.getMeasuredWidth(),layoutDivider, linePaint);

                if (oldestTime!=null && newestTime!=null) {
                    q step = q.a(oldestTime, newestTime).c(showTimeLabels);
                    float itemWidth = (getMeasuredWidth()-leftOffset )/(float)showTimeLabels;

                    for (int i = 0; i<showTimeLabels;i++){
                        b_2 add = oldestTime.a(step.b(i));
                        String format = fmt.a(add);
                        int textWidth = ViewMeasurement.getTextWidth(textPaint, format);
                        float x = leftOffset + i*itemWidth-textWidth/2;
                        canvas.drawText(format,x,height,textPaint);
                    }
                }

            }
        });

    }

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
        sleepChartAdapter.setAvailableWidth(getMeasuredWidth()-leftOffset);
    }

    public void setContent(SleepEntry sleepEntry) {
        j.a(sleepEntry);
        ArrayList<SleepEntry.SleepInformation> informations = new ArrayList<>(sleepEntry.sleepInformations());
        Collections.sort(informations);

        if (informations.isEmpty()) {
            oldestTime = sleepEntry.date().a(x.a);
            newestTime = oldestTime.a(8);
        } else {

            oldestTime = informations.get(0).sleepTime();
            oldestTime = oldestTime.f().d();
            newestTime = informations.get(informations.size() - 1).sleepTime();

            int size = Math.abs(q.a(oldestTime, newestTime).c());
            if (size < 8)
                newestTime = oldestTime.a(8);
            else if (size>24)
                newestTime = oldestTime.a(24);

            newestTime = newestTime.f().e();
        }


        Map<b_2, SleepChartAdapter.ViewModel> dateModelMap = new HashMap<>();

        for (b_2 before = oldestTime; before.a(newestTime) || before.equals(newestTime); before = before.b(10)) {
            dateModelMap.put(before, ViewModel.of(SleepChartAdapter.ViewModel.Type.EMPTY));
        }

        for (SleepEntry.SleepInformation sleepInformation : informations) {
            b_2 sleepTime = sleepInformation.sleepTime();
            b_2 e = sleepTime.d((sleepTime.j()/10)*10).g().d();
            dateModelMap.put(e, ViewModel.of(translate(sleepInformation.sleepMode())));
        }

        final c_2<List<SleepChartAdapter.ViewModel>> viewModelObservable = c_2.a(dateModelMap.entrySet())
                .a((e1, e2) -> e1.getKey().b(e2.getKey()))
                .d(dateEntryMap -> c_2.a(dateEntryMap))
                .e(instantViewModelEntry -> instantViewModelEntry.getValue())
                .j();

        viewModelObservable.d(sleepChartAdapter::newModels);
    }

}
