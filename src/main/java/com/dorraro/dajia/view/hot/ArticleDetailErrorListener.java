/*
 * Volley error callback for the article detail screen that reports any request failure with a
 * short toast.
 */
package com.dorraro.dajia.view.hot;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorraro.dajia.R;
import com.dorraro.dajia.view.ToastUtil;

class ArticleDetailErrorListener implements Response.ErrorListener{

    ArticleDetailErrorListener(PicTextArticleDetailActivity activity){
        this.activity = activity;

    }

    final PicTextArticleDetailActivity activity;

    @Override
    public void onErrorResponse(VolleyError error) {
        // The error is not inspected, so every failure shows the same network_error text.
        ToastUtil.getInstance().showShort(R.string.network_error);
    }

}
