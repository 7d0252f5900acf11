/* Stand-in for AMap's com.amap.api.services.geocoder.RegeocodeAddress: the address found for a point (the real search SDK needs AMap's servers, which cannot be reached here). */
package com.amap.api.services.geocoder;

import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

public final class RegeocodeAddress {
    private final String formatAddress;
    private final String province;
    private final String city;
    private final String district;
    private final String adCode;
    private final List<PoiItem> pois = new ArrayList<>();

    public RegeocodeAddress(String formatAddress, String province, String city, String district, String adCode) {
        this.formatAddress = formatAddress;
        this.province = province;
        this.city = city;
        this.district = district;
        this.adCode = adCode;
    }

    public String getFormatAddress() {
        return formatAddress;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getAdCode() {
        return adCode;
    }

    public List<PoiItem> getPois() {
        return pois;
    }

    /** Areas of interest around the point; the app reads the list but not its elements. */
    public List<Object> getAois() {
        return new ArrayList<>();
    }

    /** Business areas around the point; the app reads the list but not its elements. */
    public List<Object> getBusinessAreas() {
        return new ArrayList<>();
    }

    /** Crossroads near the point; the app reads the list but not its elements. */
    public List<Object> getCrossroads() {
        return new ArrayList<>();
    }
}
