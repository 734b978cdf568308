package com.dorraro.dajia.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A match (collocation) or subject: its index (id), names, description, the share text (code),
 * the spots of its pictures, its labels, pictures, creator and display type (0 = small cards).
 * Passed to the detail screens as a Serializable extra.
 */
public class Area implements Serializable {
    /**
     * index is the id. Spot and SubjectPicture must be Serializable too, or passing an Area as an
     * extra fails.
     */
    private int index;
    private String name;
    private String shortName;
    private String description;
    private String code;
    private String creator;
    /**
     * 0 means small cards.
     */
    private int displayType;
    /**
     * The lists start empty and have no setters. The getters return these same lists, so callers
     * fill them by adding to them.
     */
    private List<Spot> spots = new ArrayList<Spot>();
    private List<Spot> labels = new ArrayList<Spot>();
    private List<SubjectPicture> pictures = new ArrayList<SubjectPicture>();

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public int getDisplayType() {
        return displayType;
    }

    public void setDisplayType(int displayType) {
        this.displayType = displayType;
    }

    public List<Spot> getSpots() {
        return spots;
    }

    public List<Spot> getLabels() {
        return labels;
    }

    public List<SubjectPicture> getPictures() {
        return pictures;
    }
}
