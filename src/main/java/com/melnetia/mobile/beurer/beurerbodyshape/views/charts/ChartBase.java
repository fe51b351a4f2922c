/*
 * Hosts a horizontal RecyclerView of bars or dots and draws grid lines, value labels and an
 * optional dashed goal line behind it. setData keeps only entries with valid dates and builds one
 * view model per day (week or month range) or per month average (year range). It then derives the
 * value range from the goal and the data, sizes items to the screen width, hands everything to the
 * adapter and scrolls to a date. onFinishInflate must run before setData because it binds
 * recyclerView and installs the layout manager, adapter, label decoration and touch blocking.
 * smallestValueToDraw and largestValueToDraw are shared by heightByValue, the grid drawing and the
 * adapter, so they must stay in step.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.views.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import org.joda.time.Days;
import org.joda.time.LocalDate;
import org.joda.time.Months;

import com.melnetia.mobile.beurer.beurerbodyshape.R;
import com.melnetia.mobile.beurer.beurerbodyshape.adapter.ChartAdapter;
import com.melnetia.mobile.beurer.beurerbodyshape.utils.GraphDateValidator;
import com.melnetia.mobile.beurer.beurerbodyshape.utils.Localizer;
import com.melnetia.mobile.beurer.beurerbodyshape.utils.ViewMeasurement;

import timber.log.Timber;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ChartBase extends FrameLayout {
    @Bind(R.id.recycler) RecyclerView recyclerView;

    private PresentationMode presentationMode;
    final ChartAdapter adapter = new ChartAdapter();
    /**
     * Vertical bounds that map values to pixels. They are only meaningful after setData.
     */
    private float largestValueToDraw;
    private float smallestValueToDraw;
    private final Paint gridPaint;
    private Paint goalLinePaint;
    private float goalForDate;
    private final Path goalPath = new Path();
    final TextPaint yLabelPaint;
    /**
     * While false, the touch listener consumes every touch on the list, so the user cannot scroll
     * it.
     */
    private boolean scrollingEnabled = false;
    private DisplayRange displayRange;

    private final GraphDateValidator graphDateValidator;

    public ChartBase(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChartBase(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        graphDateValidator = new GraphDateValidator(false);
        // FrameLayout skips onDraw by default. This enables drawing of the grid and goal line.
        setWillNotDraw(false);
        yLabelPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        yLabelPaint.setTextSize(ViewMeasurement.sp2px(context.getResources(), 12));
        yLabelPaint.setTextAlign(Paint.Align.CENTER);

        gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setStrokeWidth(ViewMeasurement.dpToPx(1.2f, context));
        gridPaint.setColor(ContextCompat.getColor(getContext(), R.color.progress_grey_background));

        goalLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        goalLinePaint.setStyle(Paint.Style.STROKE);
        goalLinePaint.setStrokeWidth(ViewMeasurement.dpToPx(1.3f, context));
        float dashDp = ViewMeasurement.dpToPx(6, context);
        // The dash pattern uses equal on and off lengths of 6 dp each.
        goalLinePaint.setPathEffect(new DashPathEffect(new float[]{dashDp, dashDp}, 0));
    }

    /**
     * A line presentation always draws connected dots. Bar presentations use bubbles only for the
     * week range and solid bars for month and year.
     */
    private static ChartAdapter.DrawMode getDrawMode(final PresentationMode presentationMode, final DisplayRange range) {
        if (presentationMode.displayType() == PresentationMode.DisplayType.LINES) {
            return ChartAdapter.DrawMode.CONNECTED_DOTS;
        } else {
            return range == DisplayRange.WEEK ? ChartAdapter.DrawMode.BUBBLE_BARS : ChartAdapter.DrawMode.SOLID_BARS;
        }
    }

    /**
     * Collects total, total - spacing, and so on down to the last non-negative value: total 10
     * with spacing 3 gives {10, 7, 4, 1}. Used with 1-based positions, this labels the newest item
     * and steps back from it. Spacing must be positive for the loop to end.
     */
    private static Set getEveryNthIndexBackwards(final int total, final int spacing) {
        final Set set = new HashSet();
        int i = total;
        while (i >= 0) {
            set.add(i);
            i = i - spacing;
        }
        return set;
    }

    private double getLabelInterval() {
        // The interval is a quarter of the value span, rounded up at three decimals: a span of
        // 10.5 gives ceil(2625) / 1000 = 2.625. Because it is never less than span / 4, the onDraw
        // loop stops after at most four lines.
        double intervalWithPrecision = Math.ceil(1000f * (largestValueToDraw - smallestValueToDraw) / 4f);
        return intervalWithPrecision / 1000.0;
    }

    private Map getMapOfValidEntries(List entries) {
        final Map<LocalDate, ChartEntry> map = new HashMap<>();
        for (ChartEntry entry : (List<ChartEntry>) entries) {
            if (graphDateValidator.dateIsValid(entry.getLocalDate())) {
                // Entries with rejected dates are dropped. Of entries sharing a date, the last one
                // in the list wins, so each day has at most one entry.
                map.put(entry.getLocalDate(), entry);
            }
        }
        return map;
    }

    private List getModels(final Map validEntries, DisplayRange displayRange) {
        final List models;
        // With no valid entries the chart has no items.
        if (validEntries.isEmpty()) {
            models = Collections.emptyList();
        } else {
            models = new ArrayList<>();
            final Set<LocalDate> dates = (Set<LocalDate>) validEntries.keySet();
            final LocalDate minimum = Collections.min(dates);
            final LocalDate now = LocalDate.now();
            if (displayRange == DisplayRange.WEEK || displayRange == DisplayRange.MONTH) {
                // Days from the earliest entry to today plus one is today's 1-based position, so
                // today is always labelled. Week ranges label every day and month ranges label
                // every 7th day back: an earliest entry 10 days ago gives {11, 4}.
                final Set set = getEveryNthIndexBackwards(Days.daysBetween(minimum, now).getDays() + 1, displayRange == DisplayRange.WEEK ? 1 : 7);

                // The loop makes one model per calendar day through today, so entries dated after
                // today are not shown.
                for (LocalDate iterationDate = minimum; iterationDate.isBefore(now) || iterationDate.equals(now); iterationDate = iterationDate.plusDays(1)) {
                    String label = "";
                    if (set.contains(Days.daysBetween(minimum, iterationDate).getDays() + 1)) {
                        label = Localizer.getDDMMDate(iterationDate);
                    }

                    if (validEntries.containsKey(iterationDate)) {
                        final ChartEntry entry = (ChartEntry) validEntries.get(iterationDate);
                        models.add(ChartAdapter.ViewModel.of(label, entry.getValue()));
                    } else {
                        // A value of -1 marks a day with no measurement.
                        models.add(ChartAdapter.ViewModel.of(label, -1.0f));
                    }
                }
            }  else { // Display range is year, calculate average for each month
                final Map<LocalDate, List<Float>> map = new HashMap<>();
                final Set entries = validEntries.entrySet();
                for (Iterator measurementIterator = entries.iterator(); measurementIterator.hasNext(); ) {
                    Map.Entry entry = (Map.Entry) measurementIterator.next();
                    // Moving every date to the first of its month groups all of that month's
                    // values under one key.
                    final LocalDate key = ((LocalDate) entry.getKey()).withDayOfMonth(1);

                    List valuesForDate = map.get(key);
                    if (valuesForDate == null) {
                        valuesForDate = new ArrayList<>(31);
                        map.put(key, valuesForDate);
                    }

                    valuesForDate.add(((ChartEntry) entry.getValue()).getValue());
                }

                final LocalDate firstDayOfMinimum = minimum.withDayOfMonth(1);
                final LocalDate firstDayOfNow = now.withDayOfMonth(1);
                // An earliest entry in January with today in June gives 5 + 1 = 6 months, and
                // spacing 3 labels positions 6 and 3, so June and March get labels.
                final int amountOfMonth = Months.monthsBetween(firstDayOfMinimum, firstDayOfNow).getMonths() + 1;
                Timber.i("amountOfMonth %d", amountOfMonth);
                final Set set = getEveryNthIndexBackwards(amountOfMonth, 3);


                for (LocalDate iterationDate = firstDayOfMinimum; iterationDate.isBefore(firstDayOfNow) ||
                        iterationDate.equals(firstDayOfNow); iterationDate = iterationDate.plusMonths(1).withDayOfMonth(1)) {
                    Timber.i("iteration: d=" + iterationDate);
                    // A month without measurements gets an average of 0, not the -1 used for empty
                    // days.
                    float average = 0;
                    final List valuesForDate = map.get(iterationDate);
                    if (valuesForDate != null) {
                        float sum = 0f;
                        for (Float measurement : (List<Float>) valuesForDate) {
                            sum += measurement;
                        }
                        average = sum / valuesForDate.size();
                    }

                    int iterationNumber = Months.monthsBetween(firstDayOfMinimum, iterationDate).getMonths() + 1;
                    final boolean drawLabel = set.contains(iterationNumber);
                    Timber.i("iterationNumber=" + iterationNumber + ", drawLabel=" + drawLabel);
                    models.add(ChartAdapter.ViewModel.of(drawLabel ? Localizer.getMMYYDate(iterationDate) : "", average));
                }
            }
        }
        return models;
    }

    /**
     * Maps a value into the area above the bottom label strip, with smallestValueToDraw at the
     * bottom and largestValueToDraw at the top. For example, a measured height of 300 and a label
     * height of 50 give 250, and with bounds 0 and 100 a value of 40 lands at 250 - 100 = 150.
     */
    private int heightByValue(float value) {
        float height = getMeasuredHeight() - getResources().getDimensionPixelSize(R.dimen.chart_label_height);
        return Math.round(height - height * (value - smallestValueToDraw) / (largestValueToDraw - smallestValueToDraw));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Nothing is drawn until setData has supplied a presentation mode.
        if (presentationMode == null) {
            return;
        }

        Timber.i("onDraw with w=" + getMeasuredWidth() + ", h=" + getMeasuredHeight());

        if (presentationMode.drawGoal()) {
            // A stroke is centred on its path, so shifting up by half its width puts the line's
            // lower edge at the goal's y.
            final float yGoal = heightByValue(goalForDate) - goalLinePaint.getStrokeWidth() / 2;
            goalPath.reset();
            goalPath.moveTo(0, yGoal);
            goalPath.lineTo(getMeasuredWidth(), yGoal);
            canvas.drawPath(goalPath, goalLinePaint);
        }

        // Grid lines start at the lower bound and step by the label interval while below the upper
        // bound, so no line is drawn at the top.
        for (float value = smallestValueToDraw; value < largestValueToDraw; value += getLabelInterval()) {
            final float strokeLine = gridPaint.getStrokeWidth() / 2;
            final int drawAt = heightByValue(value);
            Timber.i("drawAt=" + drawAt + " for value=" + value);
            canvas.drawLine(0, drawAt - strokeLine, getMeasuredWidth(), drawAt - strokeLine, gridPaint);

            final int margin = ViewMeasurement.dpToPxRounded(2, getContext());
            final String text = presentationMode.formatValue(value);
            // Labels are centre-aligned, so adding half the text width puts each label's left edge
            // at the 2 dp margin.
            final float x = margin + ViewMeasurement.getTextWidth(yLabelPaint, text) / 2f;
            // Adding the text height places each value label just below its grid line.
            final float y = drawAt + ViewMeasurement.getTextHeight(yLabelPaint, text);
            canvas.drawText(text, x, y, yLabelPaint);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        // Stacking from the end keeps the last items, the ones up to today, in view at the right.
        layoutManager.setStackFromEnd(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                super.onDraw(c, parent, state);
                for (int i = 0; i < parent.getChildCount(); i++) {
                    final View childAt = parent.getChildAt(i);
                    final int position = parent.getChildAdapterPosition(childAt);
                    // Each visible child gets its model's label, centred horizontally under it in
                    // the bottom label strip. Empty labels draw nothing.
                    final String text = adapter.getModel(position).getLabel();
                    final float x = childAt.getLeft() + (childAt.getRight() - childAt.getLeft()) / 2f;
                    float y = getMeasuredHeight() - getResources().getDimensionPixelSize(R.dimen.chart_label_height) / 2f;
                    c.drawText(text, x, y, yLabelPaint);
                }
            }
        });

        // Returning true consumes the event, which blocks scrolling until setScrollingEnabled is
        // called.
        recyclerView.setOnTouchListener((view, event) -> !scrollingEnabled);
    }

    public void scrollToDate(LocalDate date) {
        // The offset counts items back from the last one, which getModels always makes today or
        // the current month. For example, a date 3 days ago with 20 items scrolls to position 16.
        final int offset = displayRange == DisplayRange.YEAR
                ? Months.monthsBetween(date.withDayOfMonth(1), LocalDate.now().withDayOfMonth(1)).getMonths()
                : Days.daysBetween(date, LocalDate.now()).getDays();
        recyclerView.scrollToPosition(adapter.getItemCount() - 1 - offset);
    }

    public void setData(List data, float goal, LocalDate maxDate, PresentationMode mode, DisplayRange range) {
        yLabelPaint.setColor(mode.labelColor());
        // The goal line shares the label color.
        goalLinePaint.setColor(mode.labelColor());
        presentationMode = mode;
        displayRange = range;
        goalForDate = goal;

        Map localMap = getMapOfValidEntries(data);

        List models = getModels(localMap, range);

        // The upper bound starts at the goal so the goal line always lies inside the chart, then
        // rises to the largest valid value.
        largestValueToDraw = goal;
        for (Object obj : localMap.entrySet()) {
            final Map.Entry entry = (Map.Entry) obj;
            largestValueToDraw = Math.max(((ChartEntry) entry.getValue()).getValue(), largestValueToDraw);
        }

        // -1 marks that no minimum has been found yet. If no entries exist, it stays -1 and ends
        // as -0.9.
        smallestValueToDraw = -1.0f;

        if (!mode.drawFromZero()) {
            for (Object obj : localMap.entrySet()) {
                final Map.Entry entry = (Map.Entry) obj;
                final float value = ((ChartEntry) entry.getValue()).getValue();
                if (smallestValueToDraw == -1.0f) {
                    smallestValueToDraw = value;
                } else {
                    smallestValueToDraw = Math.min(smallestValueToDraw, value);
                }
            }
            // Leaves 10% headroom below the smallest value: a minimum of 80 gives a lower bound of
            // 72.
            smallestValueToDraw = (float) (smallestValueToDraw * 0.90);
        } else {
            smallestValueToDraw = 0;
        }

        // Adds 10% above the top: 90 becomes 99. A top of 0 becomes 3 so the value range is not
        // empty.
        largestValueToDraw = (float) (largestValueToDraw * 1.10);
        if (largestValueToDraw == 0) {
            largestValueToDraw += 3;
        }

        final String max = mode.formatValue(largestValueToDraw);
        // The formatted maximum's width becomes the list's start margin, leaving room at the left
        // for the value labels drawn in onDraw.
        final int marginStart = ViewMeasurement.getTextWidth(yLabelPaint, max);

        LayoutParams layoutParams = (LayoutParams) recyclerView.getLayoutParams();
        layoutParams.setMarginStart(marginStart);
        Timber.v("setMarginStart=" + marginStart);
        recyclerView.setLayoutParams(layoutParams);

        // Item width is the remaining screen width divided by the items shown per range: a screen
        // of 1080 px, a margin of 80 px and the week range give round(1000 / 7) = 143.
        final int width = Math.round((ViewMeasurement.getScreenWidth(getContext()) - marginStart) * 1f / range.amountOfItemsShown);
        adapter.setData(models, width, smallestValueToDraw, largestValueToDraw, getDrawMode(mode, range), mode.labelColor());

        // The first non-empty label serves as a sample for measuring label width.
        String textSample = "";
        for (Object object : models) {
            ChartAdapter.ViewModel model = (ChartAdapter.ViewModel) object;
            if (!model.getLabel().isEmpty()) {
                textSample = model.getLabel();
                break;
            }
        }

        int textWidth = ViewMeasurement.getTextWidth(yLabelPaint, textSample);

        if (textWidth > width) {
            // If a label is wider than an item, padding both ends by half its width keeps the
            // labels centred on the first and last items from being clipped.
            recyclerView.setPadding(textWidth / 2, 0, textWidth / 2, 0);
        } else {
            recyclerView.setPadding(0, 0, 0, 0);
        }

        // Scrolling happens after the adapter has the new items so the computed position matches
        // them.
        scrollToDate(maxDate);
    }

    /**
     * Scrolling can be switched on but never back off.
     */
    public void setScrollingEnabled() {
        scrollingEnabled = true;
    }

    public enum DisplayRange {
        /**
         * The number of items that fit across the visible width for each range.
         */
        WEEK(7), MONTH(31), YEAR(12);

        public final int amountOfItemsShown;

        DisplayRange(int amountOfItemsShown) {
            this.amountOfItemsShown = amountOfItemsShown;
        }
    }

    /**
     * Supplies the label color, value formatting, whether the lower bound is fixed at zero, lines
     * versus bars, and whether the goal line is drawn.
     */
    public interface PresentationMode {
        int labelColor();
        String formatValue(float value);
        boolean drawFromZero();
        DisplayType displayType();
        boolean drawGoal();

        enum DisplayType {
            LINES,
            BAR,
        }
    }
}
