/* Stand-in for AMap's com.amap.api.services.geocoder.RegeocodeQuery: a reverse-geocoding request (point, radius in metres, coordinate system) (the real search SDK needs AMap's servers, which cannot be reached here). */
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

public final class RegeocodeQuery {
    private final LatLonPoint point;
    private final float radius;
    private final String latLonType;

    public RegeocodeQuery(LatLonPoint point, float radius, String latLonType) {
        this.point = point;
        this.radius = radius;
        this.latLonType = latLonType;
    }
}
