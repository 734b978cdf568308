/*
 * Models a category node that nests: children, brand types and siblings are lists of the same
 * type, each created empty and filled through the list its getter returns. getId and setId share
 * the name field with getName and setName, and getUrl and setUrl share resource with setResource.
 */
package com.dorraro.dajia.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A product category with its sub-categories and brand types. The product screens read the name
 * as getId, the resource (the category id) as getUrl and the description as getIcon.
 */
public class Category implements Serializable {
    private String name;
    private String resource;
    private String icon;
    private int type;
    private String desc;
    private String brandId;
    /**
     * No setter writes depth, so it stays 0 for a category built through these methods.
     */
    private int depth;
    private List<Category> children = new ArrayList<Category>();
    private List<Category> brandTypes = new ArrayList<Category>();
    private List<Category> siblings = new ArrayList<Category>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return name;
    }

    public void setId(String name) {
        this.name = name;
    }

    public void setResource(String resource) {
        this.resource = resource;
    }

    public String getUrl() {
        return resource;
    }

    public void setUrl(String resource) {
        this.resource = resource;
    }

    public String getIcon() {
        return desc;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public int getDepth() {
        return depth;
    }

    /**
     * Returns the live list; adding a child here changes this category and, since children are
     * Categories, can build a tree of any depth.
     */
    public List<Category> getChildren() {
        return children;
    }

    public List<Category> getBrandTypes() {
        return brandTypes;
    }

    public List<Category> getSiblings() {
        return siblings;
    }
}
