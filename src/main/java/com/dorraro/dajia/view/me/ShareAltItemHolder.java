/*
 * Binds a ProductInfo into a second-tab share row through one ShareItemView. The view is created
 * on the first bind with long press disabled and the second share fragment's adapter. createView
 * returns its view, so it needs that bind first.
 */
package com.dorraro.dajia.view.me;

import android.view.View;

import com.dorraro.dajia.bean.ProductInfo;
import com.dorraro.dajia.common.view.ViewBinder;

class ShareAltItemHolder implements ViewBinder<Object> {
    private ShareItemView itemView;
    final ShareAltListPresenter owner;

    ShareAltItemHolder(ShareAltListPresenter presenter) {
        super();
        this.owner = presenter;
        return;
    }

    @Override
    public void bind(Object item) {
        if (this.itemView == null) {
            this.itemView = new ShareItemView(this.owner.owner.activity.activityContext, this.owner.owner.activity.secondShareFragment.getAdapter(), this.owner.owner.activity, false);
        }
        this.itemView.bind(((ProductInfo) item));
        return;
    }

    @Override
    public View createView() {
        return this.itemView.getItemView();
    }
}
