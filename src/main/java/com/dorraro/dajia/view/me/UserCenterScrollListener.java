/*
 * Drives paging and the floating content bar of the user center grid. Reaching the last item while
 * more pages exist and no request is running sets refreshing and loads the next page. The index
 * and screen position of the first child then decide the scroll direction, which shows or hides
 * the bar.
 */
package com.dorraro.dajia.view.me;

import android.view.View;
import android.widget.AbsListView;

class UserCenterScrollListener implements AbsListView.OnScrollListener {

	UserCenterScrollListener(UserCenterActivity owner){
		this.owner = owner;
	}

	private final UserCenterActivity owner;

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (firstVisibleItem + visibleItemCount == totalItemCount && owner.reloading && !owner.refreshing) {
			owner.refreshing = true;
			owner.loadNextPage();
		}

		if (owner.gridView.getChildCount() > 0) {
			owner.loaded = false;
			View child = owner.gridView.getChildAt(0);
			if (child != null) {
				child.getLocationOnScreen(owner.location);
				// A new first item decides direction by index. When the first item is unchanged,
				// its screen y is compared instead: a y going from 200 to 150 sets loaded to true.
				if (firstVisibleItem != owner.lastPage) {
					if (firstVisibleItem > owner.lastPage) {
						owner.loaded = true;
					} else {
						owner.loaded = false;
					}
					owner.lastPage = firstVisibleItem;
					owner.sortState = owner.location[1];
				} else {
					if (owner.sortState > owner.location[1]) {
						owner.loaded = true;
					} else if (owner.sortState < owner.location[1]) {
						owner.loaded = false;
					}
					owner.sortState = owner.location[1];
				}
				if (owner.loaded) {
					// The bar appears only while moving forward with index 3 or later at the top,
					// and hides only when moving back at index 0.
					if (firstVisibleItem >= 3) {
						owner.userContentBar.setVisibility(View.VISIBLE);
					}
				}
				if (!owner.loaded && firstVisibleItem == 0) {
					owner.userContentBar.setVisibility(View.GONE);
				}
			}
		}
	}
}
