package org.lasque.tusdk.impl.components.filter;

import java.util.List;

/**
 * Stand-in for TuSDK's TuEditFilterOption (org.lasque.tusdk, not served here): makes the filter
 * tool, with the filters it offers by name.
 */
public class TuEditFilterOption {
    private List<String> filterGroup;

    public void setFilterGroup(List<String> filterGroup) {
        this.filterGroup = filterGroup;
    }

    public TuEditFilterFragment fragment() {
        return new TuEditFilterFragment();
    }
}
