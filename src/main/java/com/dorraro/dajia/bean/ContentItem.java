package com.dorraro.dajia.bean;

/**
 * One of my comments: the article it is on, the comment and the first reply to it. getKind is
 * the article, getCreatedTime the time, getUrl the comment text and getOwner the reply.
 */
public class ContentItem {
    private Article article = new Article();
    private String commentId;
    private String content;
    private int time;
    private ShopBase reply;

    public Article getArticle() {
        return article;
    }

    public Article getKind() {
        return article;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public String getUrl() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getCreatedTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public ShopBase getOwner() {
        return reply;
    }

    public void setReply(ShopBase reply) {
        this.reply = reply;
    }
}
