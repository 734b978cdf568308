/*
 * Binds a Fan to a list row through one FunsView, which is created on the first bind and reused
 * after that. needsNewBinder reports true only until that first bind, and createView returns the
 * FunsView's view, so bind must run before createView.
 */
package com.dorraro.dajia.view.me;

import android.view.View;

import com.dorraro.dajia.bean.Fan;
import com.dorraro.dajia.common.view.ReusableView;

class FunsItemHolder implements ReusableView {
    private FunsView adapter;
    final NewFunsActivity owner;

    FunsItemHolder(NewFunsActivity activity) {
        super();
        this.owner = activity;
        return;
    }

    public void bindItem(Fan fan) {
        if (this.adapter == null) {
            this.adapter = new FunsView(this.owner);
        }
        this.adapter.bindUser(fan);
        return;
    }

    /**
     * The Fan argument is not read; the answer depends only on whether bindItem has run yet.
     */
    public boolean needsInit(Fan fan) {
        return this.adapter == null;
    }

    @Override
    public boolean needsNewBinder(Object item) {
        return this.needsInit(((Fan) item));
    }

    @Override
    public void bind(Object item) {
        this.bindItem(((Fan) item));
        return;
    }

    @Override
    public View createView() {
        return this.adapter.getView();
    }
}
