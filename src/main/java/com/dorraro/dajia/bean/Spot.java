package com.dorraro.dajia.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One picture of a match (collocation): getName gives its URL, getRow and getColumn its width and
 * height, getPoints the marked points and getLabels their names.
 */
public class Spot implements Serializable {

    private String name;
    private int row;
    private int column;
    /**
     * Both lists start empty and have no setters, so callers fill them through the getters. Points
     * and labels are separate lists, so whoever adds to them keeps them in step.
     */
    private List<GeoPoint> points = new ArrayList<>();
    private List<String> labels = new ArrayList<>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getRow() {
        return row;
    }

    public void setRow(int row) {
        this.row = row;
    }

    public int getColumn() {
        return column;
    }

    public void setColumn(int column) {
        this.column = column;
    }

    public List<GeoPoint> getPoints() {
        return points;
    }

    public List<String> getLabels() {
        return labels;
    }
}
