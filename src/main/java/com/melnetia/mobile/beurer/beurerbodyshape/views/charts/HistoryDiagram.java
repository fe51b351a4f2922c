/*
 * Draws a horizontally laid-out history chart with one rounded column per DataEntry, from top to
 * bottom: a date label, a check mark when the day's goal was reached, a star when bonus points
 * exist, ten rows of bubbles for the step, training and food percentages, and a weight dot joined
 * by lines across columns. setData copies the entries, derives the weight range and invalidates.
 * onMeasure sizes the width from the entry count. onDraw walks the entries left to right, and each
 * draw helper moves the canvas down by the height it used so the next one starts below it. A
 * single tap opens the dashboard for the tapped column's date, and visibleAreaChanged reports when
 * the last column enters or leaves a given rectangle.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.views.charts;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GestureDetectorCompat;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import org.joda.time.LocalDate;

import com.melnetia.mobile.beurer.beurerbodyshape.R;
import com.google.common.base.Stopwatch;
import com.melnetia.mobile.beurer.beurerbodyshape.App;
import com.melnetia.mobile.beurer.beurerbodyshape.activities.DashboardActivity;
import com.melnetia.mobile.beurer.beurerbodyshape.storage.CommonStorage;
import com.melnetia.mobile.beurer.beurerbodyshape.utils.Localizer;
import com.melnetia.mobile.beurer.beurerbodyshape.utils.ViewMeasurement;
import com.melnetia.mobile.beurer.beurerbodyshape.views.FiraTextView;

import timber.log.Timber;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class HistoryDiagram extends View {

    /**
     * Alpha out of 255 for bubbles above the rounded percentage, so unreached levels stay faintly
     * visible.
     */
    private static final int BUBBLE_DISABLED_ALPHA = 50;

    /**
     * Formats the weight shown under each column with exactly one decimal.
     */
    private static final NumberFormat oneFloatingPointDF = new DecimalFormat("0.0");

    /**
     * Set by the injector when App.component().inject(this) runs in the constructor, and null
     * before that.
     */
    CommonStorage commonStorage;

    /**
     * Columns repeat every ITEM_WIDTH + ITEM_MARGIN pixels, starting after one margin. Tap
     * hit-testing, onMeasure, onDraw and visibleAreaChanged all rely on this layout.
     */
    final float ITEM_WIDTH;
    final float ITEM_MARGIN;
    private final float ITEM_BACKGROUND_CORNER_RADIUS;
    private final float DATE_TEXT_TOP_MARGIN;
    private final float DEFAULT_MARGIN;
    private final float BUBBLE_RADIUS;
    private final float BUBBLE_MARGIN;
    private final float WEIGHT_DOT_RADIUS;
    /**
     * Pixel band kept at the bottom of every column for the weight text; weight dots are scaled
     * only above it.
     */
    private final float WEIGHT_TEXT_BOTTOM_FRAME;

    private final RectF horizontalPlusBar;
    private final RectF verticalPlusBar;

    private final Bitmap star;
    private final Bitmap check;

    private final Paint itemBackgroundPaint;
    private final TextPaint datePaint;
    private final TextPaint weightTextPaint;
    private final Paint checkPaint;
    private final Paint starPaint;
    private final Paint stepCirclePaint;
    private final Paint foodCirclePaint;
    private final Paint workoutCirclePaint;
    private final Paint weightDotPaint;
    private final Paint weightLinePaint;

    /**
     * Reused for every column so onDraw allocates no rectangle, and its width also advances the
     * canvas after each column.
     */
    private final RectF itemBackground = new RectF();

    /**
     * One x,y pair in view coordinates per entry that has a weight, in entry order, rebuilt on
     * every draw.
     */
    private final ArrayList<float[]> weightPoints = new ArrayList<>(0);
    /**
     * Drawn in list order, so index 0 is the leftmost column and the last index is the one
     * visibleAreaChanged tracks.
     */
    final List<HistoryDiagram.DataEntry> entries = new ArrayList<>(0);

    private final Localizer.WeightUnit weightUnit;

    /**
     * Padded weight range from setData; getWeightPoint maps minWeight to the bottom of the dot
     * area and maxWeight to its top.
     */
    private float minWeight;
    private float maxWeight;

    /**
     * Starts true, so the listener hears about the first change only when the last column leaves
     * the area.
     */
    private boolean todayVisible = true;

    private HistoryDiagram.OnTodayMoved listener;

    public HistoryDiagram(final Context context) {
        this(context, null);
    }

    public HistoryDiagram(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HistoryDiagram(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Has to run before commonStorage is read on the next line, since the field stays null
        // until injected.
        App.component().inject(this);

        weightUnit = commonStorage.getWeightUnit();

        ITEM_WIDTH = ViewMeasurement.dpToPx(56, context);
        ITEM_MARGIN = ViewMeasurement.dpToPx(4, context);
        ITEM_BACKGROUND_CORNER_RADIUS = ViewMeasurement.dpToPx(2, context);
        DATE_TEXT_TOP_MARGIN = ViewMeasurement.dpToPx(16, context);
        DEFAULT_MARGIN = ViewMeasurement.dpToPx(8, context);
        // At 56dp columns the bubble radius is 7dp and the bubble gap is 1.75dp.
        BUBBLE_RADIUS = ITEM_WIDTH / 8;
        BUBBLE_MARGIN = BUBBLE_RADIUS / 4;
        WEIGHT_DOT_RADIUS = ViewMeasurement.dpToPx(6, context);
        WEIGHT_TEXT_BOTTOM_FRAME = ViewMeasurement.dpToPx(48, context);

        // At those sizes each plus bar is 2.8dp thick across a 14dp box, the same box a bubble
        // fills.
        final float plusBarWidth = 2 * BUBBLE_RADIUS / 5;

        horizontalPlusBar = new RectF(0, BUBBLE_RADIUS - plusBarWidth / 2, 2 * BUBBLE_RADIUS,
                BUBBLE_RADIUS + plusBarWidth / 2);

        verticalPlusBar = new RectF(BUBBLE_RADIUS - plusBarWidth / 2, 0, BUBBLE_RADIUS
                + plusBarWidth / 2, 2 * BUBBLE_RADIUS);

        int brownLightColor = ContextCompat.getColor(context, R.color.beurer_brown_light);
        int roseDark = ContextCompat.getColor(context, R.color.beurer_rose_dark);
        int purpleDark = ContextCompat.getColor(context, R.color.beurer_purple_dark);
        int pinkDark = ContextCompat.getColor(context, R.color.beurer_pink_dark);
        int orangeDark = ContextCompat.getColor(context, R.color.beurer_orange_dark);
        int beurerGreen = ContextCompat.getColor(context, R.color.beurer_green);
        int beurerOrange = ContextCompat.getColor(context, R.color.beurer_orange_dark);

        Bitmap starOriginal = BitmapFactory.decodeResource(getResources(), R.drawable.ic_star);
        Bitmap checkOriginal = BitmapFactory.decodeResource(getResources(), R.drawable.ic_checkmark);

        // Icons are scaled to 40% of the column width, e.g. 56 px gives round(22.4) = 22 px.
        final int size = Math.round(ITEM_WIDTH / 2.5f);
        star = Bitmap.createScaledBitmap(starOriginal, size, size, true);
        check = Bitmap.createScaledBitmap(checkOriginal, size, size, true);

        // The full-size decodes are released once the scaled copies exist.
        starOriginal.recycle();
        checkOriginal.recycle();

        itemBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        itemBackgroundPaint.setColor(brownLightColor);
        itemBackgroundPaint.setStyle(Paint.Style.FILL);

        datePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        datePaint.setTextSize(ViewMeasurement.sp2px(getResources(), 12));
        datePaint.setTextAlign(Paint.Align.LEFT);
        datePaint.setTypeface(FiraTextView.getTypeFace(FiraTextView.Type.MEDIUM, context));

        // Copies the date paint's size, alignment and typeface, then changes only the color.
        weightTextPaint = new TextPaint(datePaint);
        weightTextPaint.setColor(roseDark);

        checkPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // SRC_ATOP tints only the icon's opaque pixels green, so the shape of the checkmark is
        // kept.
        checkPaint.setColorFilter(new PorterDuffColorFilter(beurerGreen, PorterDuff.Mode.SRC_ATOP));

        starPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        starPaint.setColorFilter(new PorterDuffColorFilter(beurerOrange, PorterDuff.Mode.SRC_ATOP));

        stepCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        stepCirclePaint.setColor(purpleDark);
        stepCirclePaint.setStyle(Paint.Style.FILL);

        foodCirclePaint = new Paint(stepCirclePaint);
        foodCirclePaint.setColor(pinkDark);

        workoutCirclePaint = new Paint(stepCirclePaint);
        workoutCirclePaint.setColor(orangeDark);

        weightDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        weightDotPaint.setStyle(Paint.Style.FILL);
        weightDotPaint.setColor(roseDark);

        weightLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        weightLinePaint.setStyle(Paint.Style.STROKE);
        weightLinePaint.setStrokeWidth(ViewMeasurement.dpToPx(3, context));
        weightLinePaint.setColor(roseDark);

        setClickable(true);

        final GestureDetectorCompat detector =
                new GestureDetectorCompat(context, new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onSingleTapUp(MotionEvent e) {
                        final float x = e.getX();

                        // Column i (1-based) spans i*margin+(i-1)*width to i*(margin+width), e.g.
                        // with 4 and 56: column 1 is 4..60 and column 2 is 64..120.
                        for (int i = 1; i <= entries.size(); i++) {
                            boolean afterItemStart = x > i * ITEM_MARGIN + (i - 1) * ITEM_WIDTH;
                            boolean beforeItemEnd = x < (i * ITEM_MARGIN + i * ITEM_WIDTH);
                            if (afterItemStart && beforeItemEnd) {
                                getContext()
                                        .startActivity(
                                                DashboardActivity.getJumpToDateIntent(
                                                        getContext(),
                                                        entries.get(i - 1).getDate()));
                                return true;
                            }
                        }

                        // Taps on a gap or past the last column fall through to the default
                        // handler.
                        return super.onSingleTapUp(e);
                    }
                });

        // Every touch goes to the detector, and its result tells the framework whether the event
        // was consumed.
        setOnTouchListener((v, ev) -> detector.onTouchEvent(ev));
    }

    /**
     * A percentage of -1 hides the step or training column, while the food column is always drawn.
     * Returns the height used and leaves the canvas moved down by that amount.
     */
    private float drawBubbles(Canvas canvas, int stepPercentage, int foodPercentage, int trainingPercentage) {
        float totalHeight = 0;

        final boolean trainingEnabled = trainingPercentage != -1;
        final boolean stepsEnabled = stepPercentage != -1;

        int columnsAmount = 1;

        if (trainingEnabled) {
            columnsAmount += 1;
        }

        if (stepsEnabled) {
            columnsAmount += 1;
        }

        float halfBubblesWidth = (BUBBLE_RADIUS * 2) + BUBBLE_MARGIN;
        // With all three columns at the sample sizes: 28 - 2*8.75 = 10.5, so the bubble centers
        // are at 10.5, 26.25 and 42dp.
        float startOffset = (ITEM_WIDTH  / 2) - (columnsAmount - 1) * (BUBBLE_RADIUS + BUBBLE_MARGIN);
        float offset = (BUBBLE_RADIUS * 2) + BUBBLE_MARGIN;

        // Rounds to tenths of 100%, e.g. 74% gives round(7.4) = 7 lit bubbles, and -1 gives 0 lit
        // bubbles.
        int steps = Math.round(stepPercentage / 10f);
        int food = Math.round(foodPercentage / 10f);
        int workout = Math.round(trainingPercentage / 10f);

        canvas.save();

        // plus marks above the columns whose percentage exceeds 100
        try {
            // Shifted left by one radius so the 2r-wide plus box sits centered over each column's
            // bubble center.
            canvas.translate(startOffset - BUBBLE_RADIUS, 0);

            if (stepsEnabled) {
                if (stepPercentage > 100) {
                    // Alpha is reset here because the previous column's bottom row may have left
                    // this shared paint at the dimmed alpha.
                    stepCirclePaint.setAlpha(255);
                    canvas.drawRect(horizontalPlusBar, stepCirclePaint);
                    canvas.drawRect(verticalPlusBar, stepCirclePaint);
                }
                canvas.translate(offset, 0);
            }

            if (trainingEnabled) {
                if (trainingPercentage > 100) {
                    workoutCirclePaint.setAlpha(255);
                    canvas.drawRect(horizontalPlusBar, workoutCirclePaint);
                    canvas.drawRect(verticalPlusBar, workoutCirclePaint);
                }
                canvas.translate(offset, 0);
            }

            if (foodPercentage > 100) {
                foodCirclePaint.setAlpha(255);
                canvas.drawRect(horizontalPlusBar, foodCirclePaint);
                canvas.drawRect(verticalPlusBar, foodCirclePaint);
            }
        } finally {
            canvas.restore();
        }

        // The plus row is reserved even when no plus is drawn, so bubbles line up at the same
        // height across columns.
        canvas.translate(0, (BUBBLE_RADIUS * 2) + BUBBLE_MARGIN);
        totalHeight += halfBubblesWidth;

        for (int i = 0; i < 10; ++i) {
            canvas.save();

            try {
                // Row values run from 10 at the top down to 1 at the bottom, and a bubble is lit
                // when its value is at most the rounded tenths, so the fill rises from the bottom.
                int value = 11 - (i + 1);

                stepCirclePaint.setAlpha(value > steps ? BUBBLE_DISABLED_ALPHA : 255);
                foodCirclePaint.setAlpha(value > food ? BUBBLE_DISABLED_ALPHA : 255);
                workoutCirclePaint.setAlpha(value > workout ? BUBBLE_DISABLED_ALPHA : 255);

                // Moving down by one radius centers each circle in its row of height 2r + gap.
                canvas.translate(startOffset, BUBBLE_RADIUS);

                if (stepsEnabled) {
                    canvas.drawCircle(0, 0, BUBBLE_RADIUS, stepCirclePaint);
                    canvas.translate(offset, 0);
                }

                if (trainingEnabled) {
                    canvas.drawCircle(0, 0, BUBBLE_RADIUS, workoutCirclePaint);
                    canvas.translate(offset, 0);
                }

                canvas.drawCircle(0, 0, BUBBLE_RADIUS, foodCirclePaint);
            } finally {
                canvas.restore();
            }

            canvas.translate(0, halfBubblesWidth);
            totalHeight += halfBubblesWidth;
        }

        // One plus row and ten bubble rows: 11 * 15.75 = 173.25dp at the sample sizes.
        return totalHeight;
    }

    /**
     * The icon's height is reserved even when it is hidden, so the rows below stay aligned across
     * columns.
     */
    private float drawCheck(Canvas canvas, boolean showBitmap) {
        float checkOffset = check.getWidth() / 2f;

        if (showBitmap) {
            canvas.drawBitmap(check, ITEM_WIDTH / 2 - checkOffset, 0, checkPaint);
        }

        float result = check.getHeight();
        canvas.translate(0, result);

        return result;
    }

    private float drawDateText(Canvas canvas, LocalDate date) {
        // Produces day and month without zero padding, e.g. "5.3." for 5 March.
        final String dateText =
                date.getDayOfMonth()
                        + "."
                        + date.getMonthOfYear()
                        + ".";

        final float textWidth = datePaint.measureText(dateText);
        float textHeight = ViewMeasurement.getTextHeight(datePaint, dateText);
        // The canvas moves down first and the text is drawn on baseline 0, so the text fills the
        // band just advanced.
        canvas.translate(0, textHeight);
        canvas.drawText(dateText, ITEM_WIDTH / 2 - textWidth / 2, 0, datePaint);
        return textHeight;
    }

    private void drawItemBackground(final Canvas canvas) {
        canvas.drawRoundRect(itemBackground, ITEM_BACKGROUND_CORNER_RADIUS, ITEM_BACKGROUND_CORNER_RADIUS, itemBackgroundPaint);
    }

    /**
     * Works like drawCheck: the height is always reserved, and the star appears only when asked.
     */
    private float drawStar(Canvas canvas, boolean showBitmap) {
        float starOffset = star.getWidth() / 2f;

        if (showBitmap) {
            canvas.drawBitmap(star, ITEM_WIDTH / 2 - starOffset, 0, starPaint);
        }

        float result = star.getHeight();
        canvas.translate(0, result);
        return result;
    }

    /**
     * Draws all dots first, then one segment between each pair of neighbors in the list. Entries
     * without a weight have no point, so the line joins the nearest weighed columns. The points
     * are in view coordinates, so the canvas has to be back at the origin.
     */
    private void drawWeightLines(final Canvas canvas) {
        for (final float[] point : weightPoints) {
            canvas.drawCircle(point[0], point[1], WEIGHT_DOT_RADIUS, weightDotPaint);
        }

        for (int j = 0; j < weightPoints.size() - 1; j++) {
            final float[] currentPoint = weightPoints.get(j);
            final float[] nextPoint = weightPoints.get(j + 1);
            canvas.drawLines(
                    new float[]{
                            currentPoint[0],
                            currentPoint[1],
                            nextPoint[0],
                            nextPoint[1]
                    },
                    weightLinePaint);
        }
    }

    /**
     * Called with the canvas at the column's left edge and top 0. The y value puts the text's
     * center at the middle of the bottom frame.
     */
    private void drawWeightText(final Canvas canvas, final float weight) {
        final String text = weightUnit.getWeightText(weight, oneFloatingPointDF, getContext());
        final float textWidth = weightTextPaint.measureText(text);
        float textHeight = ViewMeasurement.getTextHeight(weightTextPaint, text);
        canvas.drawText(
                text,
                ITEM_WIDTH / 2 - textWidth / 2,
                textHeight / 2 + getMeasuredHeight() - WEIGHT_TEXT_BOTTOM_FRAME / 2,
                weightTextPaint);
    }

    /**
     * Example with height 500, frame 48, bubblesEnd 300, range 63..88 and weight 70: 452 -
     * 152*(7/25) = 409.44, returned as 415.44 after the dot-radius shift.
     */
    private float[] getWeightPoint(final float weight, final float itemOffset, final float bubblesEnd) {
        Timber.v("getWeightPoint of weight=" + weight);
        final float pointY =
                getMeasuredHeight()
                        - WEIGHT_TEXT_BOTTOM_FRAME
                        - (getMeasuredHeight() - WEIGHT_TEXT_BOTTOM_FRAME - bubblesEnd)
                        * (weight - minWeight)
                        / (maxWeight - minWeight);
        Timber.v(
                "percentageReaced=" + ((weight - minWeight) / (maxWeight - minWeight))
        );

        // x is the column center. y is pushed down by one dot radius, so a dot at maxWeight clears
        // the bubbles.
        return new float[]{itemOffset + ITEM_WIDTH / 2, pointY + WEIGHT_DOT_RADIUS};
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);

        final Stopwatch timer = Stopwatch.createStarted();

        // The points are rebuilt on every pass, so the previous frame's points must go.
        weightPoints.clear();
        float dateToRightDistance = 0;

        for (final HistoryDiagram.DataEntry entry : entries) {
            // This translation builds up over the loop and is undone by the single translate after
            // it.
            canvas.translate(ITEM_MARGIN, 0);
            // The column's absolute left edge, used so the weight points are in view coordinates
            // rather than canvas-relative ones.
            float startX = ITEM_MARGIN + dateToRightDistance;

            // Restoring undoes the vertical moves the draw helpers make, bringing the canvas back
            // to the column's top.
            canvas.save();

            try {
                itemBackground.set(0, 0, ITEM_WIDTH, getMeasuredHeight());
                drawItemBackground(canvas);

                float offset = 0;

                canvas.translate(0, DATE_TEXT_TOP_MARGIN);
                offset += DATE_TEXT_TOP_MARGIN + drawDateText(canvas, entry.getDate());

                canvas.translate(0, DEFAULT_MARGIN);
                offset += DEFAULT_MARGIN + drawCheck(canvas, entry.isGoalForDateReached());

                canvas.translate(0, DEFAULT_MARGIN);
                offset += DEFAULT_MARGIN + drawStar(canvas, entry.getBonusPoints() > 0);

                canvas.translate(0, DEFAULT_MARGIN);
                offset +=
                        DEFAULT_MARGIN
                                + drawBubbles(
                                canvas,
                                entry.getStepPercentage(),
                                entry.getFoodPercentage(),
                                entry.getTrainingPercentage());

                canvas.translate(0, DEFAULT_MARGIN);
                offset += DEFAULT_MARGIN;

                // Everything drawn so far ends here, and getWeightPoint keeps the dots between
                // this line and the bottom frame.
                final float bubblesEnd = offset;

                if (entry.getWeight() != -1) {
                    float[] weightPoint = getWeightPoint(entry.getWeight(),startX, bubblesEnd);
                    weightPoints.add(weightPoint);
                }
            } finally {
                canvas.restore();
            }

            // Drawn after the restore, so the canvas is at the column's top-left, as
            // drawWeightText expects.
            if (entry.getWeight() != -1) {
                drawWeightText(canvas, entry.getWeight());
            }

            canvas.translate(itemBackground.width(), 0);

            // After k columns this equals k*(margin+width), the same as the total horizontal
            // translation applied so far.
            dateToRightDistance = startX + itemBackground.width();
        }

        // Returns the canvas to the view origin so the absolute weight points land on their
        // columns.
        canvas.translate(-dateToRightDistance, 0);

        drawWeightLines(canvas);

        Timber.v("onDraw:" + timer.stop().elapsed(TimeUnit.MILLISECONDS));
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        // E.g. three entries at 56 and 4 give 3*60 + 4 = 184. The height is taken from the spec's
        // size whatever the spec mode is.
        final int width = (int) (entries.size() * ITEM_WIDTH + entries.size() * ITEM_MARGIN + ITEM_MARGIN);
        final int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    public void setData(List<HistoryDiagram.DataEntry> data) {
        entries.clear();
        entries.addAll(data);
        weightPoints.ensureCapacity(data.size());

        // -1 marks "no weight seen yet".
        float min = -1;
        float max = 0;

        for (HistoryDiagram.DataEntry entry : data) {
            // Entries without a weight (-1) never raise the maximum, because max starts at 0.
            max = Math.max(entry.getWeight(), max);
            // entries without a weight (-1) are left out of the minimum
            if (entry.getWeight() != -1) {
                min = min == -1 ? entry.getWeight() : Math.min(min, entry.getWeight());
            }
        }

        // The 10% padding keeps the dots off the edges: weights 70 and 80 give a range of 63..88.
        // With no weights at all, both bounds end up 0.
        maxWeight = max * 1.1f;
        minWeight = Math.max(0, min * 0.9f);

        invalidate();
    }

    public void setOnTodayMovedListener(HistoryDiagram.OnTodayMoved listener) {
        this.listener = listener;
    }

    public void visibleAreaChanged(Rect r) {
        boolean visible;
        // The x of the slot holding the last column, (n-1)*(width+margin), e.g. 3 entries at 56
        // and 4 give 120.
        float today = (entries.size() - 1) * (ITEM_WIDTH + ITEM_MARGIN);

        visible = today >= r.left && today <= r.right;

        // The listener fires only when visibility flips. The state updates even when no listener
        // is set.
        if (todayVisible != visible) {
            todayVisible = visible;
            if (listener != null) {
                listener.todayMoved(todayVisible);
            }
        }
    }

    /**
     * A value of -1 marks a missing weight, step, food or training value. equals, hashCode and
     * compareTo use the date alone, so sorting is chronological and entries with the same date
     * compare equal.
     */
    public static class DataEntry implements Comparable<HistoryDiagram.DataEntry> {

        private final LocalDate date;

        private float weight = -1;
        private int stepPercentage = -1;
        private int foodPercentage = -1;
        private boolean goalForDateReached = false;
        private int trainingPercentage = -1;
        private int bonusPoints = 0;

        public DataEntry(final LocalDate date) {
            this.date = date;
        }

        @Override
        public int compareTo(final HistoryDiagram.DataEntry dataEntry) {
            return date.compareTo(dataEntry.date);
        }

        @Override
        public boolean equals(final Object o) {
            boolean result = false;

            if (o == this) {
                result = true;
            } else if (o instanceof HistoryDiagram.DataEntry) {
                HistoryDiagram.DataEntry dataEntry = (HistoryDiagram.DataEntry) o;
                result = date.equals(dataEntry.date);
            }

            return result;
        }

        public int getBonusPoints() {
            return bonusPoints;
        }

        public LocalDate getDate() {
            return date;
        }

        public int getFoodPercentage() {
            return foodPercentage;
        }

        public int getStepPercentage() {
            return stepPercentage;
        }

        public int getTrainingPercentage() {
            return trainingPercentage;
        }

        public float getWeight() {
            return weight;
        }

        @Override
        public int hashCode() {
            return date.hashCode();
        }

        public boolean isGoalForDateReached() {
            return goalForDateReached;
        }

        public void setBonusPoints(int bonusPoints) {
            this.bonusPoints = bonusPoints;
        }

        public void setFoodPercentage(int foodPercentage) {
            this.foodPercentage = foodPercentage;
        }

        public void setGoalForDateReached(boolean goalForDateReached) {
            this.goalForDateReached = goalForDateReached;
        }

        public void setStepPercentage(int stepPercentage) {
            this.stepPercentage = stepPercentage;
        }

        public void setTrainingPercentage(int trainingPercentage) {
            this.trainingPercentage = trainingPercentage;
        }

        public void setWeight(final float weight) {
            this.weight = weight;
        }
    }

    /**
     * Receives whether the last column lies inside the area passed to visibleAreaChanged, only
     * when that changes.
     */
    public interface OnTodayMoved {
        void todayMoved(boolean visible);
    }
}
