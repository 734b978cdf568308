/*
 * Describes a product linked to a share, filled through setters. Some getters are aliases:
 * getImage and getDescription both return the image, and getLink and getEmail both return the
 * link. Because it implements Serializable, every non-transient field is in its serialized form,
 * including those with no getter here.
 */
package com.dorraro.dajia.bean;

import java.io.Serializable;

/**
 * A product linked to a share. getDescription gives its image and getEmail its link.
 */
public class ShopInfo implements Serializable {

    /**
     * id, insertTime and updateTime are set through setters, and no getter in this class returns
     * them.
     */
    private int id;
    private String image;
    private long insertTime;
    private String link;
    private String name;
    /**
     * Price is kept as the string the caller passes, so no number format is enforced here.
     */
    private String price;
    private int shaibeiTagRelId;
    private String source;
    private String storeName;
    private long updateTime;

    public void setId(int id) {
        this.id = id;
    }

    public String getImage() {
        return image;
    }

    public String getDescription() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setInsertTime(long insertTime) {
        this.insertTime = insertTime;
    }

    public String getLink() {
        return link;
    }

    public String getEmail() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    /**
     * Returns the value given to setShaibeiTagRelId; it is zero until set.
     */
    public int getShaibeiTagRelId() {
        return shaibeiTagRelId;
    }

    public void setShaibeiTagRelId(int shaibeiTagRelId) {
        this.shaibeiTagRelId = shaibeiTagRelId;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
