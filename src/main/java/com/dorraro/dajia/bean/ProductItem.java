/*
 * Holds one article body block or related item, set field by field by the parser. Most fields are
 * read through two or three getter names, and some getters read a field other than their namesake.
 * getImageUrl returns imageSrc, the picture stored by setImageSrc, while the logo stored by
 * setImageUrl comes back through getBrandImageUrl and getUrl. getId returns productId, and the
 * block's own id is read only through getArticleId.
 */
package com.dorraro.dajia.bean;

/**
 * One block of an article body (text, image, brand, product, title or list line), a related
 * brand/product/tag or a recommended article. Image blocks keep their picture in imageSrc, brand
 * blocks their logo in imageUrl, product blocks their picture in productImage; a title block
 * keeps its label in number.
 */
public class ProductItem {

    private String id;
    private String type;
    private String text;
    private String imageSrc;
    private int width;
    private int height;
    private int picIndex;
    private String brandId;
    private String category;
    private String imageUrl;
    private String brandName;
    private String commentCount;
    /**
     * Brand and product scores are boxed Doubles, so an unset score stays null rather than 0.
     */
    private Double brandScore;
    private String productImage;
    private String productId;
    private String name;
    private String price;
    private Double productScore;
    /**
     * Read back by both getLabel and getTitle.
     */
    private String number;

    public String getArticleId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * Reads imageSrc; for a brand block this is not the logo, which getBrandImageUrl returns.
     */
    public String getImageUrl() {
        return imageSrc;
    }

    public String getPictureUrl() {
        return imageSrc;
    }

    public void setImageSrc(String imageSrc) {
        this.imageSrc = imageSrc;
    }

    /**
     * Width and height are plain ints, 0 when no size was set for the block.
     */
    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getImageIndex() {
        return picIndex;
    }

    public void setPicIndex(int picIndex) {
        this.picIndex = picIndex;
    }

    public String getBrandId() {
        return brandId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    /**
     * All three category getters return the one category field set by setCategory.
     */
    public String getCategoryId() {
        return category;
    }

    public String getProductCatId() {
        return category;
    }

    public String getProductCategoryId() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getBrandImageUrl() {
        return imageUrl;
    }

    public String getUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    /**
     * Comment count is kept as text as given, not parsed.
     */
    public String getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(String commentCount) {
        this.commentCount = commentCount;
    }

    public void setBrandScore(Double brandScore) {
        this.brandScore = brandScore;
    }

    /**
     * Product picture; getThumbUrl and getCoverUrl return the same field.
     */
    public String getProductImageUrl() {
        return productImage;
    }

    public String getThumbUrl() {
        return productImage;
    }

    public String getCoverUrl() {
        return productImage;
    }

    public void setProductImage(String productImage) {
        this.productImage = productImage;
    }

    public String getProductId() {
        return productId;
    }

    public String getItemId() {
        return productId;
    }

    /**
     * Returns productId: a block set with id "a1" and product id "p9" gives "p9" here and from
     * getItemId, and "a1" only from getArticleId.
     */
    public String getId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getName() {
        return name;
    }

    public String getProductName() {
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

    public void setProductScore(Double productScore) {
        this.productScore = productScore;
    }

    public String getLabel() {
        return number;
    }

    public String getTitle() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    /**
     * The brand score of a brand block; only brand blocks have one.
     */
    public double getScore() {
        // Unboxes brandScore, so it throws NullPointerException when setBrandScore was never
        // called or was given null; a brand score of 4.5 returns 4.5.
        return brandScore;
    }
}
