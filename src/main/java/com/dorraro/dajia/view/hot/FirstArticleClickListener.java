/*
 * Click handler that opens the detail screen for the article linked from the first picture of the
 * activity's article detail.
 */
package com.dorraro.dajia.view.hot;

import android.content.Intent;
import android.view.View;

import com.dorraro.dajia.bean.ProductItem;

class FirstArticleClickListener implements View.OnClickListener{

    FirstArticleClickListener(PicTextArticleDetailActivity activity){
        this.activity = activity;
    }

    final PicTextArticleDetailActivity activity;

    @Override
    public void onClick(View view) {
        Intent intent = new Intent("com.dorraro.dajia.action.pic_text_detail");
        // Needs a first picture that is a ProductItem; only its article id is sent.
        intent.putExtra("EXTRA_ARTICLE_ID",
                ((ProductItem) activity.articleDetail.getPictures().get(0)).getArticleId());
        activity.startActivity(intent);
    }

}
