package com.dorraro.dajia.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The product category list with the version the server gave it.
 */
public class CategoryResult implements Serializable {
    private int version;
    private List<Category> categories = new ArrayList<Category>();

    public void setVersion(int version) {
        this.version = version;
    }

    public List<Category> getCategories() {
        return categories;
    }
}
