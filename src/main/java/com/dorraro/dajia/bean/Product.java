package com.dorraro.dajia.bean;

import java.io.Serializable;

/**
 * A product reference (id and name) opened from a share comment.
 */
public class Product implements Serializable {

    /**
     * Both fields are Strings and there are only setters, so the object serializes as a whole.
     */
    private String id;
    private String title;

    public void setId(String id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
