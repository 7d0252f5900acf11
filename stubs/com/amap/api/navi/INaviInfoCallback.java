/* Stand-in for AMap's com.amap.api.navi.INaviInfoCallback: the type of the optional navigation-events callback; the app passes none and the stand-in navigation reports no events (the real navigation SDK loads native code that cannot run on the JVM). */
package com.amap.api.navi;

public interface INaviInfoCallback {
}
