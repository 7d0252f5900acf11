/* Stand-in for AMap's com.amap.api.maps.model.MyLocationStyle: holds how the "my location" dot is shown; nothing is drawn (the real map SDK renders with native code that cannot load on the JVM). */
package com.amap.api.maps.model;

public final class MyLocationStyle {
    /** Locate once and move the camera to the position. */
    public static final int LOCATION_TYPE_LOCATE = 1;

    private int myLocationType = LOCATION_TYPE_LOCATE;
    private long interval = 1000;

    public MyLocationStyle() {
    }

    public MyLocationStyle myLocationType(int type) {
        this.myLocationType = type;
        return this;
    }

    public MyLocationStyle interval(long millis) {
        this.interval = millis;
        return this;
    }
}
