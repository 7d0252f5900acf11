/* Stand-in for AMap's com.amap.api.services.core.PoiItem: a place found by a search, holding its coordinates (the real search SDK needs AMap's servers, which cannot be reached here). */
package com.amap.api.services.core;

public final class PoiItem {
    private final LatLonPoint latLonPoint;

    public PoiItem(LatLonPoint latLonPoint) {
        this.latLonPoint = latLonPoint;
    }

    public LatLonPoint getLatLonPoint() {
        return latLonPoint;
    }
}
