package com.dorraro.dajia.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of comments with its paging counters. getItems and getList give the same list as
 * getComments, untyped: the page of "my comments" holds ContentItem entries in it. getPage and
 * getPageIndex are the current page, getTotalPages the page count, getTotal and getCount the
 * total count.
 */
public class CommentPage {
    /**
     * Each counter has several getters over one field.
     */
    private int currentPage;
    private int pageCount;
    private int totalCount;
    private int pageSize;
    /**
     * Starts empty; getComments, getItems and getList all return this one list.
     */
    private List<Comment> comments = new ArrayList<Comment>();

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

    public List<Comment> getComments() {
        return comments;
    }

    /**
     * A raw view of the same list as getComments. Anything added through it, such as ContentItem
     * entries, lands in comments, and reading such an entry as a Comment throws
     * ClassCastException.
     */
    @SuppressWarnings("rawtypes")
    public List getItems() {
        return comments;
    }

    @SuppressWarnings("rawtypes")
    public List getList() {
        return comments;
    }
}
