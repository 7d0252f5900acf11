/* Stand-in for AMap's com.amap.api.location.AMapLocationListener: receives the results of an AMapLocationClient (the real location SDK loads native code that cannot run on the JVM). */
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
