/*
 * RecyclerView adapter that draws one chart column per ViewModel, either as bars or as line
 * segments joining dots. setData supplies the entries, column width, value range, draw mode and
 * color, and onCreateViewHolder picks the row layout from the draw mode. Each holder reads the
 * adapter's shared fields at bind time. It turns a value into a percentage of the span from
 * smallestValueToDraw to largestValueToDraw, which the row view then draws.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.common.base.Preconditions;
import com.melnetia.mobile.beurer.beurerbodyshape.R;
import com.melnetia.mobile.beurer.beurerbodyshape.views.charts.BarChartEntry;
import com.melnetia.mobile.beurer.beurerbodyshape.views.charts.LineChartEntry;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class ChartAdapter extends RecyclerView.Adapter<ChartAdapter.ViewHolder> {

    /**
     * Shared state that every ViewHolder reads while binding. setData replaces all of it together.
     */
    final List<ChartAdapter.ViewModel> entries = new ArrayList<>();
    ChartAdapter.DrawMode drawMode;
    int itemWidth = 0;
    float largestValueToDraw;
    float smallestValueToDraw;
    private int color;

    @Override
    public int getItemCount() {
        return entries.size();
    }

    public ChartAdapter.ViewModel getModel(final int position) {
        return entries.get(position);
    }

    @Override
    public void onBindViewHolder(final ChartAdapter.ViewHolder holder, final int position) {
        holder.bind(position, color);
    }

    @Override
    public ChartAdapter.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // Both bar modes inflate the bar layout. CONNECTED_DOTS, and a drawMode that is still null
        // before setData, fall through to the line layout.
        if (drawMode == ChartAdapter.DrawMode.SOLID_BARS || drawMode == ChartAdapter.DrawMode.BUBBLE_BARS) {
            final BarChartEntry barChartEntry = (BarChartEntry) LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.bar_chart_row, parent, false);

            return new ChartAdapter.BarViewHolder(this, barChartEntry);
        }

        final LineChartEntry lineChartEntry = (LineChartEntry) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.line_chart_row, parent, false);

        return new ChartAdapter.LineViewHolder(this, lineChartEntry);
    }

    /**
     * The list is copied into entries, so later changes to the caller's list have no effect until
     * setData runs again. maximumEntry becomes the width passed to each row.
     */
    public void setData(final List<ChartAdapter.ViewModel> entries, final int maximumEntry, final float smallestViewModelValue, final float largestViewModelValue, final ChartAdapter.DrawMode drawMode, final int color) {
        Preconditions.checkNotNull(entries);
        Preconditions.checkNotNull(drawMode);

        this.color = color;
        this.entries.clear();
        this.entries.addAll(entries);

        this.itemWidth = maximumEntry;
        this.largestValueToDraw = largestViewModelValue;
        this.smallestValueToDraw = smallestViewModelValue;
        this.drawMode = drawMode;
        // This check runs after the fields are assigned. A non-positive largest value throws
        // IllegalArgumentException with the new data already stored, and the RecyclerView is not
        // notified.
        Preconditions.checkArgument(largestValueToDraw > 0f);

        notifyDataSetChanged();
    }

    public static class BarViewHolder extends ChartAdapter.ViewHolder {
        private final BarChartEntry barChartEntry;

        public BarViewHolder(ChartAdapter adapter, BarChartEntry barChartEntry) {
            super(adapter, barChartEntry);
            this.barChartEntry = barChartEntry;
        }

        @Override
        public void bind(int position, int color) {
            BarChartEntry.Mode mode;
            // Any draw mode other than BUBBLE_BARS gives solid bars.
            if(adapter.drawMode == ChartAdapter.DrawMode.BUBBLE_BARS) {
                mode = BarChartEntry.Mode.BUBBLE_BAR;
            } else {
                mode = BarChartEntry.Mode.SOLID_BAR;
            }

            this.barChartEntry.setData(adapter.itemWidth, mode, this.getLinePercentage(position), color);
        }
    }

    public enum DrawMode {
        SOLID_BARS,
        BUBBLE_BARS,
        CONNECTED_DOTS;

    }

    public static class LineViewHolder extends ChartAdapter.ViewHolder {
        private final LineChartEntry lineChartEntry;

        public LineViewHolder(ChartAdapter adapter, LineChartEntry lineChartEntry) {
            super(adapter, lineChartEntry);
            this.lineChartEntry = lineChartEntry;
        }

        /**
         * Scans forward for the nearest later entry with a positive value and returns -1 if there
         * is none. Entries with zero or negative values are skipped as gaps, so lines bridge them.
         */
        private int positionOfNextEntry(int position) {
            for(int index = position + 1; index < adapter.entries.size(); ++index) {
                ChartAdapter.ViewModel model = (ChartAdapter.ViewModel)adapter.entries.get(index);
                if(model.getValue() > 0.0F) {
                    return index;
                }
            }

            return -1;
        }

        private int positionOfPreviousEntry(int position) {
            for(int index = position - 1; index >= 0; --index) {
                ChartAdapter.ViewModel model = (ChartAdapter.ViewModel)adapter.entries.get(index);
                if(model.getValue() > 0.0F) {
                    return index;
                }
            }

            return -1;
        }

        @Override
        public void bind(int position, int color) {
            // Each dot links to its nearest positive neighbour on each side. For values [5, 0, 8]
            // at position 0, the next neighbour is position 2 at distance 2. The missing previous
            // side uses distance 0 and the percentage of value 0.
            int previousPosition = this.positionOfPreviousEntry(position);
            float previousValue;
            int distanceToPrevious;
            if(previousPosition != -1) {
                previousValue = ((ChartAdapter.ViewModel)adapter.entries.get(previousPosition)).getValue();
                distanceToPrevious = position - previousPosition;
            } else {
                distanceToPrevious = 0;
                previousValue = 0.0F;
            }

            int nextPosition = this.positionOfNextEntry(position);
            int distanceToNext;
            float nextValue;
            if(nextPosition != -1) {
                nextValue = ((ChartAdapter.ViewModel)adapter.entries.get(nextPosition)).getValue();
                distanceToNext = nextPosition - position;
            } else {
                nextValue = 0.0F;
                distanceToNext = 0;
            }

            Timber.i("bind with position %d and entry %s", Integer.valueOf(position), adapter.entries.get(position));
            int linePercentage = this.getLinePercentage(position);
            int nextPercentage = this.percentageByValue(nextValue);
            int previousPercentage = this.percentageByValue(previousValue);
            this.lineChartEntry.setData(adapter.itemWidth, linePercentage, distanceToNext, nextPercentage, distanceToPrevious, previousPercentage, color);
        }
    }

    public abstract static class ViewHolder extends RecyclerView.ViewHolder {
        final ChartAdapter adapter;

        public ViewHolder(ChartAdapter adapter, View itemView) {
            super(itemView);
            this.adapter = adapter;
        }

        public abstract void bind(int position, int color);

        /**
         * Non-positive values map to 0 instead of to their place in the range, so gaps sit at the
         * bottom whatever smallestValueToDraw is.
         */
        int getLinePercentage(int position) {
            float value = ((ChartAdapter.ViewModel)this.adapter.entries.get(position)).getValue();
            if(value > 0.0F) {
                position = this.percentageByValue(value);
            } else {
                position = 0;
            }

            return position;
        }

        int percentageByValue(float value) {
            // Linear mapping rounded to an int. With smallest 50 and largest 100, value 75 gives
            // round(25 / 50 * 100) = 50. Values outside the range give results below 0 or above
            // 100.
            return Math.round((value - this.adapter.smallestValueToDraw) / (this.adapter.largestValueToDraw - this.adapter.smallestValueToDraw) * 100.0F);
        }
    }

    public abstract static class ViewModel {
        public static final int INVALID_ENTRY = -1;

        public static ChartAdapter.ViewModel of(String label, float value) {
            return new AutoParcel_ChartAdapter_ViewModel(label, value);
        }

        public abstract String getLabel();

        public abstract float getValue();
    }
}
