package org.lasque.tusdk.impl.components.filter;

/**
 * Stand-in for TuSDK's TuEditAdjustOption (org.lasque.tusdk, not served here): makes the adjust
 * tool.
 */
public class TuEditAdjustOption {
    public TuEditAdjustFragment fragment() {
        return new TuEditAdjustFragment();
    }
}
