/*
 * Holds one banner slide as plain fields, with several accessor names per field: getCover and
 * getImageUrl read the same cover, getUrl and getLinkUrl the same url, and the width and height
 * each have two getters and two setters over one field. The ids of the recommended article,
 * product, brand and category are only written here; no getter in this class reads them.
 */
package com.dorraro.dajia.bean;

/**
 * A banner slide: title, cover image, link url and the image size, and for recommended articles
 * the ids it points to. getImageUrl is the cover, getLinkUrl the url; getImgWidth/getWidth and
 * getImgHeight/getHeight are the image size.
 */
public class ArticleSlide {
    private String title;
    private String cover;
    private String url;
    private String articleId;
    private String productId;
    private String brandId;
    private String categoryId;
    private String categoryName;
    /**
     * setImageWidth and setImgWidth both write this field, so the last call wins; it stays 0 when
     * no size was given.
     */
    private int imageWidth;
    /**
     * Same pairing as the width: setImageHeight and setImgHeight share this field, which is 0 by
     * default.
     */
    private int imageHeight;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCover() {
        return cover;
    }

    public String getImageUrl() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getUrl() {
        return url;
    }

    public String getLinkUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public int getImgWidth() {
        return imageWidth;
    }

    public int getWidth() {
        return imageWidth;
    }

    public void setImageWidth(int imageWidth) {
        this.imageWidth = imageWidth;
    }

    public void setImgWidth(int imageWidth) {
        this.imageWidth = imageWidth;
    }

    public int getImgHeight() {
        return imageHeight;
    }

    public int getHeight() {
        return imageHeight;
    }

    public void setImageHeight(int imageHeight) {
        this.imageHeight = imageHeight;
    }

    public void setImgHeight(int imageHeight) {
        this.imageHeight = imageHeight;
    }
}
