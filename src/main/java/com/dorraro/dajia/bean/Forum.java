/*
 * Holds one forum thread of a list as plain fields, plus an author object and a list of cover
 * urls. The author and the covers are created with the object and have no setters, so callers fill
 * them through the instances that getAuthor and getCovers return. getImages hands back the same
 * covers list. Times and flags are plain ints stored and returned without conversion.
 */
package com.dorraro.dajia.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A forum thread of a thread list. getReplyCount is the comment count, getEssenceFlag the digest
 * flag, getCreateTime the publish time, getLastUpdate the last post time and getImages the cover
 * urls.
 */
public class Forum {
    private String id;
    private String title;
    private String summary;
    /**
     * Never replaced, so the author's fields are set on the instance that getAuthor returns.
     */
    private UserInfo2 author = new UserInfo2();
    /**
     * Returned as getReplyCount; the stored count is not tied to any list held here.
     */
    private int commentCount;
    private int clickCount;
    private int fid;
    private String forumName;
    private int topped;
    /**
     * Returned unchanged by getCreateTime, with no unit or time-zone handling in this class.
     */
    private int publishTime;
    /**
     * Returned unchanged by getLastUpdate, in the same form as publishTime.
     */
    private int lastPostTime;
    /**
     * getEssenceFlag returns the raw int, and nothing here maps it to a boolean.
     */
    private int digest;
    /**
     * Shared by getCovers and getImages. It starts empty and is filled by adding to the returned
     * list.
     */
    private List<String> covers = new ArrayList<String>();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public UserInfo2 getAuthor() {
        return author;
    }

    public int getReplyCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getClickCount() {
        return clickCount;
    }

    public void setClickCount(int clickCount) {
        this.clickCount = clickCount;
    }

    public void setFid(int fid) {
        this.fid = fid;
    }

    public void setForumName(String forumName) {
        this.forumName = forumName;
    }

    public void setTopped(int topped) {
        this.topped = topped;
    }

    public int getCreateTime() {
        return publishTime;
    }

    public void setPublishTime(int publishTime) {
        this.publishTime = publishTime;
    }

    public int getLastUpdate() {
        return lastPostTime;
    }

    public void setLastPostTime(int lastPostTime) {
        this.lastPostTime = lastPostTime;
    }

    public int getEssenceFlag() {
        return digest;
    }

    public void setDigest(int digest) {
        this.digest = digest;
    }

    public List<String> getCovers() {
        return covers;
    }

    public List<String> getImages() {
        return covers;
    }
}
