/*
 * Builds one list card for an Article: a title plus a row of square cover thumbnails, with one
 * thumbnail per cover. The constructor inflates the layout and wires clicks once, so the holder
 * can be reused. Each bind or setArticle call replaces the stored article and rebuilds the
 * thumbnail row from it. A tap on the card or on the thumbnail row opens the picture-text detail
 * screen for whichever article was bound last.
 */
package com.dorraro.dajia.view.hot;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorraro.dajia.DjService;
import com.dorraro.dajia.R;
import com.dorraro.dajia.bean.Article;
import com.dorraro.dajia.common.view.DjNetworkImageView;

public class ArticleCardHolder implements OnClickListener, ArticleItemView {
    private Context context;
    private View rootView;
    private TextView titleView;
    private LinearLayout picContainer;
    private Article article;
    private View enterView;

    /**
     * Casts the item to Article, so binding any other type fails with a ClassCastException before
     * any view is touched.
     */
    @Override
    public void bind(Object info) {
        setArticle((Article) info);
    }

    @SuppressLint("InflateParams")
    public ArticleCardHolder(Context context) {
        this.context = context;
        // Inflates without a parent, so the layout root's own layout params are not applied here;
        // whoever takes getView() attaches the view.
        rootView = LayoutInflater.from(context).inflate(R.layout.list_item_qingdan, null);
        titleView = (TextView) rootView.findViewById(R.id.title);
        picContainer = (LinearLayout) rootView.findViewById(R.id.product_pic_container);
        enterView = rootView.findViewById(R.id.enter);
        rootView.setOnClickListener(this);
        // The thumbnail row gets its own listener, so taps that land on the pictures also open the
        // detail screen.
        picContainer.setOnClickListener(this);
    }

    public void setArticle(Article article) {
        this.article = article;

        titleView.setText(article.getTitle());

        // Clears the previous article's thumbnails first; without this a reused holder would stack
        // new covers after the old ones.
        picContainer.removeAllViews();
        int picNum = article.getCovers().size();
        for (int i = 0; i < picNum; i++) {
            FrameLayout container = new FrameLayout(context);
            // Each cell is a square whose side is article_pic_min_height, in pixels.
            LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams(context.getResources()
                    .getDimensionPixelOffset(R.dimen.article_pic_min_height), context.getResources()
                    .getDimensionPixelOffset(R.dimen.article_pic_min_height));
            DjNetworkImageView imageView = new DjNetworkImageView(context);
            LayoutParams childParms = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            container.setBackgroundColor(context.getResources().getColor(R.color.list_item_press));
            container.addView(imageView, childParms);
            // Only the last cell has no right gap: with 3 covers, cells 0 and 1 get
            // element_margin_small on the right and cell 2 gets none.
            if (i != picNum - 1) {
                parms.rightMargin = context.getResources().getDimensionPixelSize(R.dimen.element_margin_small);
            }

            // Integer division runs before the multiply, so a 100px logo size gives 100/4*3 = 75,
            // and 102px also gives 25*3 = 75.
            int imageSizeSmall = rootView.getResources().getDimensionPixelOffset(R.dimen.list_item_product_brand_logo_size) / 4 * 3;
            // The requested image size is appended to the cover URL as a "?imageView2/0/w/…/h/…"
            // query, with the same value for width and height.
            String imageUrlSmall = article.getCovers().get(i).getUrl() + String.format("?imageView2/0/w/%d/h/%d", imageSizeSmall, imageSizeSmall);
            imageView.setImageUrl(imageUrlSmall, DjService.getImageLoader());

            picContainer.addView(container, parms);
        }


    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public Article.ArticleType getType() {
        // Throws if called before any bind.
        return article.getType();
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent("com.dorraro.dajia.action.pic_text_detail");
        // Passes the whole bound article to the detail screen rather than an id.
        intent.putExtra("EXTRA_ARTICLE", article);
        v.getContext().startActivity(intent);
    }

}
