/*
 * Carries one product tag on a lookbook picture, written only through setters: its x and y
 * position and the tagged product's brand, name, title, description, prices, picture, merchant id
 * and purchase link.
 */
package com.dorraro.dajia.bean;

/**
 * A product tag on a lookbook picture: its position and the product it shows.
 */
public class LookbookTag {
    /**
     * Coordinates are doubles, so fractional positions are kept exactly as set.
     */
    private double x;
    private double y;
    private String brand;
    private String desc;
    private int merchantId;
    private String name;
    /**
     * Both prices are stored as text exactly as given; nothing here parses or compares them.
     */
    private String originalPrice;
    private String price;
    private String productPic;
    private String purchaseUrl;
    private String title;

    public void setX(double x) {
        this.x = x;
    }

    public void setY(double y) {
        this.y = y;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setMerchantId(int merchantId) {
        this.merchantId = merchantId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setProductPic(String productPic) {
        this.productPic = productPic;
    }

    public void setPurchaseUrl(String purchaseUrl) {
        this.purchaseUrl = purchaseUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
