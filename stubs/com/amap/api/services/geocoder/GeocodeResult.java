/* Stand-in for AMap's com.amap.api.services.geocoder.GeocodeResult: the answer to a forward-geocoding request; the app only receives it in a callback and reads nothing from it (the real search SDK needs AMap's servers, which cannot be reached here). */
package com.amap.api.services.geocoder;

public final class GeocodeResult {
    private GeocodeResult() {
    }
}
