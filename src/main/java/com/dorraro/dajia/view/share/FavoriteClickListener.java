/*
 * Click handler for the favorite button of a ShareDetailActivity. Without both a user id and a
 * token it opens the login screen. Otherwise it sends a favoriteShaibei request for the activity's
 * shareId, with action delete when isFavorite is set and add when it is not. The reply goes to the
 * activity's favoriteSuccessListener or favoriteErrorListener.
 */
package com.dorraro.dajia.view.share;

import android.content.Intent;
import android.view.View;

import com.dorraro.dajia.DjService;

class FavoriteClickListener implements View.OnClickListener {
    final ShareDetailActivity activity;

    FavoriteClickListener(ShareDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Only null counts as logged out here; an empty id or token still sends the request.
        if (activity.userId == null || activity.userToken == null) {
            activity.startActivity(new Intent("com.dorraro.dajia.action.login"));

        } else {
            // isFavorite is not changed here, so a second tap before it is updated sends the same
            // action again.
            if (activity.isFavorite) {
                DjService.getInstance().favoriteShaibei(
                        activity.userId,
                        activity.userToken,
                        activity.shareId,
                        "delete",
                        activity.favoriteSuccessListener,
                        activity.favoriteErrorListener);
            } else {
                DjService.getInstance().favoriteShaibei(
                        activity.userId,
                        activity.userToken,
                        activity.shareId,
                        "add",
                        activity.favoriteSuccessListener,
                        activity.favoriteErrorListener);
            }
        }
    }
}
