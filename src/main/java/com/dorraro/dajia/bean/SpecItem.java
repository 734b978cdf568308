package com.dorraro.dajia.bean;

import java.io.Serializable;

/**
 * One picture of a share: getLabel gives its URL and getSpecValue its id.
 */
public class SpecItem implements Serializable {

    private String id;
    private String url;

    /**
     * Returns the picture id, while getLabel returns its URL.
     */
    public String getSpecValue() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLabel() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
