/*
 * Holds one lookbook filled field by field through setters: its id, title, intro, product show
 * type and share ids, plus a picture list. The list starts empty and has no setter, so pictures
 * are added through the list getImages returns, which is the stored list itself.
 */
package com.dorraro.dajia.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A lookbook: title, intro, share ids and its pictures.
 */
public class Lookbook {
    private int id;
    private String intro;
    private String title;
    private int productShowType;
    private String shareId;
    private String shareWeibo;
    private List<LookbookImage> images = new ArrayList<LookbookImage>();

    public void setId(int id) {
        this.id = id;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setProductShowType(int productShowType) {
        this.productShowType = productShowType;
    }

    public void setShareId(String shareId) {
        this.shareId = shareId;
    }

    public void setShareWeibo(String shareWeibo) {
        this.shareWeibo = shareWeibo;
    }

    public List<LookbookImage> getImages() {
        return images;
    }
}
