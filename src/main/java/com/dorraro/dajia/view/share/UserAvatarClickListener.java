/*
 * Opens the user center for a tapped liked-user avatar; the user id comes from the view's tag,
 * which ShareDetailLoadListener sets to that user's id.
 */
package com.dorraro.dajia.view.share;

import android.content.Intent;
import android.view.View;

class UserAvatarClickListener implements View.OnClickListener {

    final ShareDetailLoadListener parent;

    UserAvatarClickListener(ShareDetailLoadListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent("com.dorraro.dajia.action.user_center");
        intent.putExtra("EXTRA_ATTENTION_USERID", (String) v.getTag());
        v.getContext().startActivity(intent);
    }
}
