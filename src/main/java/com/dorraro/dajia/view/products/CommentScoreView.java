/*
 * A comment item view whose inherited score widget is swapped for a ProductScoreView once the
 * parent constructor has built it.
 */
package com.dorraro.dajia.view.products;

import android.content.Context;
import android.view.ViewGroup;

import com.dorraro.dajia.R;
import com.dorraro.dajia.common.view.ProductScoreView;

public class CommentScoreView extends BrandCommentItemView{
    public CommentScoreView(Context context, boolean simple) {
        super(context, simple);
        ViewGroup parent = (ViewGroup) scoreView.getParent();
        ViewGroup.LayoutParams lp = scoreView.getLayoutParams();
        // The new widget goes into the same parent with the old layout params and the R.id.score
        // id, so id lookups still find it.
        parent.removeView(scoreView);
        scoreView = new ProductScoreView(context);
        scoreView.setId(R.id.score);
        parent.addView(scoreView, lp);
    }
}
