package com.dorraro.dajia.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of an article list with its paging counters. The screens read the counters under
 * several names: getPage and getPageIndex are the current page, getTotalPages and getTotalPage
 * the page count, getTotal and getCount the total count, getItems the articles and getServerTime
 * the deal update time (epoch seconds).
 */
public class ArticleListPage {
    /**
     * Not Serializable, unlike Article, so a whole page cannot be written with Java serialization.
     * Each counter has several getters over one field.
     */
    private int currentPage;
    private int pageCount;
    private int totalCount;
    private int pageSize;
    private long dealUpdateTime;
    /**
     * Starts empty; getArticles and getItems return this same list.
     */
    private List<Article> articles = new ArrayList<Article>();

    public int getCurrentPage() {
        return currentPage;
    }

    public int getPage() {
        return currentPage;
    }

    public int getPageIndex() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public int getPageCount() {
        return pageCount;
    }

    public int getTotalPages() {
        return pageCount;
    }

    public int getTotalPage() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public int getTotal() {
        return totalCount;
    }

    public int getCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    /**
     * Epoch seconds, while Java date APIs take milliseconds, so multiply by 1000 first: 1,500
     * becomes 1,500,000.
     */
    public long getServerTime() {
        return dealUpdateTime;
    }

    public void setDealUpdateTime(long dealUpdateTime) {
        this.dealUpdateTime = dealUpdateTime;
    }

    public List<Article> getArticles() {
        return articles;
    }

    public List<Article> getItems() {
        return articles;
    }
}
