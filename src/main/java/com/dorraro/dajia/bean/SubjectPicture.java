package com.dorraro.dajia.bean;

import java.io.Serializable;

/**
 * A picture of a subject (collocation set).
 */
public class SubjectPicture implements Serializable {

    /**
     * URL of the picture; null until setUrl is called.
     */
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
