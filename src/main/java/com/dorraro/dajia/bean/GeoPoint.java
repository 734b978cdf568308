package com.dorraro.dajia.bean;

import java.io.Serializable;

/**
 * A point of a match picture or an item of a subject: its relative position in the picture
 * (latitude is x, longitude is y, both 0..1) and the item fields the subject cards show.
 */
public class GeoPoint implements Serializable {
    private double latitude;
    private double longitude;
    private String address;
    private String country;
    private String province;
    private String city;
    private String district;
    private String street;
    private String zipCode;
    private String phone;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getAddress() {
        return address;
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

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getZipCode() {
        return zipCode;
    }

    public String getPhone() {
        return phone;
    }
}
