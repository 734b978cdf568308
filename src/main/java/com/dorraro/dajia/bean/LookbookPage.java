/*
 * Holds one page of lookbooks: the current page, total count and page count set by the caller, and
 * a lookbook list that starts empty and is filled through the stored list getItems returns.
 */
package com.dorraro.dajia.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of lookbooks with its paging counters.
 */
public class LookbookPage {
    private int currentPage;
    private int totalCount;
    private int pageCount;
    private List<Lookbook> items = new ArrayList<Lookbook>();

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public List<Lookbook> getItems() {
        return items;
    }
}
