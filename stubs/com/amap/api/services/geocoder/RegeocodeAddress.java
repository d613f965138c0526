/*
 * Copies fields from an Android address; the formatted address is its first line.
 */
package com.amap.api.services.geocoder;

import android.location.Address;
import android.text.TextUtils;

/**
 * Stand-in for AMap's search SDK (com.amap.api.services) RegeocodeAddress, filled from an
 * android.location.Address. Android has no city or area code; both carry the postal code.
 */
public class RegeocodeAddress {
    private String formatAddress = "";
    private String country;
    private String province;
    private String city;
    private String district;
    private String township;
    private String cityCode;
    private String adCode;

    RegeocodeAddress() {
    }

    RegeocodeAddress(Address address) {
        country = address.getCountryName();
        province = address.getAdminArea();
        city = address.getLocality();
        district = address.getSubLocality();
        township = address.getThoroughfare();
        cityCode = address.getPostalCode();
        adCode = address.getPostalCode();
        if (address.getMaxAddressLineIndex() >= 0) {
            formatAddress = address.getAddressLine(0);
        } else {
            // Without lines, non-empty district, city, province and country join with commas: D,
            // null, P, X gives "D, P, X".
            StringBuilder sb = new StringBuilder();
            for (String part : new String[]{district, city, province, country}) {
                if (!TextUtils.isEmpty(part)) {
                    sb.append(sb.length() > 0 ? ", " : "").append(part);
                }
            }
            formatAddress = sb.toString();
        }
    }

    public String getFormatAddress() {
        return formatAddress;
    }

    public String getCountry() {
        return country;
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

    public String getTownship() {
        return township;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getAdCode() {
        return adCode;
    }
}
