package com.melnetia.mobile.beurer.beurerbodyshape.adapter;

import com.melnetia.mobile.beurer.beurerbodyshape.views.charts.LineChartEntry;

import e.a.a_2;

public class ChartAdapter$LineViewHolder extends ChartAdapter$ViewHolder {
   private final LineChartEntry lineChartEntry;

   public ChartAdapter$LineViewHolder(ChartAdapter adapter, LineChartEntry lineChartEntry) {
      super(adapter, lineChartEntry);
      this.lineChartEntry = lineChartEntry;
   }

   private int positionOfNextEntry(int position) {
      for(int index = position + 1; index < adapter.entries.size(); ++index) {
         ChartAdapter$ViewModel model = (ChartAdapter$ViewModel)adapter.entries.get(index);
         if(model.getValue() > 0.0F) {
            return index;
         }
      }

      return -1;
   }

   private int positionOfPreviousEntry(int position) {
      for(int index = position - 1; index >= 0; --index) {
         ChartAdapter$ViewModel model = (ChartAdapter$ViewModel)adapter.entries.get(index);
         if(model.getValue() > 0.0F) {
            return index;
         }
      }

      return -1;
   }

   @Override
   public void bind(int position, int color) {
      int previousPosition = this.positionOfPreviousEntry(position);
      float previousValue;
      int distanceToPrevious;
      if(previousPosition != -1) {
         previousValue = ((ChartAdapter$ViewModel)adapter.entries.get(previousPosition)).getValue();
         distanceToPrevious = position - previousPosition;
      } else {
         distanceToPrevious = 0;
         previousValue = 0.0F;
      }

      int nextPosition = this.positionOfNextEntry(position);
      int distanceToNext;
      float nextValue;
      if(nextPosition != -1) {
         nextValue = ((ChartAdapter$ViewModel)adapter.entries.get(nextPosition)).getValue();
         distanceToNext = nextPosition - position;
      } else {
         nextValue = 0.0F;
         distanceToNext = 0;
      }

      a_2.c("bind with position %d and entry %s", Integer.valueOf(position), adapter.entries.get(position));
      int linePercentage = this.getLinePercentage(position);
      int nextPercentage = this.percentageByValue(nextValue);
      int previousPercentage = this.percentageByValue(previousValue);
      this.lineChartEntry.setData(adapter.itemWidth, linePercentage, distanceToNext, nextPercentage, distanceToPrevious, previousPercentage, color);
   }
}
