package com.dorraro.dajia.bean;

/**
 * A search hint for the tag chooser: the text to display, the text searched in, the matched part
 * and the id. getProvince is the display text, getCity the haystack text.
 */
public class Address {
    private String display;
    private String haystack;
    private String match;
    private String id;

    /**
     * Returns the display text, not a province.
     */
    public String getProvince() {
        return display;
    }

    public void setDisplay(String display) {
        this.display = display;
    }

    /**
     * Returns the haystack text, the text searched in.
     */
    public String getCity() {
        return haystack;
    }

    public void setHaystack(String haystack) {
        this.haystack = haystack;
    }

    public void setMatch(String match) {
        this.match = match;
    }

    public void setId(String id) {
        this.id = id;
    }
}
