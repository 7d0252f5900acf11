/* Stand-in for AMap's com.amap.api.navi.AmapNaviPage: there is no navigation host on the JVM, so showing the route page only logs the request and nothing visible happens (the real navigation SDK loads native code that cannot run on the JVM). */
package com.amap.api.navi;

import android.content.Context;
import android.util.Log;

public final class AmapNaviPage {
    private static final AmapNaviPage INSTANCE = new AmapNaviPage();

    private AmapNaviPage() {
    }

    public static AmapNaviPage getInstance() {
        return INSTANCE;
    }

    public void showRouteActivity(Context context, AmapNaviParams params, INaviInfoCallback callback) {
        Log.i("AmapNaviPage", "navigation requested; no navigation host on the JVM, nothing is shown");
    }
}
