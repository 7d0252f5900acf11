/* Stand-in for AMap's com.amap.api.maps.Projection: maps a point to view pixels with a plain Web Mercator projection around the camera centre (the real SDK renders with native code that cannot load on the JVM). */
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public final class Projection {
    private final CameraPosition camera;
    private final int width;
    private final int height;

    Projection(CameraPosition camera, int width, int height) {
        this.camera = camera;
        this.width = width;
        this.height = height;
    }

    public Point toScreenLocation(LatLng point) {
        double worldSize = 256.0 * Math.pow(2, camera.zoom);
        double dx = (mercatorX(point.longitude) - mercatorX(camera.target.longitude)) * worldSize;
        double dy = (mercatorY(point.latitude) - mercatorY(camera.target.latitude)) * worldSize;
        return new Point((int) Math.round(width / 2.0 + dx), (int) Math.round(height / 2.0 + dy));
    }

    private static double mercatorX(double longitude) {
        return (longitude + 180.0) / 360.0;
    }

    private static double mercatorY(double latitude) {
        double sin = Math.sin(Math.toRadians(Math.max(-85.05112878, Math.min(85.05112878, latitude))));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }
}
