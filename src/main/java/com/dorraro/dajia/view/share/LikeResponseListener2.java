/*
 * Applies the reply to a like request sent from a ShareCommentView2. On code 10000 it adds one to
 * the bound comment's like count, writes the count to both the Comment and the likeCount text, and
 * marks the label and comment as liked. Any other code shows the server's msg as a toast and
 * changes nothing.
 */
package com.dorraro.dajia.view.share;

import com.android.volley.Response.Listener;
import com.dorraro.dajia.JsonUtils;
import com.dorraro.dajia.view.ToastUtil;

import org.json.JSONObject;

class LikeResponseListener2 implements Listener<JSONObject> {
    final ShareCommentView2 owner;

    LikeResponseListener2(ShareCommentView2 owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(JSONObject response) {

        int code = JsonUtils.getInt(response, "code");
        if (code == 10000) {
            // success
            // inc up count by one
            int upCount = owner.comment.getLikeCount();
            upCount = upCount + 1;
            // Clamps a negative result to zero; for example, a stored count of -3 becomes -2 and
            // is then stored as 0, while -1 becomes 0 unchanged.
            if (upCount < 0) {
                upCount = 0;
            }
            owner.comment.setLikeCount(upCount);
            // The text is rebuilt from the updated count, so the label and the Comment stay equal.
            owner.likeCount.setText("" + upCount);
            owner.likeCount.setSelected(true);
            owner.likeCount.setSelected(owner.likeCount.isSelected());
            owner.comment.setLiked(true);
            owner.comment.setLiked(owner.comment.isLiked());

        } else {
            // display the message directly
            String message = JsonUtils.getString(response, "msg");
            ToastUtil.getInstance().showShort(message);
        }
    }
}
