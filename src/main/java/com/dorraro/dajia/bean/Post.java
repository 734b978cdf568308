package com.dorraro.dajia.bean;

import java.io.Serializable;

/**
 * A brand as shown on the brand screens and passed between them (EXTRA_BRAND). The brand id is
 * kept in url (also read as getId) and the brand name in title; height holds the number of
 * ratings, summary the logo URL, cover the description, width the product count, type the
 * review (评测) count, tags and updatedAt the product category name and id, and createdAt the
 * category part of the brand page URL. The good / middle / bad rating counts are also read as
 * getReplyCount / getLikeCount / getViewCount.
 */
public class Post implements Serializable {

    /**
     * Every field is a String, an int or a double, so the whole brand survives serialization when
     * passed as EXTRA_BRAND.
     */
    private String url;
    private String title;
    /**
     * Stored as given; no range or rounding is applied here.
     */
    private double score;
    private int height;
    private String summary;
    private String cover;
    private int width;
    private int goodCount;
    private int middleCount;
    private int badCount;
    /**
     * A count despite its name; 0 until setType.
     */
    private int type;
    private String tags;
    /**
     * updatedAt holds the category id as a String, not a time.
     */
    private String updatedAt;
    private String createdAt;

    public String getUrl() {
        return url;
    }

    /**
     * There is no setId; the id changes only through setUrl.
     */
    public String getId() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getGoodCount() {
        return goodCount;
    }

    public void setGoodCount(int goodCount) {
        this.goodCount = goodCount;
    }

    /**
     * Returns goodCount; setGoodCount changes both this and getGoodCount.
     */
    public int getReplyCount() {
        return goodCount;
    }

    public int getMiddleCount() {
        return middleCount;
    }

    public void setMiddleCount(int middleCount) {
        this.middleCount = middleCount;
    }

    /**
     * Returns middleCount, written by setMiddleCount.
     */
    public int getLikeCount() {
        return middleCount;
    }

    public int getBadCount() {
        return badCount;
    }

    public void setBadCount(int badCount) {
        this.badCount = badCount;
    }

    /**
     * Returns badCount, written by setBadCount.
     */
    public int getViewCount() {
        return badCount;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }
}
