/* Stand-in for AMap's com.amap.api.maps.model.Poi: a named place (name, coordinates, AMap poi id) used as a navigation end point (the real SDK loads native code that cannot run on the JVM). */
package com.amap.api.maps.model;

public final class Poi {
    private final String name;
    private final LatLng coordinate;
    private final String poiId;

    public Poi(String name, LatLng coordinate, String poiId) {
        this.name = name;
        this.coordinate = coordinate;
        this.poiId = poiId;
    }
}
