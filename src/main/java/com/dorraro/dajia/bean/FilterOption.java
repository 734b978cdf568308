package com.dorraro.dajia.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A filter choice (label and value) with its sub-choices: the brand groups and brands, the sort
 * orders and the product attributes of the filter panels. The brand lists read the label as
 * getName, the value as getId and the sub-choices as getChildren.
 */
public class FilterOption {
    private String label;
    private String value;
    /**
     * Sub-choices are FilterOption too, so choices nest to any depth. A leaf has an empty list,
     * not null.
     */
    private List<FilterOption> options = new ArrayList<FilterOption>();

    public String getLabel() {
        return label;
    }

    public String getName() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getValue() {
        return value;
    }

    /**
     * getId returns the value, not a separate id, just as getName returns the label.
     */
    public String getId() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public List<FilterOption> getOptions() {
        return options;
    }

    public List<FilterOption> getChildren() {
        return options;
    }
}
