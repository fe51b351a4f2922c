package com.melnetia.mobile.beurer.beurerbodyshape.adapter;

public abstract class ChartAdapter$ViewModel {
   public static final int INVALID_ENTRY = -1;

   public static ChartAdapter$ViewModel of(String label, float value) {
      return new AutoParcel_ChartAdapter_ViewModel(label, value);
   }

   public abstract String getLabel();

   public abstract float getValue();
}
