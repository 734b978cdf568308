/*
 * Holds one comment as plain fields, each exposed under one or more accessor names that read or
 * write the same field, so setting through any alias changes what every other alias returns. The
 * author and the reply object are created with the comment, so getUser and getReply return an
 * object rather than null until a setter replaces it; the image and reply lists are likewise
 * created empty and filled through the list their getters return. target has no default and stays
 * null until setTarget or setTargetType is called.
 */
package com.dorraro.dajia.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A comment or rating on an article, product or brand, with its author, images, the reply it
 * answers and its replies. The screens read some fields under other names: getAuthor is the
 * user, getItemId the id, getBrandId the target id, getCreatedTime the time, isUp/getUpCount the
 * liked flag and like count, getTargetType the target, getTargetTitle the target name,
 * getCategoryId and getProductCatId the product category, getPics the images, getReplyComment
 * and getParent the reply, and getType the type2 field.
 */
public class Comment implements Serializable {

    /**
     * What a comment is about.
     */
    public enum CommentTarget {
        ARTICLE, PRODUCT, BRAND
    }

    private String id;
    private String title;
    private String content;
    private UserInfo2 user = new UserInfo2();
    private CommentTarget target;
    private String targetId;
    private String targetName;
    private String articleId;
    private String productId;
    private String productName;
    private String productCategory;
    /**
     * parentId is kept apart from reply: setParentId writes only this string, and getParent
     * returns the reply object, not this id.
     */
    private String parentId;
    private String productCategoryName;
    /**
     * brandName, source and label have getters but no setters in this class, so an object filled
     * only through these methods returns null for them.
     */
    private String brandName;
    private String type2;
    private String category;
    private String source;
    private String label;
    private long time;
    private int score;
    private int likeCount;
    private boolean liked;
    private boolean hot;
    private int replyCount;
    private int favoriteNum;
    private boolean favorited;
    /**
     * getReply, getReplyComment and getParent all return this same object, so a change made
     * through one is seen through the others.
     */
    private ShopSummary reply = new ShopSummary();
    /**
     * Declared as ArrayList rather than List, so getImages and getPics hand out that concrete
     * type; both return this field itself.
     */
    private ArrayList<String> images = new ArrayList<String>();
    /**
     * No setter exists; replies are added to the list getReplies returns.
     */
    private List<ShopBase> replies = new ArrayList<ShopBase>();

    public String getId() {
        return id;
    }

    public String getItemId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public UserInfo2 getUser() {
        return user;
    }

    public UserInfo2 getAuthor() {
        return user;
    }

    public void setUser(UserInfo2 user) {
        this.user = user;
    }

    public CommentTarget getTarget() {
        return target;
    }

    public CommentTarget getTargetType() {
        return target;
    }

    public void setTarget(CommentTarget target) {
        this.target = target;
    }

    /**
     * setTarget and setTargetType both write target, so getTarget and getTargetType always return
     * the same value.
     */
    public void setTargetType(CommentTarget target) {
        this.target = target;
    }

    public String getTargetId() {
        return targetId;
    }

    /**
     * Returns targetId whatever the target is, so for a product or article comment this is that
     * item's id, not a brand's.
     */
    public String getBrandId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public String getTargetName() {
        return targetName;
    }

    public String getTargetTitle() {
        return targetName;
    }

    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }

    public String getArticleId() {
        return articleId;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    /**
     * Both getCategoryId and getProductCatId read productCategory; productCategoryName is a
     * separate field with no getter here.
     */
    public String getCategoryId() {
        return productCategory;
    }

    public String getProductCatId() {
        return productCategory;
    }

    public void setProductCategory(String productCategory) {
        this.productCategory = productCategory;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setProductCategoryName(String productCategoryName) {
        this.productCategoryName = productCategoryName;
    }

    public String getBrandName() {
        return brandName;
    }

    /**
     * Returns type2, not a separate type field; setType and setType2 both write it, so the last
     * call decides the value.
     */
    public String getType() {
        return type2;
    }

    public void setType(String type2) {
        this.type2 = type2;
    }

    public void setType2(String type2) {
        this.type2 = type2;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getSource() {
        return source;
    }

    public String getLabel() {
        return label;
    }

    public long getTime() {
        return time;
    }

    public long getCreatedTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public int getUpCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    /**
     * Writes the same likeCount as setLikeCount, so getLikeCount and getUpCount always agree.
     */
    public void setUpCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public boolean isLiked() {
        return liked;
    }

    public boolean isUp() {
        return liked;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    /**
     * Same field as setLiked: isLiked and isUp read one flag, so the last of the two setters to
     * run wins.
     */
    public void setUp(boolean liked) {
        this.liked = liked;
    }

    public boolean isHot() {
        return hot;
    }

    public void setHot(boolean hot) {
        this.hot = hot;
    }

    public int getReplyCount() {
        return replyCount;
    }

    public void setReplyCount(int replyCount) {
        this.replyCount = replyCount;
    }

    public int getFavoriteNum() {
        return favoriteNum;
    }

    public void setFavoriteNum(int favoriteNum) {
        this.favoriteNum = favoriteNum;
    }

    public boolean isFavorited() {
        return favorited;
    }

    public void setFavorited(boolean favorited) {
        this.favorited = favorited;
    }

    public ShopSummary getReply() {
        return reply;
    }

    public ShopSummary getReplyComment() {
        return reply;
    }

    public ShopSummary getParent() {
        return reply;
    }

    public void setReply(ShopSummary reply) {
        this.reply = reply;
    }

    public ArrayList<String> getImages() {
        return images;
    }

    public ArrayList<String> getPics() {
        return images;
    }

    public List<ShopBase> getReplies() {
        return replies;
    }
}
