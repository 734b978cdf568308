package com.dorraro.dajia.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A page of share labels: the list items (type 6) and the gallery items (type 2). Either list
 * stays null when the response has none. The tag screens read the list items as categories,
 * labels and top labels and the gallery items as brands and brand labels; getTotalPage is the
 * page count.
 */
public class LabelListResult implements Serializable {
    private int currentPage;
    private int pageCount;
    /**
     * Neither list has a default, so all five list getters may return null. Check before
     * iterating.
     */
    private List<SortableCategory> listItems;
    private List<SortableCategory> galleryItems;

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public int getTotalPage() {
        return pageCount;
    }

    /**
     * setTotalPage and setPageCount both write pageCount, so the last call wins.
     */
    public void setTotalPage(int pageCount) {
        this.pageCount = pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public void setListItems(List<SortableCategory> listItems) {
        this.listItems = listItems;
    }

    /**
     * getCategories, getLabels and getTopLabels return the same listItems object, so changing one
     * changes all three.
     */
    public List<SortableCategory> getCategories() {
        return listItems;
    }

    public List<SortableCategory> getLabels() {
        return listItems;
    }

    public List<SortableCategory> getTopLabels() {
        return listItems;
    }

    public void setGalleryItems(List<SortableCategory> galleryItems) {
        this.galleryItems = galleryItems;
    }

    /**
     * getBrands and getBrandLabels both return the galleryItems object.
     */
    public List<SortableCategory> getBrands() {
        return galleryItems;
    }

    public List<SortableCategory> getBrandLabels() {
        return galleryItems;
    }
}
