/*
 * Click handler for preview comment rows. It logs an analytics event, then opens the all-comments
 * screen for the detail activity's article through an action intent.
 */
package com.dorraro.dajia.view.hot;

import android.content.Intent;
import android.view.View;

class ViewAllCommentsClickListener implements View.OnClickListener {

    final CommentsResponseListener listener;

    ViewAllCommentsClickListener(CommentsResponseListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        com.umeng.analytics.MobclickAgent.onEvent(v.getContext(),
                "ARTICLE_ALL_COMMENT_PAEG_CLICK");
        Intent intent = new Intent(
                "com.dorraro.dajia.action.all_comments");
        intent.putExtra("EXTRA_ARTICLE", listener.activity.article);
        // Because the screen is started for a result with request code 8, its reply comes back to
        // the detail activity's onActivityResult.
        listener.activity.startActivityForResult(intent, 8);
    }
}
