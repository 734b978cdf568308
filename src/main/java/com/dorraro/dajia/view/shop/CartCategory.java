/*
 * Holds a text label and a selected flag for one choosable category; SelectableLabel reads both to
 * draw itself and rewrites the flag when observers are notified.
 */
package com.dorraro.dajia.view.shop;

public class CartCategory {
    private String label;
    private boolean selected;

    public CartCategory() {
        selected = false;
    }

    public CartCategory(String label, boolean selected) {
        this.label = label;
        this.selected = selected;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
