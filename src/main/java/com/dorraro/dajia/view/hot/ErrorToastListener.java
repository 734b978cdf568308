/*
 * Volley error listener for the article detail screen. It ignores the error's details and shows
 * the network_error string in a short toast for each error it receives.
 */
package com.dorraro.dajia.view.hot;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorraro.dajia.R;
import com.dorraro.dajia.view.ToastUtil;

class ErrorToastListener implements Response.ErrorListener {

        final PicTextArticleDetailActivity activity;

        ErrorToastListener(PicTextArticleDetailActivity activity) {
            this.activity = activity;


        }

        @Override
        public void onErrorResponse(VolleyError volleyError) {
            ToastUtil.getInstance()
                    .showShort(R.string.network_error);
        }
    }
