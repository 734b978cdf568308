/*
 * Holds one list-page entry of a story or experience as plain fields set one by one, with no lists
 * and no derived values. Not every field has both a setter and a getter. viewCount and recommended
 * can be read but have no setter in this class, so they hold Java's defaults of 0 and false unless
 * the fields are assigned some other way.
 */
package com.dorraro.dajia.bean;

/**
 * A story or experience of a list page.
 */
public class ContentBase {
    private String id;
    private String cover;
    private String description;
    private String title;
    private String relatedUserId;
    private String relatedName;
    private String insertTime;
    private int likeCount;
    private int commentCount;
    /**
     * Read through getViewCount only. With no setter here, it stays 0 unless the field is assigned
     * directly.
     */
    private int viewCount;
    private String nickname;
    private String avatar;
    private boolean liked;
    /**
     * Read through isRecommended only, and false by default.
     */
    private boolean recommended;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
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

    public void setRelatedUserId(String relatedUserId) {
        this.relatedUserId = relatedUserId;
    }

    public void setRelatedName(String relatedName) {
        this.relatedName = relatedName;
    }

    /**
     * Returns the string exactly as it was set, with no parsing or formatting.
     */
    public String getInsertTime() {
        return insertTime;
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

    public int getViewCount() {
        return viewCount;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public boolean isRecommended() {
        return recommended;
    }
}
