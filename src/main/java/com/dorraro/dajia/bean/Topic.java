package com.dorraro.dajia.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * An article's detail (ResponseParser.parseTopicDetail): its body blocks, related brands,
 * products and tags, recommended articles, cover images and author. PicTextArticleDetailActivity
 * reads it through other names: getId the title, getContent the summary, getCategory the origin
 * URL, getTags the covers, getCreatedAt the publish time, getViewCount the source (statement
 * code), getLikeCount the comment count, isPinned the favorite flag, getImages the body blocks,
 * getLikers the related brands, getReplies the related products, getAttachments the related tags
 * and getComments / getPictures the recommended articles.
 */
public class Topic {

    /**
     * id has only a setter and getId returns the title, so the article id cannot be read back from
     * this object.
     */
    private String id;
    private String title;
    private int source;
    private String originUrl;
    private long publishTime;
    private int commentCount;
    /**
     * clickCount has only a setter; getViewCount returns source, not clicks.
     */
    private int clickCount;
    private String summary;
    private List<String> covers = new ArrayList<>();
    /**
     * author has no default, unlike the lists, so getAuthor returns null until setAuthor is
     * called.
     */
    private UserInfo2 author;
    private boolean favorite;
    /**
     * All ProductItem lists start empty and have no setters, so callers fill them through the
     * getters. Each list is shared by two or three getters.
     */
    private List<ProductItem> contents = new ArrayList<>();
    private List<ProductItem> relatedBrands = new ArrayList<>();
    private List<ProductItem> relatedProducts = new ArrayList<>();
    private List<ProductItem> recommends = new ArrayList<>();
    private List<ProductItem> relatedTags = new ArrayList<>();

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getViewCount() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public String getCategory() {
        return originUrl;
    }

    public void setOriginUrl(String originUrl) {
        this.originUrl = originUrl;
    }

    public long getCreatedAt() {
        return publishTime;
    }

    public void setPublishTime(long publishTime) {
        this.publishTime = publishTime;
    }

    public int getLikeCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public void setClickCount(int clickCount) {
        this.clickCount = clickCount;
    }

    public String getContent() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public List<String> getCovers() {
        return covers;
    }

    public List<String> getTags() {
        return covers;
    }

    public UserInfo2 getAuthor() {
        return author;
    }

    public void setAuthor(UserInfo2 author) {
        this.author = author;
    }

    public boolean isPinned() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public List<ProductItem> getContents() {
        return contents;
    }

    public List<ProductItem> getImages() {
        return contents;
    }

    public List<ProductItem> getRelatedBrands() {
        return relatedBrands;
    }

    public List<ProductItem> getLikers() {
        return relatedBrands;
    }

    public List<ProductItem> getRelatedProducts() {
        return relatedProducts;
    }

    public List<ProductItem> getReplies() {
        return relatedProducts;
    }

    public List<ProductItem> getRecommends() {
        return recommends;
    }

    /**
     * getComments and getPictures both return recommends, so a change through one shows through
     * the other.
     */
    public List<ProductItem> getComments() {
        return recommends;
    }

    public List<ProductItem> getPictures() {
        return recommends;
    }

    public List<ProductItem> getRelatedTags() {
        return relatedTags;
    }

    public List<ProductItem> getAttachments() {
        return relatedTags;
    }
}
