package com.dorraro.dajia.bean;

import java.io.Serializable;

/**
 * The fields of a new comment, reply or rating as addProductComment sends them. The screens fill
 * them under other names: setUserId is the uid, setUserToken the token, setTargetId, setProductId
 * and setBrandId the item id, setTargetType the type, setCommentId the replied comment id, and
 * setProductCatId and setCategoryId the product category, setTagIds the images (the asset ids of the
 * uploaded pictures, as a JSON array).
 */
public class CommentForm implements Serializable {
    /**
     * Every field is a String, score included, so numbers are turned into text before they are
     * set.
     */
    private String uid;
    private String token;
    /**
     * setTargetId, setProductId and setBrandId all write itemId, so only the last call before
     * sending counts.
     */
    private String itemId;
    private String content;
    /**
     * setType and setTargetType write the same field.
     */
    private String type;
    private String replyUserId;
    private String replyCommentId;
    private String score;
    private String parentId;
    /**
     * setProductCatId and setCategoryId both write productCategory.
     */
    private String productCategory;
    /**
     * A JSON array of the uploaded pictures' asset ids, such as ["a1","a2"] for two pictures.
     * setTagIds fills it.
     */
    private String images;

    public String getUid() {
        return uid;
    }

    /**
     * Fills uid; setToken and setUserToken both fill token.
     */
    public void setUserId(String uid) {
        this.uid = uid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserToken(String token) {
        this.token = token;
    }

    public String getItemId() {
        return itemId;
    }

    public void setTargetId(String itemId) {
        this.itemId = itemId;
    }

    public void setProductId(String itemId) {
        this.itemId = itemId;
    }

    public void setBrandId(String itemId) {
        this.itemId = itemId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTargetType() {
        return type;
    }

    public void setTargetType(String type) {
        this.type = type;
    }

    public String getReplyUserId() {
        return replyUserId;
    }

    public String getReplyCommentId() {
        return replyCommentId;
    }

    /**
     * Stores the id of the comment being replied to.
     */
    public void setCommentId(String replyCommentId) {
        this.replyCommentId = replyCommentId;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getProductCategory() {
        return productCategory;
    }

    public void setProductCatId(String productCategory) {
        this.productCategory = productCategory;
    }

    public void setCategoryId(String productCategory) {
        this.productCategory = productCategory;
    }

    public String getImages() {
        return images;
    }

    public void setTagIds(String images) {
        this.images = images;
    }
}
