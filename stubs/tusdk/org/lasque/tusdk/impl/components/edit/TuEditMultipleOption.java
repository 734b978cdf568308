package org.lasque.tusdk.impl.components.edit;

/**
 * Stand-in for TuSDK's TuEditMultipleOption (org.lasque.tusdk, not served here): which fragment
 * class and layout the editing screen uses.
 */
public class TuEditMultipleOption {
    private Class<?> componentClazz;
    private int rootViewLayoutId;

    public void setComponentClazz(Class<?> componentClazz) {
        this.componentClazz = componentClazz;
    }

    public void setRootViewLayoutId(int rootViewLayoutId) {
        this.rootViewLayoutId = rootViewLayoutId;
    }
}
