/* Stand-in for AMap's com.amap.api.services.route.RideRouteResult: the answer to a ride route search; the app only receives it in a callback and reads nothing from it (the real search SDK needs AMap's servers, which cannot be reached here). */
package com.amap.api.services.route;

public final class RideRouteResult {
    private RideRouteResult() {
    }
}
