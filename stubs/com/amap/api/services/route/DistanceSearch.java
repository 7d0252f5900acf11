/* Stand-in for AMap's com.amap.api.services.route.DistanceSearch: only its listener type, which the app implements; the app never starts a distance search (the real search SDK needs AMap's servers, which cannot be reached here). */
package com.amap.api.services.route;

public final class DistanceSearch {
    public interface OnDistanceSearchListener {
        void onDistanceSearched(DistanceResult result, int errorCode);
    }

    private DistanceSearch() {
    }
}
