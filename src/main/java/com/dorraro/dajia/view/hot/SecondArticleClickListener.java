/*
 * Click handler that opens the detail screen for the article linked from the second picture of the
 * activity's article detail.
 */
package com.dorraro.dajia.view.hot;

import android.content.Intent;
import android.view.View;

import com.dorraro.dajia.bean.ProductItem;

class SecondArticleClickListener implements View.OnClickListener{

    SecondArticleClickListener(PicTextArticleDetailActivity activity){
        this.activity = activity;
    }

    final PicTextArticleDetailActivity activity;

    @Override
    public void onClick(View view) {
        Intent intent = new Intent("com.dorraro.dajia.action.pic_text_detail");
        // Needs at least two pictures, the second of them a ProductItem; only its article id is
        // sent.
        intent.putExtra("EXTRA_ARTICLE_ID",
                ((ProductItem) activity.articleDetail.getPictures().get(1)).getArticleId());
        activity.startActivity(intent);
    }

}
