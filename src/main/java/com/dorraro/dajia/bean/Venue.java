package com.dorraro.dajia.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of activity areas (subjects): the areas plus the current page, the page count and the
 * total number of areas.
 */
public class Venue {

    /**
     * There is no setter: the list is filled in place through getAreas and is never null.
     */
    private List<Area> areas = new ArrayList<>();
    private int currentPage;
    private int pageCount;
    private int totalCount;

    public List<Area> getAreas() {
        return areas;
    }

    public int getCurrentPage() {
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
}
