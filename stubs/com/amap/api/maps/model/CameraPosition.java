/* Stand-in for AMap's com.amap.api.maps.model.CameraPosition: the point the map is centred on and its zoom level (the real map SDK renders with native code that cannot load on the JVM). */
package com.amap.api.maps.model;

public final class CameraPosition {
    public final LatLng target;
    public final float zoom;

    public CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
