package com.dorraro.dajia.bean;

/**
 * A subject category of the filter list: its id and its value, which the subject tabs show as
 * the name.
 */
public class FilterTag {
    private int id;
    private String value;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * There is no getValue, so getName is the only way to read the value.
     */
    public String getName() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
