/*
 * Click handler that closes a BigAvatarActivity, passing zero for both animations to
 * overridePendingTransition so the screen disappears without any transition.
 */
package com.dorraro.dajia.view.share;

import android.view.View;
import android.view.View.OnClickListener;

class BigAvatarCloseListener implements OnClickListener {
    final BigAvatarActivity activity;

    BigAvatarCloseListener(BigAvatarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
        activity.overridePendingTransition(0, 0);
    }
}
