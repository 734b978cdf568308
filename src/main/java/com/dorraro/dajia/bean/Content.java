/*
 * Holds the detail of one story or experience as plain fields filled through setters, and several
 * getters read one field under different names. Each list field starts as an empty ArrayList and
 * has no setter, so callers fill it by adding to the list a getter returns, and every alias of
 * that getter hands back the same list object. No getter computes anything: counts such as the
 * product count are stored values, not sizes of the lists.
 */
package com.dorraro.dajia.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The detail of a story or experience: its header fields, content blocks, likers, products and
 * hot comments. The story screens read some fields under other names: getAuthorId is the related
 * user id, getAuthor/getAuthorName the nickname, getAvatarUrl the avatar, getCoverUrl the cover,
 * getSummary the description, getTopic/getShareTag the weibo share text, getPageCount the
 * comment page count, getRank the product count, getItems/getPinnedNotes the content blocks,
 * getLikers the like users and getNotes the products.
 */
public class Content {
    private String id;
    private String cover;
    private String description;
    private String title;
    private String relatedUserId;
    private String insertTime;
    private int likeCount;
    private int commentCount;
    /**
     * Stored as received and never derived from the size of comments, so the two need not match.
     */
    private int commentPageCount;
    private String nickname;
    private String avatar;
    /**
     * False until setLiked(true) is called; isLiked returns it unchanged.
     */
    private boolean liked;
    /**
     * Returned by both getProductCount and getRank. It is never recomputed from products, so the
     * count and the list can disagree if only one of them is updated.
     */
    private int productCount;
    private String shareWeibo;
    /**
     * getContents, getItems and getPinnedNotes return this very instance, so an item added through
     * one alias is seen through the others. No setter replaces the list.
     */
    private List<ProductItem> contents = new ArrayList<ProductItem>();
    /**
     * Shared by getLikeUsers and getLikers. It starts empty and is filled only by adding to the
     * returned list.
     */
    private List<UserInfo2> likeUsers = new ArrayList<UserInfo2>();
    /**
     * Shared by getProducts and getNotes, and filled the same way as the other lists.
     */
    private List<ProductItem> products = new ArrayList<ProductItem>();
    /**
     * Has only a getter, so comments are added to the returned list rather than set.
     */
    private List<Comment> comments = new ArrayList<Comment>();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCover() {
        return cover;
    }

    /**
     * Returns the same cover value as getCover.
     */
    public String getCoverUrl() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    /**
     * The only reader of description; no getter here carries the field's own name.
     */
    public String getSummary() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAuthorId() {
        return relatedUserId;
    }

    public void setRelatedUserId(String relatedUserId) {
        this.relatedUserId = relatedUserId;
    }

    public void setInsertTime(String insertTime) {
        this.insertTime = insertTime;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getPageCount() {
        return commentPageCount;
    }

    public void setCommentPageCount(int commentPageCount) {
        this.commentPageCount = commentPageCount;
    }

    public String getAuthor() {
        return nickname;
    }

    public String getAuthorName() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getAvatarUrl() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public boolean isLiked() {
        return liked;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public int getProductCount() {
        return productCount;
    }

    public int getRank() {
        return productCount;
    }

    public void setProductCount(int productCount) {
        this.productCount = productCount;
    }

    public String getTopic() {
        return shareWeibo;
    }

    public String getShareTag() {
        return shareWeibo;
    }

    public void setShareWeibo(String shareWeibo) {
        this.shareWeibo = shareWeibo;
    }

    public List<ProductItem> getContents() {
        return contents;
    }

    public List<ProductItem> getItems() {
        return contents;
    }

    public List<ProductItem> getPinnedNotes() {
        return contents;
    }

    public List<UserInfo2> getLikeUsers() {
        return likeUsers;
    }

    public List<UserInfo2> getLikers() {
        return likeUsers;
    }

    public List<ProductItem> getProducts() {
        return products;
    }

    public List<ProductItem> getNotes() {
        return products;
    }

    public List<Comment> getComments() {
        return comments;
    }
}
