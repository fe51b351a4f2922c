package com.melnetia.mobile.beurer.beurerbodyshape.utils;

import android.content.Context;
import android.location.LocationManager;

public final class LocationUtils {

    private LocationUtils() {
    }

    /** Whether any location provider is on; Bluetooth LE scans find nothing without it. */
    public static boolean isLocationEnabled(Context context) {
        final LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager != null
                && (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }
}
