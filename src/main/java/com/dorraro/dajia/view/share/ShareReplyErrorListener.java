/*
 * When the reply request fails, restores the send button's label and selected state and shows the
 * network-error toast, so the user can send again.
 */
package com.dorraro.dajia.view.share;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorraro.dajia.R;
import com.dorraro.dajia.view.ToastUtil;

class ShareReplyErrorListener implements Response.ErrorListener {
    
    final ShareReplyActivity activity;
    
    ShareReplyErrorListener(ShareReplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.sendButton.setText(activity.getString(R.string.send));
        activity.sendButton.setSelected(true);
        ToastUtil.getInstance().showShort(R.string.network_error);
    }
    
}
