/*
 * Holds one page of forum threads plus the pinned top threads. Both lists start empty and are
 * filled through their getters, while the paging counters are written through setters.
 */
package com.dorraro.dajia.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of forum threads with the pinned top threads and the paging counters.
 */
public class ThreadListResult {

    private List<Forum> threads = new ArrayList<>();
    private List<Forum> topThreads = new ArrayList<>();
    private int currentPage;
    private int pageCount;
    private int totalCount;

    /**
     * getItems, getList and getThreads return the same list, so threads added through any one are
     * seen by the others. Pinned threads are kept apart in topThreads.
     */
    public List<Forum> getItems() {
        return threads;
    }

    public List<Forum> getList() {
        return threads;
    }

    public List<Forum> getThreads() {
        return threads;
    }

    public List<Forum> getTopThreads() {
        return topThreads;
    }

    public int getPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    /**
     * Returns the value given to setPageCount.
     */
    public int getTotalPages() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
