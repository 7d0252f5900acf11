/* Stand-in for AMap's com.amap.api.maps.model.Marker: a marker the map was given, holding its options, z-index and, if pinned to the screen, its pixel position (the real map SDK renders with native code that cannot load on the JVM). */
package com.amap.api.maps.model;

public final class Marker {
    private final MarkerOptions options;
    private float zIndex;
    private int pixelX = -1;
    private int pixelY = -1;

    public Marker(MarkerOptions options) {
        this.options = options;
    }

    public LatLng getPosition() {
        return options.position();
    }

    /** Pins the marker to a screen position instead of a map position. */
    public void setPositionByPixels(int x, int y) {
        this.pixelX = x;
        this.pixelY = y;
    }

    public float getZIndex() {
        return zIndex;
    }

    public void setZIndex(float zIndex) {
        this.zIndex = zIndex;
    }
}
