/*
 * Holds one share as a Serializable object whose fields are written by setters. Many fields answer
 * to two or three getter or setter names, for example id, favorite, liked, poster and
 * productsCount. Every alias reads or writes the one field, so the last write through any name
 * wins. List fields start empty except comments and products, which stay null until set; the
 * bitmap is transient and is not carried through serialization.
 */
package com.dorraro.dajia.bean;

import android.graphics.Bitmap;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One share (晒贝) with its images, tags, author, like/comment counts and share texts, as parsed
 * by ResponseParser.parseProductInfo and listed on the share screens. The author is also read
 * as the default SKU / user, the content as the brand line, the like count as sold and the
 * comment count as stock; pinned marks a pending upload and deleted a removed item.
 */
public class ProductInfo implements Serializable {

    private String id;
    private int topicTagId;
    private String content;
    private String activityTitle;
    private String contentShowType;
    /**
     * Defaults to "0", so getDisplayPrice returns "0" for a share whose show type was never set;
     * setListShowType and setDisplayPrice both write it.
     */
    private String listShowType = "0";
    private String favoriteCount;
    private int likeCount;
    private int commentCount;
    private String insertTimeText;
    private long insertTime;
    /**
     * Starts as a new TopicGroup, so getTopic and getSpec return the same non-null object from the
     * start; there is no setter to replace it.
     */
    private TopicGroup topic = new TopicGroup();
    private int favorite;
    /**
     * Images can be replaced by setSpecList and image tags by setImageTags; likeUsers has no
     * setter and is filled through the stored list getLikeUsers returns.
     */
    private List<SpecItem> images = new ArrayList<>();
    private List<ImageTag> imageTags = new ArrayList<>();
    private List<UserInfo2> likeUsers = new ArrayList<>();
    private boolean liked;
    private boolean poster;
    private int followState;
    /**
     * Defaults to NOT_RECOMMEND, so getType returns 0 until setRecommend runs.
     */
    private RecommendType recommend = RecommendType.NOT_RECOMMEND;
    private String shareTitle;
    private String shareContent;
    private String shareUrl;
    private String shareImage;
    private String shareWeibo;
    private int productsCount;
    private UserInfo2 author;
    private List<SortableCategory> tags = new ArrayList<>();
    /**
     * No initial value: getRelatedProducts returns null until setComments runs, and getProductList
     * returns null until setProducts runs.
     */
    private List<Comment> comments;
    private List<ShopInfo> products;
    private int page;
    /**
     * Bitmap does not implement Serializable. Marking the field transient keeps serialization from
     * failing with NotSerializableException while a bitmap is held, and the field reads null after
     * deserialization.
     */
    private transient Bitmap image;
    private String summary;
    private int weight;
    /**
     * The four flags start false and change only through their setters.
     */
    private boolean pinned;
    private boolean deleted;
    private boolean selected;
    private boolean visible;

    public String getId() {
        return id;
    }

    public String getShareId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Writes the same id field as setId; calling setId("12") then setShareId("34") leaves getId
     * and getShareId both returning "34".
     */
    public void setShareId(String id) {
        this.id = id;
    }

    /**
     * Reads topicTagId, 0 until setTopicTagId runs.
     */
    public int getActivityId() {
        return topicTagId;
    }

    public void setTopicTagId(int topicTagId) {
        this.topicTagId = topicTagId;
    }

    public String getContent() {
        return content;
    }

    public String getBrand() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setBrand(String content) {
        this.content = content;
    }

    public String getActivityTag() {
        return activityTitle;
    }

    public void setActivityTitle(String activityTitle) {
        this.activityTitle = activityTitle;
    }

    public void setContentShowType(String contentShowType) {
        this.contentShowType = contentShowType;
    }

    public String getDisplayPrice() {
        return listShowType;
    }

    public void setListShowType(String listShowType) {
        this.listShowType = listShowType;
    }

    public void setDisplayPrice(String listShowType) {
        this.listShowType = listShowType;
    }

    public void setFavoriteCount(String favoriteCount) {
        this.favoriteCount = favoriteCount;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public int getSold() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public void setSold(int likeCount) {
        this.likeCount = likeCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public int getStock() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public void setInsertTimeText(String insertTimeText) {
        this.insertTimeText = insertTimeText;
    }

    /**
     * Returns the numeric insertTime; the text form from setInsertTimeText is kept separately and
     * can differ from it.
     */
    public long getCreatedTime() {
        return insertTime;
    }

    public void setInsertTime(long insertTime) {
        this.insertTime = insertTime;
    }

    public TopicGroup getTopic() {
        return topic;
    }

    public TopicGroup getSpec() {
        return topic;
    }

    /**
     * Returns favorite, which setFavorite and setRating both write.
     */
    public int getRating() {
        return favorite;
    }

    public void setFavorite(int favorite) {
        this.favorite = favorite;
    }

    public void setRating(int favorite) {
        this.favorite = favorite;
    }

    /**
     * Returns the stored list itself, not a copy, so callers that add to it change this share.
     */
    public List<SpecItem> getImages() {
        return images;
    }

    public List<SpecItem> getSpecList() {
        return images;
    }

    /**
     * Replaces the stored list, so lists fetched earlier through getImages or getSpecList no
     * longer follow this share; passing null makes both getters return null.
     */
    public void setSpecList(List<SpecItem> images) {
        this.images = images;
    }

    public List<ImageTag> getImageTags() {
        return imageTags;
    }

    public void setImageTags(List<ImageTag> imageTags) {
        this.imageTags = imageTags;
    }

    public List<UserInfo2> getLikeUsers() {
        return likeUsers;
    }

    public boolean isLiked() {
        return liked;
    }

    /**
     * Returns liked; isLiked gives the same value, and setLiked and setOnSale both write it.
     */
    public boolean getOnSale() {
        return liked;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public void setOnSale(boolean liked) {
        this.liked = liked;
    }

    public boolean getFeatured() {
        return poster;
    }

    /**
     * Returns poster, the same value as getFeatured; setPoster and setFeatured both write it.
     */
    public boolean isOwnShare() {
        return poster;
    }

    public void setPoster(boolean poster) {
        this.poster = poster;
    }

    public void setFeatured(boolean poster) {
        this.poster = poster;
    }

    public int getFollowStatus() {
        return followState;
    }

    public void setFollowState(int followState) {
        this.followState = followState;
    }

    public RecommendType getRecommendType() {
        return recommend;
    }

    public void setRecommend(RecommendType recommend) {
        this.recommend = recommend;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareContent() {
        return shareContent;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public String getShareLinkUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getShareImageUrl() {
        return shareImage;
    }

    public void setShareImage(String shareImage) {
        this.shareImage = shareImage;
    }

    /**
     * Returns the value stored by setShareWeibo.
     */
    public String getPrefix() {
        return shareWeibo;
    }

    public void setShareWeibo(String shareWeibo) {
        this.shareWeibo = shareWeibo;
    }

    /**
     * Returns productsCount, which setProductsCount and setRatingCount both write.
     */
    public int getRatingCount() {
        return productsCount;
    }

    public void setProductsCount(int productsCount) {
        this.productsCount = productsCount;
    }

    public void setRatingCount(int productsCount) {
        this.productsCount = productsCount;
    }

    /**
     * Returns author, null until setAuthor or setDefaultSku runs; getUser gives the same object.
     */
    public UserInfo2 getDefaultSku() {
        return author;
    }

    public UserInfo2 getUser() {
        return author;
    }

    public void setAuthor(UserInfo2 author) {
        this.author = author;
    }

    public void setDefaultSku(UserInfo2 author) {
        this.author = author;
    }

    public List<SortableCategory> getTags() {
        return tags;
    }

    /**
     * Same stored tag list as getTags; there is no setter, so tags are added through either
     * returned list.
     */
    public List<SortableCategory> getCategoryTree() {
        return tags;
    }

    public List<Comment> getRelatedProducts() {
        return comments;
    }

    public void setComments(List<Comment> comments) {
        this.comments = comments;
    }

    public List<ShopInfo> getProductList() {
        return products;
    }

    public void setProducts(List<ShopInfo> products) {
        this.products = products;
    }

    public int getSharePage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    /**
     * Null unless setImage was called on this instance, including after deserialization.
     */
    public Bitmap getImage() {
        return image;
    }

    public void setImage(Bitmap image) {
        this.image = image;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public boolean getPinned() {
        return pinned;
    }

    public void setPinned(boolean pinned) {
        this.pinned = pinned;
    }

    public boolean getDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public boolean getSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean getVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /**
     * The recommend code as the server sends it (0 none, 1 site, 2 group, 3 label).
     */
    public int getType() {
        // ordinal() turns NOT_RECOMMEND into 0, GLOBLE_RECOMMEND into 1, GROUP_RECOMMEND into 2
        // and LABEL_RECOMMEND into 3; a GROUP_RECOMMEND share therefore returns 2.
        return recommend.ordinal();
    }

    /**
     * How the share is recommended: not at all, on the whole site, in its group or under a label.
     */
    public enum RecommendType {
        /**
         * Constant order fixes the codes getType returns, so inserting or reordering constants
         * changes them.
         */
        NOT_RECOMMEND,
        GLOBLE_RECOMMEND,
        GROUP_RECOMMEND,
        LABEL_RECOMMEND
    }
}
