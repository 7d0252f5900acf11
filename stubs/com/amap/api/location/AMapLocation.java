/* Stand-in for AMap's com.amap.api.location.AMapLocation: one result of the location device, either a position (error code 0) or an error code with its text (the real location SDK loads native code that cannot run on the JVM). */
package com.amap.api.location;

public final class AMapLocation {
    public static final int LOCATION_SUCCESS = 0;
    /** No location permission, or no position could be found. */
    public static final int ERROR_CODE_FAILURE_LOCATION_PERMISSION = 12;

    private final double latitude;
    private final double longitude;
    private final int errorCode;
    private final String errorInfo;

    AMapLocation(double latitude, double longitude, int errorCode, String errorInfo) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    /** The stand-in has no reverse geocoding: the address of the set position comes from the settings
        yunmeibao.address, yunmeibao.province, yunmeibao.city and yunmeibao.district (empty when not set or not located). */
    public String getAddress() {
        return place("address");
    }

    public String getProvince() {
        return place("province");
    }

    public String getCity() {
        return place("city");
    }

    public String getDistrict() {
        return place("district");
    }

    private String place(String part) {
        return errorCode == LOCATION_SUCCESS ? System.getProperty("yunmeibao." + part, "") : "";
    }
}
