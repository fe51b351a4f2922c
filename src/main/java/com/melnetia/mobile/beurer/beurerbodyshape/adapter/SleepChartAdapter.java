/*
 * RecyclerView adapter that draws a row of SleepChartBar views, one per ViewModel, each given an
 * equal share of the available width. newModels swaps in the model list and redraws.
 * setAvailableWidth only stores the width, which takes effect the next time rows are bound. Each
 * model's Type carries a fraction that getAdjustedSize uses to scale a full size to empty, one
 * third, two thirds or full.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.melnetia.mobile.beurer.beurerbodyshape.views.charts.SleepChartBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class SleepChartAdapter extends RecyclerView.Adapter<SleepChartAdapter.ViewHolder> {

    // owned by this instance of the adapter
    private final List<SleepChartAdapter.ViewModel> models = new ArrayList<>();
    private final Random random = new Random();
    /**
     * Defaults to 100 until setAvailableWidth is called.
     */
    private int availableWidth = 100;

    @Override
    public int getItemCount() {
        return models.size();
    }

    public void newModels(final List<SleepChartAdapter.ViewModel> models) {
        this.models.clear();
        this.models.addAll(models);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final SleepChartAdapter.ViewHolder holder, final int position) {
        // The width per bar is availableWidth divided by the item count, rounded: 100 over 7
        // models gives round(14.29) = 14.
        holder.bind(Math.round((float) availableWidth / (float) getItemCount()), models.get(position));
    }

    @Override
    public SleepChartAdapter.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        return new SleepChartAdapter.ViewHolder(new SleepChartBar(parent.getContext()));
    }

    /**
     * No notify call follows, so bars already bound keep their old width until they are bound
     * again.
     */
    public void setAvailableWidth(final int availableWidth) {
        this.availableWidth = availableWidth;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final SleepChartBar sleepChartBar;

        public ViewHolder(SleepChartBar sleepChartBar) {
            super(sleepChartBar);
            this.sleepChartBar = sleepChartBar;
        }

        public void bind(int availableWidth, SleepChartAdapter.ViewModel viewModel) {
            this.sleepChartBar.setContent(availableWidth, viewModel);
        }
    }

    public abstract static class ViewModel {
        public static SleepChartAdapter.ViewModel of(SleepChartAdapter.ViewModel.Type type) {
            return new AutoParcel_SleepChartAdapter_ViewModel(type);
        }

        public abstract SleepChartAdapter.ViewModel.Type type();

        public enum Type {
            EMPTY(0.0F),
            THIRD(0.33333334F),
            TWO_THIRD(0.6666667F),
            FULL(1.0F);

            private final float sizeMultiplier;

            private Type(float sizeMultiplier) {
                this.sizeMultiplier = sizeMultiplier;
            }

            /**
             * For example, fullSize 90 with TWO_THIRD gives round(90 * 0.6666667) = 60, and EMPTY
             * always gives 0.
             */
            public int getAdjustedSize(int fullSize) {
                return Math.round((float)fullSize * this.sizeMultiplier);
            }
        }
    }
}
