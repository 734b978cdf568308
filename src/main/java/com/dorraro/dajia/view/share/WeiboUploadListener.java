/*
 * Receives the result of the Weibo upload started by WeiboShareAuthListener. Both callbacks have
 * empty bodies, so the response string and any WeiboException are ignored.
 */
package com.dorraro.dajia.view.share;

import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

class WeiboUploadListener implements RequestListener {
    /**
     * Back-reference to the auth listener that sent the upload; not read in this class.
     */
    final WeiboShareAuthListener listener;

    WeiboUploadListener(WeiboShareAuthListener weiboShareAuthListener) {
        this.listener = weiboShareAuthListener;
    }

    @Override
    public void onComplete(String response) {
    }

    @Override
    public void onWeiboException(WeiboException e) {
    }
}
