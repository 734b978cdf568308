/*
 * Groups recommended products for display: the tab names in a list and each recommend type's
 * products in a map keyed by that type. Both start empty and are filled by callers through the
 * getters.
 */
package com.dorraro.dajia.bean;

import com.dorraro.dajia.ResponseParser;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Recommended products: the tab names and, per recommend type, its products.
 */
public class ProductRecommendResult {

    private List<ResponseParser.ProductRecommendName> names = new ArrayList<>();
    /**
     * A type with no entry has no key, so get returns null for it rather than an empty list.
     */
    private Map<Integer, List<Article2>> productsByType = new HashMap<>();

    public List<ResponseParser.ProductRecommendName> getNames() {
        return names;
    }

    public Map<Integer, List<Article2>> getProductsByType() {
        return productsByType;
    }
}
