/* Stand-in for AMap's com.amap.api.navi.AmapNaviType: the kind of navigation requested (the real navigation SDK loads native code that cannot run on the JVM). */
package com.amap.api.navi;

public enum AmapNaviType {
    DRIVER
}
