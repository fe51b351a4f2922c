package com.melnetia.mobile.beurer.beurerbodyshape.adapter;

import com.melnetia.mobile.beurer.beurerbodyshape.views.charts.BarChartEntry;
import com.melnetia.mobile.beurer.beurerbodyshape.views.charts.BarChartEntry$Mode;

public class ChartAdapter$BarViewHolder extends ChartAdapter$ViewHolder {
   private final BarChartEntry barChartEntry;

   public ChartAdapter$BarViewHolder(ChartAdapter adapter, BarChartEntry barChartEntry) {
      super(adapter, barChartEntry);
      this.barChartEntry = barChartEntry;
   }

   @Override
   public void bind(int position, int color) {
      BarChartEntry$Mode mode;
      if(adapter.drawMode == ChartAdapter$DrawMode.BUBBLE_BARS) {
         mode = BarChartEntry$Mode.BUBBLE_BAR;
      } else {
         mode = BarChartEntry$Mode.SOLID_BAR;
      }

      this.barChartEntry.setData(adapter.itemWidth, mode, this.getLinePercentage(position), color);
   }
}
