/*
 * Holds one article as a list or favorite response gives it, as plain fields behind getters and
 * setters, and nests: each sub-article is itself an Article, so a subject and its children form a
 * tree of the same type. The covers and sub-articles have no setters; they start as empty lists
 * and are filled through the list their getters return, which is this object's own field, so there
 * is no null list to guard against. Being Serializable, an article is written together with its
 * covers and its whole sub-article tree.
 */
package com.dorraro.dajia.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * An article of the article lists, as the list and favorite responses give it. getType is the
 * show type and getSubArticles the sub-articles of a subject.
 * category is the channel the local cache stores the article under.
 */
public class Article implements Serializable {

    /**
     * How an article is shown in a list.
     */
    public enum ArticleType {
        NORMAL, NORMAL_INFO_PAGE, NORMAL_INFO_PAGE2, NORMAL_SIMP, NORMAL_IN_EXP, BIG_PIC, MULTI_PIC,
        MULTI_PIC2, SUBJECT, QINGDAN, ONE_PIC, HOTCOMMENT
    }

    private String id;
    private String title;
    private String summary;
    private String authorName;
    private int commentCount;
    private int clickCount;
    private long publishTime;
    private int favoriteCount;
    /**
     * Defaults to NORMAL, so an article whose response gave no type still has a layout, and
     * getType returns null only after a null is passed in.
     */
    private ArticleType showType = ArticleType.NORMAL;
    private boolean official;
    private String tag;
    private String priceTag;
    private String supplier;
    private String category;
    private List<ArticlePicture> covers = new ArrayList<ArticlePicture>();
    private List<Article> subArticles = new ArrayList<Article>();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getSummary() {
        return summary;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public String getAuthorName() {
        return authorName;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setClickCount(int clickCount) {
        this.clickCount = clickCount;
    }

    public int getClickCount() {
        return clickCount;
    }

    public long getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(long publishTime) {
        this.publishTime = publishTime;
    }

    public void setFavoriteCount(int favoriteCount) {
        this.favoriteCount = favoriteCount;
    }

    public ArticleType getType() {
        return showType;
    }

    /**
     * setType and setShowType both write showType, so whichever runs last decides what getType
     * returns.
     */
    public void setType(ArticleType showType) {
        this.showType = showType;
    }

    public void setShowType(ArticleType showType) {
        this.showType = showType;
    }

    public void setOfficial(boolean official) {
        this.official = official;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setPriceTag(String priceTag) {
        this.priceTag = priceTag;
    }

    public String getPriceTag() {
        return priceTag;
    }

    public void setSupplier(String supplier) {
        this.supplier = supplier;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    /**
     * Returns the field itself, not a copy: adding or removing pictures here changes this article.
     */
    public List<ArticlePicture> getCovers() {
        return covers;
    }

    /**
     * Same as getCovers: callers fill a subject's children by adding to this list.
     */
    public List<Article> getSubArticles() {
        return subArticles;
    }

}
