package com.dorraro.dajia.bean;

/**
 * A product attribute (name and value) from the product detail, also used for the rating
 * filters of a brand. getEmail/setEmail are the attribute name (the filter key), getAddress/
 * setAddress the attribute value (the filter label).
 */
public class ContactInfo {
    /**
     * The ids are kept apart from the name and value that the getters return.
     */
    private String attributeId;
    private String attributeName;
    private String valueId;
    private String attributeValue;

    public void setAttributeId(String attributeId) {
        this.attributeId = attributeId;
    }

    public void setAttributeName(String attributeName) {
        this.attributeName = attributeName;
    }

    /**
     * Returns attributeName, the filter key for brand ratings. setEmail and setAttributeName both
     * write it.
     */
    public String getEmail() {
        return attributeName;
    }

    public void setEmail(String attributeName) {
        this.attributeName = attributeName;
    }

    public void setValueId(String valueId) {
        this.valueId = valueId;
    }

    public void setAttributeValue(String attributeValue) {
        this.attributeValue = attributeValue;
    }

    /**
     * Returns attributeValue, the filter label. setAddress and setAttributeValue both write it.
     */
    public String getAddress() {
        return attributeValue;
    }

    public void setAddress(String attributeValue) {
        this.attributeValue = attributeValue;
    }
}
