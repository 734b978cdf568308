/*
 * Holds a product detail: the product as one Article2, set by setSpec, and its attribute values as
 * a ContactInfo list that starts empty.
 */
package com.dorraro.dajia.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Product detail response: the product itself and its attribute values (shown as properties).
 */
public class ProductDetail implements Serializable {

    private List<ContactInfo> attributes = new ArrayList<>();
    private Article2 spec;

    public List<ContactInfo> getAttributes() {
        return attributes;
    }

    /**
     * Same stored list as getAttributes, not a copy.
     */
    public List<ContactInfo> getRelatedItems() {
        return attributes;
    }

    public Article2 getProduct() {
        return spec;
    }

    /**
     * Returns the same Article2 as getProduct.
     */
    public Article2 getRatingSummary() {
        return spec;
    }

    public void setSpec(Article2 spec) {
        this.spec = spec;
    }
}
