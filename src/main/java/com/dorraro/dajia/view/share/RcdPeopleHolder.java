/*
 * Reusable list-item binder for recommended people. It builds one ShareSearchPersonHolder the
 * first time data is bound and refills that same holder for every later FilterGroup.
 */
package com.dorraro.dajia.view.share;

import android.content.Context;
import android.view.View;

import com.dorraro.dajia.bean.FilterGroup;
import com.dorraro.dajia.common.view.ReusableView;

/**
 * Holds a single lazily created person view. needsNewBinder returns true only before that view
 * exists, whatever data is passed.
 */
class RcdPeopleHolder implements ReusableView {
    private ShareSearchPersonHolder view;
    final RcdPeopleFragment fragment;
    final Context context;

    RcdPeopleHolder(RcdPeopleFragment rcdPeopleFragment, Context context) {
        this.fragment = rcdPeopleFragment;
        this.context = context;
    }

    @Override
    public boolean needsNewBinder(Object data) {
        return isViewNull((FilterGroup) data);
    }

    @Override
    public void bind(Object data) {
        bindPerson((FilterGroup) data);
    }

    @Override
    public View createView() {
        // The holder is only created in bindPerson, so bind must run before createView.
        return this.view.createView();
    }

    public void bindPerson(FilterGroup filterGroup) {
        if (this.view == null) {
            this.view = new ShareSearchPersonHolder(this.context);
        }
        // fillView runs on every bind, reusing the one holder instead of making a new view per
        // item.
        this.view.fillView(filterGroup);
    }

    public boolean isViewNull(FilterGroup filterGroup) {
        // The FilterGroup argument is ignored; only whether the holder exists matters.
        return this.view == null;
    }
}
