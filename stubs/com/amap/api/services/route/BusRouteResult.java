/* Stand-in for AMap's com.amap.api.services.route.BusRouteResult: the answer to a bus route search; the app only receives it in a callback and reads nothing from it (the real search SDK needs AMap's servers, which cannot be reached here). */
package com.amap.api.services.route;

public final class BusRouteResult {
    private BusRouteResult() {
    }
}
