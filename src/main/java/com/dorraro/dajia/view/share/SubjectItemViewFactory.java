package com.dorraro.dajia.view.share;

import android.content.Context;
import android.view.View;

import com.dorraro.dajia.bean.GeoPoint;

/**
 * Keeps one big and one small item view and returns whichever matches activity.isBig.
 */
class SubjectItemViewFactory implements SubjectDetailActivity.ItemHolder<GeoPoint> {

    final SubjectDetailActivity activity;

    final Context context;
    private BigSubjectItemView bigView;
    private SubjectItemView smallView;

    SubjectItemViewFactory(SubjectDetailActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public boolean accepts(GeoPoint bind) {
        // Reports true until both views exist, even though bind creates only the one for the
        // current mode.
        return smallView == null || bigView == null;
    }

    @Override
    public View getItemView() {
        // Requires bind to have run first in the current mode, or the chosen view is still
        // null.
        return activity.isBig ? bigView.getView() : smallView.getView();
    }

    @Override
    public void bind(GeoPoint bind, int position) {
        if (activity.isBig) {
            if (bigView == null) {
                bigView = new BigSubjectItemView(context);
            }
            bigView.bindItem(bind, position);
        } else {
            if (smallView == null) {
                smallView = new SubjectItemView(context);
            }
            smallView.bindItem(bind);
        }
    }
}
