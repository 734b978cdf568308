package com.dorraro.dajia.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of brand summaries with the total count.
 */
public class PostListResult {

    private List<BrandSummary> items = new ArrayList<>();
    private int count;

    public List<BrandSummary> getItems() {
        return items;
    }

    public List<BrandSummary> getPosts() {
        return items;
    }

    public int getTotal() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
