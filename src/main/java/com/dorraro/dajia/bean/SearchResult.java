/*
 * Carries the product tab data in three lists that start empty and are filled through their
 * getters, plus one int written by setVersion. Each list has two getters that return the same
 * instance.
 */
package com.dorraro.dajia.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Product tab data: the category groups, the recommended categories, the hot products and the
 * data version.
 */
public class SearchResult {

    private List<Category> categories = new ArrayList<>();
    private List<Category> recommendCategories = new ArrayList<>();
    private List<SearchTag> hotProducts = new ArrayList<>();
    private int version;

    public List<Category> getCategories() {
        return categories;
    }

    /**
     * getRelated returns the same list as getCategories, so an edit through one is seen through
     * the other.
     */
    public List<Category> getRelated() {
        return categories;
    }

    public List<Category> getRecommendCategories() {
        return recommendCategories;
    }

    public List<Category> getRecommended() {
        return recommendCategories;
    }

    public List<SearchTag> getHotProducts() {
        return hotProducts;
    }

    public List<SearchTag> getTags() {
        return hotProducts;
    }

    /**
     * Returns the value stored by setVersion, not the size of any list.
     */
    public int getTotal() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }
}
