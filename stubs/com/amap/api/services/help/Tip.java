/* Stand-in for AMap's com.amap.api.services.help.Tip: one input suggestion (name, district, address, coordinates or null) (the real search SDK needs AMap's servers, which cannot be reached here). */
package com.amap.api.services.help;

import com.amap.api.services.core.LatLonPoint;

public final class Tip {
    private final String name;
    private final String district;
    private final String address;
    private final LatLonPoint point;

    public Tip(String name, String district, String address, LatLonPoint point) {
        this.name = name;
        this.district = district;
        this.address = address;
        this.point = point;
    }

    public String getName() {
        return name;
    }

    public String getDistrict() {
        return district;
    }

    public String getAddress() {
        return address;
    }

    public LatLonPoint getPoint() {
        return point;
    }
}
