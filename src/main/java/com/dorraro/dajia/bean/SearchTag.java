/*
 * Describes a hot product through setters for its id, name, comment counts, cover and newest
 * comment. Several getters read those fields under other names.
 */
package com.dorraro.dajia.bean;

/**
 * A hot product with its comment counts and the newest comment. getRank gives the good comment
 * count and getIcon the cover.
 */
public class SearchTag {

    private String id;
    private String name;
    private int commentCount;
    private int goodCommentCount;
    private String cover;
    private String commentUser;
    private String commentUid;
    private String commentBody;

    /**
     * getTagKey returns the id given to setId.
     */
    public String getTagKey() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * getCount returns all comments, while getRank returns only the good ones. For example, 40
     * comments of which 25 are good gives getCount 40 and getRank 25.
     */
    public int getCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getRank() {
        return goodCommentCount;
    }

    public void setGoodCommentCount(int goodCommentCount) {
        this.goodCommentCount = goodCommentCount;
    }

    public String getIcon() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setCommentUser(String commentUser) {
        this.commentUser = commentUser;
    }

    public void setCommentUid(String commentUid) {
        this.commentUid = commentUid;
    }

    public void setCommentBody(String commentBody) {
        this.commentBody = commentBody;
    }
}
