/* Stand-in for AMap's com.amap.api.maps.model.BitmapDescriptorFactory: wraps a bitmap or a drawable resource id in a BitmapDescriptor (the real map SDK renders with native code that cannot load on the JVM). */
package com.amap.api.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptorFactory {
    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
        return new BitmapDescriptor(bitmap, 0);
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(null, resourceId);
    }
}
