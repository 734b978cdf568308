/*
 * Adapts ShareTagItemView to the ReusableView contract for the activity's list. One
 * ShareTagItemView is created on the first bind and reused to show each later ProductInfo.
 */
package com.dorraro.dajia.view.share;

import android.view.View;

import com.dorraro.dajia.bean.ProductInfo;
import com.dorraro.dajia.common.view.ReusableView;

class ShareActivityItemHolder implements ReusableView {

    final ShareSearchResActivity activity;

    ShareActivityItemHolder(ShareSearchResActivity activity) {
        this.activity = activity;
    }

    private ShareTagItemView activityItemView;

    @Override
    public boolean needsNewBinder(Object object) {
        return isViewMissing((ProductInfo) object);
    }

    @Override
    public void bind(Object object) {
        bindItem((ProductInfo) object);
    }

    /**
     * Needs bind to have run first, since the item view is only created inside bindItem.
     */
    @Override
    public View createView() {
        return activityItemView.getView();
    }

    public void bindItem(ProductInfo item) {
        if (activityItemView == null) {
            activityItemView = new ShareTagItemView(activity);
        }
        activityItemView.bindShare(item);
    }

    /**
     * The item argument is ignored; only whether the view has been built yet counts.
     */
    public boolean isViewMissing(ProductInfo item) {
        return activityItemView == null;
    }
}
