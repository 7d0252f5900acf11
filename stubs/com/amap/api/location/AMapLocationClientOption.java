/* Stand-in for AMap's com.amap.api.location.AMapLocationClientOption: the options of a location request; the stand-in device always locates once (the real location SDK loads native code that cannot run on the JVM). */
package com.amap.api.location;

public final class AMapLocationClientOption {
    public AMapLocationClientOption() {
    }
}
