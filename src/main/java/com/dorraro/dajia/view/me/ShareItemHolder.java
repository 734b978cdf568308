/*
 * Binds a ProductInfo into a first-tab share row through one ShareItemView. The view is created on
 * the first bind with long press enabled and the first share fragment's adapter. createView
 * returns its view, so it needs that bind first.
 */
package com.dorraro.dajia.view.me;

import android.view.View;

import com.dorraro.dajia.bean.ProductInfo;
import com.dorraro.dajia.common.view.ViewBinder;

class ShareItemHolder implements ViewBinder<Object> {
    private ShareItemView itemView;
    final ShareListPresenter owner;

    ShareItemHolder(ShareListPresenter presenter) {
        super();
        this.owner = presenter;
        return;
    }

    @Override
    public void bind(Object item) {
        if (this.itemView == null) {
            this.itemView = new ShareItemView(this.owner.owner.activity.activityContext, this.owner.owner.activity.firstShareFragment.getAdapter(), this.owner.owner.activity, true);
        }
        this.itemView.bind(((ProductInfo) item));
        return;
    }

    @Override
    public View createView() {
        return this.itemView.getItemView();
    }
}
