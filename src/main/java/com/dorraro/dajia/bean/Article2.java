package com.dorraro.dajia.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A product with its prices, purchase link and comment statistics. The product screens read some
 * fields under other names: getTitle is the name, getSubtitle the description, getUrl the low
 * price, getPrice the score, getAuthor the purchase url, getDate the purchase site, getShortUrl
 * the good rate, getLevel the favorite count, getRank the article count, getLikeCount and
 * getGoodCount the good comment count, getViewCount and getNeutralCount the medium comment count,
 * getFavoriteCount and getBadCount the bad comment count.
 */
public class Article2 implements Serializable {
    private String id;
    private String name;
    private String description;
    private String lowPrice;
    private int commentCount;
    private int goodCommentCount;
    private int mediumCommentCount;
    private int badCommentCount;
    private String goodRate;
    private double score;
    private String source;
    private int articleCount;
    private int favoriteCount;
    private String purchaseSite;
    private String purchaseUrl;
    /**
     * Starts empty, and getImages returns this list itself.
     */
    private List<String> images = new ArrayList<String>();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return name;
    }

    public void setTitle(String name) {
        this.name = name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSubtitle() {
        return description;
    }

    public void setSubtitle(String description) {
        this.description = description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Returns the low price text, not a link.
     */
    public String getUrl() {
        return lowPrice;
    }

    public void setLowPrice(String lowPrice) {
        this.lowPrice = lowPrice;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    /**
     * getLikeCount and getGoodCount both read goodCommentCount. getViewCount and getNeutralCount
     * both read mediumCommentCount.
     */
    public int getLikeCount() {
        return goodCommentCount;
    }

    public void setGoodCommentCount(int goodCommentCount) {
        this.goodCommentCount = goodCommentCount;
    }

    public int getGoodCount() {
        return goodCommentCount;
    }

    public int getViewCount() {
        return mediumCommentCount;
    }

    public void setMediumCommentCount(int mediumCommentCount) {
        this.mediumCommentCount = mediumCommentCount;
    }

    public int getNeutralCount() {
        return mediumCommentCount;
    }

    public int getBadCount() {
        return badCommentCount;
    }

    public void setBadCommentCount(int badCommentCount) {
        this.badCommentCount = badCommentCount;
    }

    /**
     * goodRate is a String, so it needs parsing before any arithmetic.
     */
    public String getShortUrl() {
        return goodRate;
    }

    public void setGoodRate(String goodRate) {
        this.goodRate = goodRate;
    }

    /**
     * Returns the score as a double, not a price.
     */
    public double getPrice() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public int getRank() {
        return articleCount;
    }

    public void setArticleCount(int articleCount) {
        this.articleCount = articleCount;
    }

    /**
     * Returns the bad comment count. The favorite count set by setFavoriteCount comes back through
     * getLevel instead.
     */
    public int getFavoriteCount() {
        return badCommentCount;
    }

    public int getLevel() {
        return favoriteCount;
    }

    public void setFavoriteCount(int favoriteCount) {
        this.favoriteCount = favoriteCount;
    }

    public String getDate() {
        return purchaseSite;
    }

    public void setPurchaseSite(String purchaseSite) {
        this.purchaseSite = purchaseSite;
    }

    /**
     * Returns the purchase url. getDate returns the purchase site.
     */
    public String getAuthor() {
        return purchaseUrl;
    }

    public void setPurchaseUrl(String purchaseUrl) {
        this.purchaseUrl = purchaseUrl;
    }

    public List<String> getImages() {
        return images;
    }
}
