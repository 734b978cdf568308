package com.dorraro.dajia.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A tab or category of the forum, evaluation and article channels: its name, resource (the forum
 * id, channel value or category key) and icon, with its children. getTitle is the name; getId,
 * getValue and getKey are the resource.
 */
public class ForumCategory {
    private String name;
    private String resource;
    private String icon;
    /**
     * Children are ForumCategory too and start empty, so a leaf has an empty list, not null.
     */
    private List<ForumCategory> children = new ArrayList<ForumCategory>();

    public String getName() {
        return name;
    }

    public String getTitle() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setResource(String resource) {
        this.resource = resource;
    }

    /**
     * setResource, setId and setKey all write resource, and getId, getValue and getKey all read
     * it. Setting any one changes all three.
     */
    public String getId() {
        return resource;
    }

    public void setId(String resource) {
        this.resource = resource;
    }

    public String getValue() {
        return resource;
    }

    public String getKey() {
        return resource;
    }

    public void setKey(String resource) {
        this.resource = resource;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public List<ForumCategory> getChildren() {
        return children;
    }
}
