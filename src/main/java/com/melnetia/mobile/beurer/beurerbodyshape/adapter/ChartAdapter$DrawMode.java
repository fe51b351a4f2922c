package com.melnetia.mobile.beurer.beurerbodyshape.adapter;

public enum ChartAdapter$DrawMode {
   SOLID_BARS,
   BUBBLE_BARS,
   CONNECTED_DOTS;

}
