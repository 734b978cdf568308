/*
 * Reusable list-item binder for search results of people. It creates one FunsView on the first
 * bind and rebinds that same view to each Fan passed in after that.
 */
package com.dorraro.dajia.view.share;

import android.view.View;

import com.dorraro.dajia.bean.Fan;
import com.dorraro.dajia.common.view.ReusableView;
import com.dorraro.dajia.view.me.FunsView;

class SearchPersonHolder implements ReusableView {
    final SearchResPersonActivity activity;
    private FunsView personView;

    SearchPersonHolder(SearchResPersonActivity searchResPersonActivity) {
        this.activity = searchResPersonActivity;
    }

    @Override
    public boolean needsNewBinder(Object data) {
        // True only before the first bind, because the Fan argument is not examined.
        return isViewNull((Fan) data);
    }

    @Override
    public void bind(Object data) {
        bindPerson((Fan) data);
    }

    @Override
    public View createView() {
        // personView exists only after bindPerson, so bind must come before createView.
        return this.personView.getView();
    }

    public void bindPerson(Fan fan) {
        if (this.personView == null) {
            this.personView = new FunsView(this.activity);
        }
        // bindUser runs on every bind, refilling the single FunsView with the new user.
        this.personView.bindUser(fan);
    }

    public boolean isViewNull(Fan fan) {
        return this.personView == null;
    }
}
