/*
 * Holds one resolved location as five strings, from country code and name down through the
 * administrative area and locality to the sub-locality. The constructor sets them once and after
 * that they are only read.
 */
package com.evmero.hband.modle;

/**
 * A located place from country down to district.
 */
public class CityAddress {
    private String countryCode;
    private String countryName;
    private String adminArea;
    private String locality;
    private String subLocality;

    /**
     * No argument is checked, so any level is null if null was passed.
     */
    public CityAddress(String countryCode, String countryName, String adminArea, String locality, String subLocality) {
        this.countryCode = countryCode;
        this.countryName = countryName;
        this.adminArea = adminArea;
        this.locality = locality;
        this.subLocality = subLocality;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getCountryName() {
        return countryName;
    }

    public String getAdminArea() {
        return adminArea;
    }

    public String getLocality() {
        return locality;
    }

    public String getSubLocality() {
        return subLocality;
    }
}
