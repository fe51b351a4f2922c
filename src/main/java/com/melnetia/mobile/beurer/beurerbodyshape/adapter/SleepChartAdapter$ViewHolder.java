package com.melnetia.mobile.beurer.beurerbodyshape.adapter;

import android.support.v7.widget.RecyclerView;

import com.melnetia.mobile.beurer.beurerbodyshape.views.charts.SleepChartBar;

public class SleepChartAdapter$ViewHolder extends RecyclerView.ViewHolder {
   private final SleepChartBar sleepChartBar;

   public SleepChartAdapter$ViewHolder(SleepChartBar sleepChartBar) {
      super(sleepChartBar);
      this.sleepChartBar = sleepChartBar;
   }

   public void bind(int availableWidth, SleepChartAdapter$ViewModel viewModel) {
      this.sleepChartBar.setContent(availableWidth, viewModel);
   }
}
