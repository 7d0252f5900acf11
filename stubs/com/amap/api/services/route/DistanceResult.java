/* Stand-in for AMap's com.amap.api.services.route.DistanceResult: the answer to a distance search (the real search SDK needs AMap's servers, which cannot be reached here). */
package com.amap.api.services.route;

import java.util.ArrayList;
import java.util.List;

public final class DistanceResult {
    private final List<DistanceItem> distanceResults;

    public DistanceResult(List<DistanceItem> distanceResults) {
        this.distanceResults = new ArrayList<>(distanceResults);
    }

    public List<DistanceItem> getDistanceResults() {
        return distanceResults;
    }
}
