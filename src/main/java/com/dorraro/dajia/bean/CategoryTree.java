package com.dorraro.dajia.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The top-level categories of a tab bar, each with its children.
 */
public class CategoryTree {
    /**
     * Starts empty; callers add to the list that getCategories returns.
     */
    private List<ForumCategory> categories = new ArrayList<ForumCategory>();

    public List<ForumCategory> getCategories() {
        return categories;
    }
}
