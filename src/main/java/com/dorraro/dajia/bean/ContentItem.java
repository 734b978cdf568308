package com.dorraro.dajia.bean;

/**
 * One of my comments: the article it is on, the comment and the first reply to it.
 */
public class ContentItem {
    /**
     * article starts as an empty Article and has no setter, so getArticle never returns null and
     * callers fill that one object in place.
     */
    private Article article = new Article();
    private String commentId;
    private String content;
    private int time;
    /**
     * reply has no default and stays null for a comment without a reply, so check it before use.
     */
    private ShopBase reply;

    public Article getArticle() {
        return article;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public ShopBase getReply() {
        return reply;
    }

    public void setReply(ShopBase reply) {
        this.reply = reply;
    }
}
