/*
 * Volley error callback for the article detail screen that does nothing on failure: no message is
 * shown and no state changes.
 */
package com.dorraro.dajia.view.hot;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ArticleDetailEmptyErrorListener implements Response.ErrorListener{

    ArticleDetailEmptyErrorListener(PicTextArticleDetailActivity activity){
        this.activity = activity;

    }

    final PicTextArticleDetailActivity activity;

    @Override
    public void onErrorResponse(VolleyError error) {

    }

}
