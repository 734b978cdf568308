package com.dorraro.dajia.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * An article of the article lists, as the list and favorite responses give it.
 * The list views read some fields under other names: getAuthor is the title, getShareUrl and
 * getCoverUrl the author name, getContent the price tag, getWordCount the click count,
 * getLikeCount the comment count, getSource the summary, getPictures the covers, getType the
 * show type and getRelatedArticles the sub-articles of a subject.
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

    public String getAuthor() {
        return title;
    }

    public void setAuthor(String title) {
        this.title = title;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getSource() {
        return summary;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public String getShareUrl() {
        return authorName;
    }

    public String getCoverUrl() {
        return authorName;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getLikeCount() {
        return commentCount;
    }

    public void setLikeCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public void setClickCount(int clickCount) {
        this.clickCount = clickCount;
    }

    public int getWordCount() {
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

    public String getContent() {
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

    public List<ArticlePicture> getCovers() {
        return covers;
    }

    public List<ArticlePicture> getPictures() {
        return covers;
    }

    public List<Article> getSubArticles() {
        return subArticles;
    }

    public List<Article> getRelatedArticles() {
        return subArticles;
    }
}
