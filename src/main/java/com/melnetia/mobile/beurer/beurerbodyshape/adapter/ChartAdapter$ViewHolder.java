package com.melnetia.mobile.beurer.beurerbodyshape.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class ChartAdapter$ViewHolder extends RecyclerView.ViewHolder {
   final ChartAdapter adapter;

   public ChartAdapter$ViewHolder(ChartAdapter adapter, View itemView) {
      super(itemView);
      this.adapter = adapter;
   }

   public abstract void bind(int position, int color);

   int getLinePercentage(int position) {
      float value = ((ChartAdapter$ViewModel)this.adapter.entries.get(position)).getValue();
      if(value > 0.0F) {
         position = this.percentageByValue(value);
      } else {
         position = 0;
      }

      return position;
   }

   int percentageByValue(float value) {
      return Math.round((value - this.adapter.smallestValueToDraw) / (this.adapter.largestValueToDraw - this.adapter.smallestValueToDraw) * 100.0F);
   }
}
