/*
 * Holds one merchandise group: its id, name, summary and image, set through setters, and a
 * sub-group list that starts empty and is filled through the list getItems returns. Each sub-group
 * pairs a name with an article list filled the same way.
 */
package com.dorraro.dajia.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A merchandise group (subject) and its named sub-groups, each with its article list.
 */
public class OrderGroup {

    private String id;
    private String name;
    private String summary;
    private String image;
    private List<OrderItem> items = new ArrayList<>();

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public List<OrderItem> getItems() {
        return items;
    }

    /**
     * One sub-group: its name and the articles listed under it.
     */
    public static class OrderItem {

        private String name;
        private List<Article> articles = new ArrayList<>();

        /**
         * Returns the sub-group name stored by setName.
         */
        public String getProductName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<Article> getArticles() {
            return articles;
        }

        /**
         * Returns the same list object as getArticles, so articles added through either getter
         * show up in both.
         */
        public List<Article> getSpecOptions() {
            return articles;
        }
    }
}
