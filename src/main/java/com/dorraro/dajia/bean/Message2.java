/*
 * Holds one message-center row whose fields are all written through setters: its kind, display
 * type, message, comment and target ids, target name, product category, image, text, sender, time,
 * read flag, log id, status and count. Four getters read a field other than the one they are named
 * for. Renaming or retyping a field therefore means checking every getter that returns it, not
 * only its namesake. The nested enum gives the kinds a row can carry.
 */
package com.dorraro.dajia.bean;

/**
 * One row of the message center (replies, likes, system notices), built by ResponseParser from
 * the message list responses. MessageReplyView reads the target title through getArticleId, the
 * target id through getTitle, the message text through getTargetName and the brand's product
 * category through getExtra.
 */
public class Message2 {

    private MessageType type;
    private Article.ArticleType showType;
    private String messageId;
    private String commentId;
    /**
     * Target id; returned by both getTargetId and getTitle.
     */
    private String targetId;
    /**
     * Target name; getArticleId is the only getter that returns it.
     */
    private String targetName;
    private String productCategory;
    private String imageUrl;
    /**
     * Message text; returned by both getContent and getTargetName.
     */
    private String content;
    private UserInfo2 sender;
    private long time;
    private boolean read;
    private int logId;
    private int status;
    private int count;

    public MessageType getType() {
        return type;
    }

    public void setType(MessageType type) {
        this.type = type;
    }

    public void setShowType(Article.ArticleType showType) {
        this.showType = showType;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getTitle() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    /**
     * Returns content rather than targetName: a row set with target name "Red lipstick" and
     * content "Nice colour" gives "Nice colour" here, the same as getContent.
     */
    public String getTargetName() {
        return content;
    }

    /**
     * Returns targetName; for the row above this gives "Red lipstick", a name rather than an id.
     */
    public String getArticleId() {
        return targetName;
    }

    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }

    /**
     * Returns productCategory as stored by setProductCategory, null until that runs.
     */
    public String getExtra() {
        return productCategory;
    }

    public void setProductCategory(String productCategory) {
        this.productCategory = productCategory;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public UserInfo2 getSender() {
        return sender;
    }

    public void setSender(UserInfo2 sender) {
        this.sender = sender;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public void setLogId(int logId) {
        this.logId = logId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * Message kinds; ResponseParser.toMessageType maps the server's msg_type codes onto them.
     */
    public enum MessageType {
        /**
         * The first seventeen constants repeat Message.Type in the same order, while the eleven
         * from MSG_CONTENT_ARTICLE to MSG_SYSTEM exist only here. Reordering them changes their
         * ordinal values.
         */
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
        MSG_LIKE_SHAIBEI,
        MSG_CONTENT_ARTICLE,
        MSG_COMTENT_PRODUCT,
        MSG_CONTENT_BRAND,
        MSG_CONTENT_APP,
        MSG_CONTENT_EVALUATING_CAT,
        MSG_CONTENT_CHOOSE_RRO_CAT,
        MSG_CONTENT_FLOW,
        MSG_CONTENT_H5,
        MSG_CONTENT_FORUM_DETAIL,
        MSG_CONTENT_FORUM,
        MSG_SYSTEM
    }
}
