/*
 * Holds the reply that a hot comment answers. getReplyContent, getContent and getText return the
 * same text, and getReplyUser and getUser return the same UserInfo2.
 */
package com.dorraro.dajia.bean;

import java.io.Serializable;

/**
 * The reply a hot comment answers: its text, comment id and author.
 */
public class ShopSummary implements Serializable {

    private String replyContent;
    private String replyCommentId;
    /**
     * Starts as an empty UserInfo2, so both user getters return non-null until setReplyUser is
     * given null.
     */
    private UserInfo2 replyUser = new UserInfo2();

    public String getReplyContent() {
        return replyContent;
    }

    public String getContent() {
        return replyContent;
    }

    public String getText() {
        return replyContent;
    }

    public void setReplyContent(String replyContent) {
        this.replyContent = replyContent;
    }

    public void setReplyCommentId(String replyCommentId) {
        this.replyCommentId = replyCommentId;
    }

    public UserInfo2 getReplyUser() {
        return replyUser;
    }

    public UserInfo2 getUser() {
        return replyUser;
    }

    public void setReplyUser(UserInfo2 replyUser) {
        this.replyUser = replyUser;
    }
}
