package com.dorraro.dajia.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The drafts of the drafts screen; getItems gives the same list as getDrafts.
 */
public class DraftList {
    private List<Draft> drafts = new ArrayList<Draft>();

    public List<Draft> getDrafts() {
        return drafts;
    }

    /**
     * Returns the same list object as getDrafts. The list starts empty and is changed in place,
     * never replaced.
     */
    public List<Draft> getItems() {
        return drafts;
    }
}
