package com.melnetia.mobile.beurer.beurerbodyshape.views.charts;

public interface HistoryDiagram$OnTodayMoved {
      void todayMoved(boolean visible);
}
