package com.melnetia.mobile.beurer.beurerbodyshape.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.a.a.a.j;
import com.melnetia.mobile.beurer.beurerbodyshape.R;
import com.melnetia.mobile.beurer.beurerbodyshape.views.charts.BarChartEntry;
import com.melnetia.mobile.beurer.beurerbodyshape.views.charts.LineChartEntry;

import java.util.ArrayList;
import java.util.List;

public class ChartAdapter extends RecyclerView.Adapter<ChartAdapter$ViewHolder> {

    final List<ChartAdapter$ViewModel> entries = new ArrayList<>();
    ChartAdapter$DrawMode drawMode;
    int itemWidth = 0;
    float largestValueToDraw;
    float smallestValueToDraw;
    private int color;

    @Override
    public int getItemCount() {
        return entries.size();
    }

    public ChartAdapter$ViewModel getModel(final int position) {
        return entries.get(position);
    }

    @Override
    public void onBindViewHolder(final ChartAdapter$ViewHolder holder, final int position) {
        holder.bind(position, color);
    }

    @Override
    public ChartAdapter$ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        if (drawMode == ChartAdapter$DrawMode.SOLID_BARS || drawMode == ChartAdapter$DrawMode.BUBBLE_BARS) {
            final BarChartEntry barChartEntry = (BarChartEntry) LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.bar_chart_row, parent, false);

            return new ChartAdapter$BarViewHolder(this, barChartEntry);
        }

        final LineChartEntry lineChartEntry = (LineChartEntry) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.line_chart_row, parent, false);

        return new ChartAdapter$LineViewHolder(this, lineChartEntry);
    }

    public void setData(final List<ChartAdapter$ViewModel> entries, final int maximumEntry, final float smallestViewModelValue, final float largestViewModelValue, final ChartAdapter$DrawMode drawMode, final int color) {
        j.a(entries);
        j.a(drawMode);

        this.color = color;
        this.entries.clear();
        this.entries.addAll(entries);

        this.itemWidth = maximumEntry;
        this.largestValueToDraw = largestViewModelValue;
        this.smallestValueToDraw = smallestViewModelValue;
        this.drawMode = drawMode;
        j.a(largestValueToDraw > 0f);

        notifyDataSetChanged();
    }
}
