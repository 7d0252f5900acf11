/*
 * Stand-in for AMap's com.amap.api.location.AMapLocationClient: the location device. The position comes from a
 * setting, the JVM system properties "yunmeibao.latitude" and "yunmeibao.longitude". startLocation posts one result
 * to the listener on the main Looper: those coordinates with error code 0 when both are set to numbers, otherwise
 * error code 12 (no permission / no position). (The real location SDK loads native code that cannot run on the JVM.)
 */
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class AMapLocationClient {
    static final String LATITUDE_PROPERTY = "yunmeibao.latitude";
    static final String LONGITUDE_PROPERTY = "yunmeibao.longitude";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Runnable deliver = this::deliverLocation;
    private AMapLocationClientOption option;
    private AMapLocationListener listener;

    public AMapLocationClient(Context context) {
    }

    public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
    }

    public static void updatePrivacyAgree(Context context, boolean isAgree) {
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        mainHandler.removeCallbacks(deliver);
        // This posts one result per call, whatever the option says. The real client keeps locating
        // at an interval until stopLocation unless set to locate once.
        mainHandler.post(deliver);
    }

    public void stopLocation() {
        mainHandler.removeCallbacks(deliver);
    }

    public void onDestroy() {
        mainHandler.removeCallbacks(deliver);
        listener = null;
    }

    private void deliverLocation() {
        AMapLocationListener target = listener;
        if (target != null) {
            target.onLocationChanged(readLocation());
        }
    }

    private static AMapLocation readLocation() {
        String lat = System.getProperty(LATITUDE_PROPERTY);
        String lng = System.getProperty(LONGITUDE_PROPERTY);
        if (lat != null && lng != null) {
            try {
                return new AMapLocation(Double.parseDouble(lat.trim()), Double.parseDouble(lng.trim()),
                        AMapLocation.LOCATION_SUCCESS, "success");
            } catch (NumberFormatException e) {
                return new AMapLocation(0, 0, AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION,
                        "no position: " + LATITUDE_PROPERTY + "/" + LONGITUDE_PROPERTY + " are not numbers");
            }
        }
        return new AMapLocation(0, 0, AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION,
                "no location permission / no position: " + LATITUDE_PROPERTY + " and " + LONGITUDE_PROPERTY + " are not set");
    }
}
