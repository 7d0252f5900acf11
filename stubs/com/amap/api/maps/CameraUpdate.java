/* Stand-in for AMap's com.amap.api.maps.CameraUpdate: describes a camera move (new centre, zoom, or bounds with padding); the stand-in map does not render, so moves are not applied (the real SDK renders with native code that cannot load on the JVM). */
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public final class CameraUpdate {
    private final LatLng target;
    private final Float zoom;
    private final LatLngBounds bounds;
    private final int padding;

    CameraUpdate(LatLng target, Float zoom, LatLngBounds bounds, int padding) {
        this.target = target;
        this.zoom = zoom;
        this.bounds = bounds;
        this.padding = padding;
    }
}
