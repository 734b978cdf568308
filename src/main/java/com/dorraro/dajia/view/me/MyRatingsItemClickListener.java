/*
 * Opens the single rating detail screen for the rating tapped in the my-ratings list, reaching the
 * activity through a chain of three owners.
 */
package com.dorraro.dajia.view.me;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;

class MyRatingsItemClickListener implements AdapterView.OnItemClickListener {
    final MyRatingsListSuccessListener owner;

    MyRatingsItemClickListener(MyRatingsListSuccessListener listener) {
        super();
        this.owner = listener;
        return;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent("com.dorraro.dajia.action.single_rating_detail");
        // The tapped position is reduced by one before indexing myRatings, so position 1 maps to
        // item 0; the item is passed as a Serializable extra.
        intent.putExtra("EXTRA_RATING_DETAIL", ((Serializable) this.owner.owner.owner.activity.myRatings.getItems().get((position - 1))));
        intent.putExtra("EXTRA_IN_MY", false);
        ((Activity) this.owner.owner.owner.activity.activityContext).startActivityForResult(intent, 6);
        return;
    }
}
