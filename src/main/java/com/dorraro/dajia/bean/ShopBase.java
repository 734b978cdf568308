/*
 * Holds one reply under a comment: its text, author, the comment it belongs to and the comment it
 * answers. Both user fields start as empty UserInfo2 objects, so their getters return non-null
 * unless setOwner is given null. getCommentId returns the parent comment and getReplyToId the
 * answered one.
 */
package com.dorraro.dajia.bean;

import java.io.Serializable;

/**
 * One reply (floor) under a comment: its author, the comment it belongs to (parentId) and the
 * comment it answers (replyCommentId, replyUser).
 */
public class ShopBase implements Serializable {

    private String id;
    private String content;
    /**
     * Created eagerly, so a reply filled without author data still yields an object from getUser;
     * setOwner replaces it.
     */
    private UserInfo2 user = new UserInfo2();
    private UserInfo2 replyUser = new UserInfo2();
    private String parentId;
    private String replyCommentId;
    private String targetId;
    private long time;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public void setOwner(UserInfo2 user) {
        this.user = user;
    }

    public UserInfo2 getReplyUser() {
        return replyUser;
    }

    /**
     * Returns the same object as getReplyUser.
     */
    public UserInfo2 getReplyToUser() {
        return replyUser;
    }

    public String getCommentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getReplyToId() {
        return replyCommentId;
    }

    public void setReplyCommentId(String replyCommentId) {
        this.replyCommentId = replyCommentId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    /**
     * Returns the value given to setTime; it is zero until set.
     */
    public long getCreateTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
