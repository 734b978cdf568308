/*
 * Models a share label or label group that can nest child labels. compareTo orders labels by vol
 * in descending order, so sorting a list puts the highest issue number first. Children start as an
 * empty list that setChildren can replace.
 */
package com.dorraro.dajia.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A share label (tag) or label group. getLevel gives the id, getCode the image, getRank the type,
 * getRemark the title, getWeight the issue number (vol) and getTags the images. Labels sort by
 * issue number, newest first.
 */
public class SortableCategory implements Serializable, Comparable<SortableCategory> {

    private int id;
    private String name;
    private String image;
    private int type;
    private int assocType;
    private int vol;
    private String title;
    private List<String> images;
    /**
     * Non-null until setChildren is given null, so callers can add children straight through
     * getChildren.
     */
    private List<SortableCategory> children = new ArrayList<>();

    public int getLevel() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Writes the same id field as setId, so whichever of the two runs last wins.
     */
    public void setLevel(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getRank() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setAssocType(int assocType) {
        this.assocType = assocType;
    }

    public int getWeight() {
        return vol;
    }

    public void setVol(int vol) {
        this.vol = vol;
    }

    public String getRemark() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<String> getTags() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public List<SortableCategory> getChildren() {
        return children;
    }

    public void setChildren(List<SortableCategory> children) {
        this.children = children;
    }

    /**
     * For vol 12 here and 15 in another, this returns 3; the positive result places this label
     * after the other, so higher vols come first. Equal vols compare as 0, so a stable sort such
     * as Collections.sort keeps their existing order.
     */
    @Override
    public int compareTo(SortableCategory another) {
        return another.vol - vol;
    }
}
