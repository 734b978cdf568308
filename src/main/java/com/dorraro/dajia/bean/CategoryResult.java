package com.dorraro.dajia.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The product category list with the version the server gave it and the total count.
 */
public class CategoryResult implements Serializable {
    private int version;
    private int total;
    /**
     * Starts empty; callers fill the list getCategories returns. total is stored apart and need
     * not equal the list size.
     */
    private List<Category> categories = new ArrayList<Category>();

    public void setVersion(int version) {
        this.version = version;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<Category> getCategories() {
        return categories;
    }
}
