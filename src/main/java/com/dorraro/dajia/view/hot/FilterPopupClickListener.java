/*
 * Toggles the category filter popup on each click: a showing popup is dismissed, otherwise it
 * drops down under the activity's anchor view.
 */
package com.dorraro.dajia.view.hot;

import android.view.View;
import android.widget.PopupWindow;

import com.dorraro.dajia.R;

class FilterPopupClickListener implements View.OnClickListener {

    final ArticleListActivity activity;

    FilterPopupClickListener(ArticleListActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Show and dismiss both act on the instance the presenter returns here.
        PopupWindow popupWindow = activity.categoryPresenter.getPopupWindow(false);
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            popupWindow.showAsDropDown(activity.findViewById(R.id.anchor), 0, 1);
        }
    }

}
