/*
 * Stand-in for AMap's com.amap.api.services.geocoder.GeocodeSearch: geocoding needs AMap's servers, which cannot be
 * reached here, so every asynchronous request is answered on the main Looper with no result (null) and error code
 * AMapException.CODE_AMAP_CLIENT_NETWORK_EXCEPTION. The listener is read when the answer is delivered; as the SDK's
 * own delivery does, an exception thrown by the listener is logged instead of stopping the main thread.
 */
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.amap.api.services.core.AMapException;

public final class GeocodeSearch {
    /** Coordinates in AMap's own (GCJ-02) system. */
    public static final String AMAP = "autonavi";

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    /**
     * The query is ignored; the real GeocodeSearch sends it to AMap's servers.
     */
    public void getFromLocationAsyn(RegeocodeQuery query) {
        mainHandler.post(() -> {
            OnGeocodeSearchListener target = listener;
            if (target == null) {
                return;
            }
            try {
                target.onRegeocodeSearched(null, AMapException.CODE_AMAP_CLIENT_NETWORK_EXCEPTION);
            } catch (RuntimeException e) {
                Log.e("GeocodeSearch", "listener failed on the error answer", e);
            }
        });
    }
}
