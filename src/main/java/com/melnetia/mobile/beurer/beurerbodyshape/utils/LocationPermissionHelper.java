package com.melnetia.mobile.beurer.beurerbodyshape.utils;

import android.Manifest;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * Headless fragment that asks for the location permission Bluetooth LE scans need and reports
 * the answer to its activity, which implements {@link LocationPermissionCallback}.
 */
public class LocationPermissionHelper extends Fragment {

    public static final String TAG = LocationPermissionHelper.class.getSimpleName();
    private static final String PERMISSION = Manifest.permission.ACCESS_COARSE_LOCATION;
    private static final int REQUEST_CODE = 17;

    private boolean showRationale;

    public static LocationPermissionHelper newInstance() {
        return new LocationPermissionHelper();
    }

    /**
     * Reports the permission as granted if it is, else asks the user for it.
     *
     * @param showRationale whether a refusal is to be explained to the user (the request came
     *                      from the user's own action)
     */
    public void checkLocationPermission(boolean showRationale) {
        this.showRationale = showRationale;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || getActivity().checkSelfPermission(PERMISSION) == PackageManager.PERMISSION_GRANTED) {
            callback().onLocationPermissionGranted();
        } else {
            requestPermissions(new String[]{PERMISSION}, REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE) {
            return;
        }
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            callback().onLocationPermissionGranted();
        } else {
            callback().onLocationPermissionDenied();
            if (showRationale) {
                callback().onShowRationale();
            }
        }
    }

    private LocationPermissionCallback callback() {
        return (LocationPermissionCallback) getActivity();
    }

    /** Implemented by the activity that holds the helper. */
    public interface LocationPermissionCallback {
        void onLocationPermissionGranted();

        void onLocationPermissionDenied();

        void onShowRationale();
    }

    /** Implemented by the activity, so that its fragments can ask for the permission. */
    public interface LocationPermissionRequest {
        void onLocationPermissionRequest(boolean showRationale);
    }
}
