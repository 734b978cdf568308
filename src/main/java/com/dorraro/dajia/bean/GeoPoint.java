/*
 * Holds a point as two doubles plus address-style text fields, each set and read through a
 * matching setter and getter with no checks. Although the type's comment gives latitude and
 * longitude as a 0..1 picture position, nothing here clamps or validates them. The class is
 * Serializable, so default Java serialization writes all of its fields.
 */
package com.dorraro.dajia.bean;

import java.io.Serializable;

/**
 * A point of a match picture or an item of a subject: its relative position in the picture
 * (latitude is x, longitude is y, both 0..1) and the item fields the subject cards show.
 */
public class GeoPoint implements Serializable {
    /**
     * Carries x. For example, 0.5 marks the horizontal middle of the picture, and 0 marks its left
     * edge.
     */
    private double latitude;
    /**
     * Carries y, on the same 0..1 scale as latitude.
     */
    private double longitude;
    /**
     * This and the text fields below stay null until they are set.
     */
    private String address;
    private String country;
    private String province;
    private String city;
    private String district;
    private String street;
    private String zipCode;
    /**
     * Stored as a plain string, with no format applied.
     */
    private String phone;

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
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

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
