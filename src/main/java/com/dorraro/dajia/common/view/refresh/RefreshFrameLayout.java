package com.dorraro.dajia.common.view.refresh;

import in.srain.cube.views.ptr.PtrFrameLayout;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Installs a RefreshHeaderView both as the header view and as a PtrUIHandler, so the header's
 * onUIReset, onUIRefreshPrepare, onUIRefreshBegin and onUIRefreshComplete callbacks receive the
 * refresh events.
 */
public class RefreshFrameLayout extends PtrFrameLayout {
    private RefreshHeaderView header;

    public RefreshFrameLayout(Context context) {
        super(context);
        initHeader();
    }

    public RefreshFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initHeader();
    }

    public RefreshFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initHeader();
    }

    /**
     * Every constructor runs this right after super, so getHeader is never null once construction
     * completes.
     */
    private void initHeader() {
        header = new RefreshHeaderView(getContext());
        setHeaderView(header);
        addPtrUIHandler(header);
    }

    public RefreshHeaderView getHeader() {
        return header;
    }

    /**
     * The key names the stored last-update time, and setting it loads that time into the header at
     * once.
     */
    public void setLastUpdateKey(String key) {
        if (header != null) {
            header.setLastUpdateTimeKey(key);
        }
    }
}
