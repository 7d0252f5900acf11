/* Stand-in for AMap's com.amap.api.services.route.DistanceItem: one measured distance (metres) and travel time (seconds) (the real search SDK needs AMap's servers, which cannot be reached here). */
package com.amap.api.services.route;

public final class DistanceItem {
    private final float distance;
    private final float duration;

    public DistanceItem(float distance, float duration) {
        this.distance = distance;
        this.duration = duration;
    }

    public float getDistance() {
        return distance;
    }

    public float getDuration() {
        return duration;
    }
}
