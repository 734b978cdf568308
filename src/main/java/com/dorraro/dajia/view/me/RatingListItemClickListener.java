/*
 * Opens the single rating detail screen for a tapped row of the second ratings list, whose items
 * come from otherRatings.
 */
package com.dorraro.dajia.view.me;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;

class RatingListItemClickListener implements AdapterView.OnItemClickListener {
    final RatingListResponseListener owner;

    RatingListItemClickListener(RatingListResponseListener listener) {
        super();
        this.owner = listener;
        return;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent("com.dorraro.dajia.action.single_rating_detail");
        // Position minus one indexes otherRatings, so tapping position 3 sends item 2; that list
        // holds the accumulated pages built by RatingListResponseListener.
        intent.putExtra("EXTRA_RATING_DETAIL", ((Serializable) this.owner.owner.owner.activity.otherRatings.getItems().get((position - 1))));
        intent.putExtra("EXTRA_IN_MY", false);
        ((Activity) this.owner.owner.owner.activity.activityContext).startActivityForResult(intent, 6);
        return;
    }
}
