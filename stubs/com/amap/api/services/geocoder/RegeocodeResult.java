/* Stand-in for AMap's com.amap.api.services.geocoder.RegeocodeResult: the answer to a reverse-geocoding request (the real search SDK needs AMap's servers, which cannot be reached here). */
package com.amap.api.services.geocoder;

public final class RegeocodeResult {
    private final RegeocodeAddress regeocodeAddress;

    public RegeocodeResult(RegeocodeAddress regeocodeAddress) {
        this.regeocodeAddress = regeocodeAddress;
    }

    public RegeocodeAddress getRegeocodeAddress() {
        return regeocodeAddress;
    }
}
