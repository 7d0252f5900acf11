/* Stand-in for AMap's com.amap.api.maps.CoordinateConverter: a plain stand-in that returns the input point unchanged (no Baidu/GPS to GCJ-02 shift is applied; the real SDK loads native code that cannot run on the JVM). */
package com.amap.api.maps;

import android.content.Context;

import com.amap.api.maps.model.LatLng;

public final class CoordinateConverter {
    public enum CoordType {
        BAIDU,
        GPS
    }

    private CoordType from;
    private LatLng point;

    public CoordinateConverter(Context context) {
    }

    public CoordinateConverter from(CoordType type) {
        this.from = type;
        return this;
    }

    public CoordinateConverter coord(LatLng point) {
        this.point = point;
        return this;
    }

    /** Returns the point given to {@link #coord}, unchanged. */
    public LatLng convert() {
        return point;
    }
}
