/*
 * Supplies the application context, a WifiManager, the SQLite database name and one SimpleDB for
 * each storage area. Each SimpleDB method carries the Scope qualifier of the storage class that
 * consumes it, which keeps the same-typed stores apart.
 */
package com.melnetia.mobile.beurer.beurerbodyshape.storage;

import android.app.Application;
import android.content.Context;
import android.net.wifi.WifiManager;

public class ProvidingModule {
    /**
     * This name reaches SQLHelper through its Scope qualifier.
     */
    private static final String DATABASE_NAME = "dbProvider";
    private final Context appContext;

    public ProvidingModule(Application application) {
        appContext = application;
    }

    @CommonStorage.Scope
    protected SimpleDB provideCommonStorage(Context context) {
        // Each store gets its own name, so the areas keep separate data; changing a name points
        // that area at a different, initially empty store.
        return new SimpleDB("commonStorage", context);
    }

    @ScaleStorage.Scope
    protected SimpleDB provideScaleStorage(Context context) {
        return new SimpleDB("scale", context);
    }

    @TrainingStorage.Scope
    protected SimpleDB provideTrainingStorage(Context context) {
        return new SimpleDB("trainingDB", context);
    }

    @TrackerStorage.Scope
    protected SimpleDB provideTrackerStorage(Context context) {
        return new SimpleDB("tracker", context);
    }

    @SleepStorage.Scope
    protected SimpleDB provideSleepStorage(Context context) {
        return new SimpleDB("sleepStorage", context);
    }

    @SQLHelper.Scope
    protected String provideDbName() {
        return DATABASE_NAME;
    }

    protected WifiManager provideWifiManager() {
        // The service is looked up through the application context kept by this module, and the
        // result is cast to WifiManager.
        return (WifiManager) provideApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    protected Context provideApplicationContext() {
        return appContext;
    }
}
