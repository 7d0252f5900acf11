/* Stand-in for AMap's com.amap.api.services.route.DrivePath: one driving route, as its steps (the real search SDK needs AMap's servers, which cannot be reached here). */
package com.amap.api.services.route;

import java.util.ArrayList;
import java.util.List;

public final class DrivePath {
    private final List<DriveStep> steps;

    public DrivePath(List<DriveStep> steps) {
        this.steps = new ArrayList<>(steps);
    }

    public List<DriveStep> getSteps() {
        return steps;
    }
}
