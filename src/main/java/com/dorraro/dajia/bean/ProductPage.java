/*
 * Holds one page of parsed shares: an item list that starts empty and is filled through its
 * getters, plus paging counters written through setters.
 */
package com.dorraro.dajia.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of shares (ResponseParser.parsePagedProducts): the page number, the number of pages and
 * the number of shares.
 */
public class ProductPage {

    /**
     * Never replaced, so getItems and getProducts return this same list, and items added through
     * one getter are seen through the other.
     */
    private List<ProductInfo> items = new ArrayList<>();
    private int currentPage;
    private int pageCount;
    private int totalCount;
    private int pageSize;

    public List<ProductInfo> getItems() {
        return items;
    }

    public List<ProductInfo> getProducts() {
        return items;
    }

    /**
     * getPageIndex returns the value given to setCurrentPage.
     */
    public int getPageIndex() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public int getPageCount() {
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

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
