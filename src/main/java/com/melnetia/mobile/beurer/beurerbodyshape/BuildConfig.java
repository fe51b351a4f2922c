package com.melnetia.mobile.beurer.beurerbodyshape;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.example.connect.bodyshape";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "hockeyOff";
  public static final int VERSION_CODE = 101;
  public static final String VERSION_NAME = "1.1.2";
  public static final boolean HOCKEY_ON = false;
}
