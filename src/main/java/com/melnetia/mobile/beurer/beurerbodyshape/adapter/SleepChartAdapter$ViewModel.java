package com.melnetia.mobile.beurer.beurerbodyshape.adapter;

public abstract class SleepChartAdapter$ViewModel {
   public static SleepChartAdapter$ViewModel of(SleepChartAdapter$ViewModel$Type type) {
      return new AutoParcel_SleepChartAdapter_ViewModel(type);
   }

   public abstract SleepChartAdapter$ViewModel$Type type();
}
