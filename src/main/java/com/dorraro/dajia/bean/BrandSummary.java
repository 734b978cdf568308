/*
 * Collects one brand-list entry through setters only; the class declares no getter, and each
 * setter writes exactly one field with no conversion or check.
 */
package com.dorraro.dajia.bean;

/**
 * A brand of a brand list: its post id, brand, abstract, image and comment statistics.
 */
public class BrandSummary {
    /**
     * id and brandId are separate fields: setId never changes brandId, so the post and the brand
     * can carry different ids.
     */
    private String id;
    private String brandName;
    private String summary;
    private String brandId;
    private String image;
    private int productCount;
    private int commentCount;
    /**
     * Stored as a double, while goodPercent below is kept as the text it was set with, unparsed.
     */
    private double averageScore;
    /**
     * The good, medium and bad counts are set independently of commentCount; nothing here makes
     * them add up to it.
     */
    private int goodCommentCount;
    private int mediumCommentCount;
    private int badCommentCount;
    private String goodPercent;
    /**
     * productCategory, productCategoryId and productCategoryName are three separate strings, each
     * set on its own, so none is derived from another.
     */
    private String productCategory;
    private String productCategoryId;
    private String productCategoryName;
    private int articleCount;

    public void setId(String id) {
        this.id = id;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setProductCount(int productCount) {
        this.productCount = productCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public void setAverageScore(double averageScore) {
        this.averageScore = averageScore;
    }

    public void setGoodCommentCount(int goodCommentCount) {
        this.goodCommentCount = goodCommentCount;
    }

    public void setMediumCommentCount(int mediumCommentCount) {
        this.mediumCommentCount = mediumCommentCount;
    }

    public void setBadCommentCount(int badCommentCount) {
        this.badCommentCount = badCommentCount;
    }

    public void setGoodPercent(String goodPercent) {
        this.goodPercent = goodPercent;
    }

    public void setProductCategory(String productCategory) {
        this.productCategory = productCategory;
    }

    public void setProductCategoryId(String productCategoryId) {
        this.productCategoryId = productCategoryId;
    }

    public void setProductCategoryName(String productCategoryName) {
        this.productCategoryName = productCategoryName;
    }

    public void setArticleCount(int articleCount) {
        this.articleCount = articleCount;
    }
}
