package com.dorraro.dajia.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of fans or followed users. getPage is the current page, getTotalPages the page count,
 * getTotal and getCount the total count and getItems the fans.
 */
public class FanPage {
    private int currentPage;
    private int pageCount;
    private int totalCount;
    private List<Fan> fans = new ArrayList<Fan>();

    /**
     * The page number is returned as it was set; whether counting starts at 0 or 1 is not fixed
     * here.
     */
    public int getPage() {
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

    /**
     * getTotalCount, getTotal and getCount give the count over all pages, not the size of this
     * page. Use getItems().size() for that.
     */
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

    public List<Fan> getFans() {
        return fans;
    }

    /**
     * Same list object as getFans, empty by default and never null.
     */
    public List<Fan> getItems() {
        return fans;
    }
}
