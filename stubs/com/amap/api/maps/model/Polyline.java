/* Stand-in for AMap's com.amap.api.maps.model.Polyline: a line the map was given, holding its options (the real map SDK renders with native code that cannot load on the JVM). */
package com.amap.api.maps.model;

public final class Polyline {
    private final PolylineOptions options;

    public Polyline(PolylineOptions options) {
        this.options = options;
    }
}
