/* Stand-in for AMap's com.amap.api.services.route.DriveRouteResult: the driving routes found by a route search (the real search SDK needs AMap's servers, which cannot be reached here). */
package com.amap.api.services.route;

import java.util.ArrayList;
import java.util.List;

public final class DriveRouteResult {
    private final List<DrivePath> paths;

    public DriveRouteResult(List<DrivePath> paths) {
        this.paths = new ArrayList<>(paths);
    }

    public List<DrivePath> getPaths() {
        return paths;
    }
}
