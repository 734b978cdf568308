package com.dorraro.dajia.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A picture of a lookbook or of a recommended user, with its tags and brand names; getName is
 * the url.
 */
public class LookbookImage {
    private String url;
    private int width;
    private int height;
    private List<LookbookTag> tags = new ArrayList<LookbookTag>();
    private List<String> brands = new ArrayList<String>();

    /**
     * Returns url, the value given to setUrl; there is no getUrl.
     */
    public String getName() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    /**
     * Both lists start empty and are returned live, so tags and brands are added through these
     * getters.
     */
    public List<LookbookTag> getTags() {
        return tags;
    }

    public List<String> getBrands() {
        return brands;
    }
}
