/*
 * Wraps a single enum of seventeen message kinds; the class itself has no fields or methods.
 */
package com.dorraro.dajia.bean;

/**
 * Older message holder; only its type enum is still referenced (by MessageTypeSwitchMap).
 */
public class Message {

    /**
     * These constants match the first seventeen of Message2.MessageType by name and order, so
     * their ordinals agree.
     */
    public enum Type {
        MSG_COMMENT_ARTICLE,
        MSG_REPLY_ARTICLE_COMMENT,
        MSG_REPLY_BRAND_COMMENT,
        MSG_REPLY_BRAND_COMMENT_REPLY,
        MSG_REPLY_PRODUCT_COMMENT,
        MSG_REPLY_PRODUCT_COMMENT_REPLY,
        MSG_REPLY_POST_COMMENT,
        MSG_COMMENT_POST,
        MSG_REPLY_SHAIBEI,
        MSG_UP_ARTICLE_COMMENT,
        MSG_UP_POST_COMMENT,
        MSG_UP_BRAND_COMMENT,
        MSG_UP_PRODUCT_COMMENT,
        MSG_UP_SHAIBEI,
        MSG_LIKE_ARTICLE,
        MSG_LIKE_FORUM,
        MSG_LIKE_SHAIBEI
    }
}
