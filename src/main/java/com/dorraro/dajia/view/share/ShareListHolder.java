/*
 * Reusable list-item binder for Area entries. It creates one MatchItemHolder from the fragment's
 * activity on the first bind and rebinds it on each later call.
 */
package com.dorraro.dajia.view.share;

import android.view.View;

import com.dorraro.dajia.bean.Area;
import com.dorraro.dajia.common.view.ReusableView;

class ShareListHolder implements ReusableView {
    private MatchItemHolder view;
    final ShareListFragment3 fragment;

    ShareListHolder(ShareListFragment3 shareListFragment3) {
        this.fragment = shareListFragment3;
    }

    @Override
    public boolean needsNewBinder(Object data) {
        return isViewNull((Area) data);
    }

    @Override
    public void bind(Object data) {
        bindItem((Area) data);
    }

    @Override
    public View createView() {
        // view is created in bindItem, so bind has to run before createView.
        return this.view.getView();
    }

    public void bindItem(Area item) {
        if (this.view == null) {
            // Uses the fragment's activity at first bind time, so the fragment must be attached
            // then.
            this.view = new MatchItemHolder(this.fragment.getActivity());
        }
        this.view.bind(item);
    }

    public boolean isViewNull(Area item) {
        return this.view == null;
    }
}
