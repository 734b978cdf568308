package com.dorraro.dajia.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of products (ResponseParser.parseProductPage): the products plus the current page,
 * the page count and the total number of products.
 */
public class PageResult {

    private List<Article2> items = new ArrayList<>();
    private int currentPage;
    private int pageCount;
    private int totalCount;

    public List<Article2> getItems() {
        return items;
    }

    /**
     * Returns currentPage as set by setCurrentPage.
     */
    public int getPageNo() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    /**
     * Returns pageCount, the number of pages, not the number of items on one page.
     */
    public int getPageSize() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    /**
     * Total products over all pages, not the size of items.
     */
    public int getTotal() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
