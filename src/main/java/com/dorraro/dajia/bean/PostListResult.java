package com.dorraro.dajia.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of brands (brand data in Post fields) with the total count.
 */
public class PostListResult {

    private List<Post> items = new ArrayList<>();
    /**
     * The total over all pages, read back as getTotal.
     */
    private int count;

    public List<Post> getItems() {
        return items;
    }

    /**
     * Same list as getItems.
     */
    public List<Post> getPosts() {
        return items;
    }

    public int getTotal() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
