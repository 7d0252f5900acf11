/* Stand-in for AMap's com.amap.api.maps.model.BitmapDescriptor: holds the marker image it was made from, a bitmap or a drawable resource id (the real map SDK renders with native code that cannot load on the JVM). */
package com.amap.api.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {
    private final Bitmap bitmap;
    private final int resourceId;

    BitmapDescriptor(Bitmap bitmap, int resourceId) {
        this.bitmap = bitmap;
        this.resourceId = resourceId;
    }
}
