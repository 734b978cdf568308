/*
 * Reuses the comment screen of WriteBrandCommentActivity for products. It replaces the inherited
 * score view with a ProductScoreView and gives the content field a product hint.
 */
package com.dorraro.dajia.view.products;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorraro.dajia.R;
import com.dorraro.dajia.common.view.ItemViewProvider;
import com.dorraro.dajia.common.view.ProductScoreView;
import com.dorraro.dajia.common.view.ScoreView;

public class WriteProductCommentActivity extends WriteBrandCommentActivity
        implements ItemViewProvider {

    private TextView contentView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        scoreView = (ScoreView) findViewById(R.id.score);

        contentView = (TextView) findViewById(R.id.content);
        // swap the inflated score view for a product score view at the same position
        ViewGroup parent = (ViewGroup) scoreView.getParent();
        // The new view takes the old one's layout params and the R.id.score id, so later lookups
        // by that id find it; it is added as the parent's first child.
        ViewGroup.LayoutParams layoutParams = scoreView.getLayoutParams();
        parent.removeView(scoreView);
        scoreView = new ProductScoreView(this);
        scoreView.addClickListeners();
        scoreView.setId(R.id.score);
        parent.addView(scoreView, 0, layoutParams);

        contentView.setHint(R.string.write_product_comment);
    }

}
