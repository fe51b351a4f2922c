package com.melnetia.mobile.beurer.beurerbodyshape.adapter;

public enum SleepChartAdapter$ViewModel$Type {
   EMPTY(0.0F),
   THIRD(0.33333334F),
   TWO_THIRD(0.6666667F),
   FULL(1.0F);

   private final float sizeMultiplier;

   private SleepChartAdapter$ViewModel$Type(float sizeMultiplier) {
      this.sizeMultiplier = sizeMultiplier;
   }

   public int getAdjustedSize(int fullSize) {
      return Math.round((float)fullSize * this.sizeMultiplier);
   }
}
