/*
 * Stand-in for AMap's com.amap.api.services.poisearch.PoiSearch: POI search needs AMap's servers, which cannot be
 * reached here, so every asynchronous search is answered on the main Looper with no result (null) and error code
 * AMapException.CODE_AMAP_CLIENT_NETWORK_EXCEPTION. As the SDK's own delivery does, an exception thrown by the
 * listener is logged instead of stopping the main thread.
 */
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PoiItem;

public final class PoiSearch {
    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    /** A keyword search (keyword, POI type, city) and its page size. */
    public static class Query {
        private final String query;
        private final String category;
        private final String city;
        private int pageSize = 20;

        public Query(String query, String category, String city) {
            this.query = query;
            this.category = category;
            this.city = city;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Query query;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    /**
     * The query is never read; the real PoiSearch sends it to AMap's servers and returns the
     * places it finds.
     */
    public void searchPOIAsyn() {
        mainHandler.post(() -> {
            OnPoiSearchListener target = listener;
            if (target == null) {
                return;
            }
            try {
                target.onPoiSearched(null, AMapException.CODE_AMAP_CLIENT_NETWORK_EXCEPTION);
            } catch (RuntimeException e) {
                Log.e("PoiSearch", "listener failed on the error answer", e);
            }
        });
    }
}
