/*
 * Builds and binds a full-width single-picture row whose picture height follows the cover's aspect
 * ratio, and opens the article's detail screen on tap.
 */
package com.dorraro.dajia.view.hot;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import com.dorraro.dajia.R;
import com.dorraro.dajia.ScreenUtils;
import com.dorraro.dajia.bean.Article;
import com.dorraro.dajia.common.view.DjNetworkImageView;

public class OnePicArticleViewHolder implements View.OnClickListener, ArticleItemView {

    private Article article;

    private View itemView;

    private final DjNetworkImageView picView;

    private Context context;

    @Override
    @SuppressLint("InflateParams")
    public void bind(Object obj) {
        bindArticle((Article)obj);
    }

    @SuppressLint("InflateParams")
    public OnePicArticleViewHolder(Context context) {
        this.context = context;
        this.itemView = LayoutInflater.from(context).inflate(R.layout.list_item_article_one_pic, null);
        this.itemView.setOnClickListener(this);
        picView = (DjNetworkImageView) itemView.findViewById(R.id.article_pic);
        // The initial height before any bind is 470/750 of the screen width. For example, 1080 px
        // gives 470*1080/750 = 676 after integer division, and multiplying first avoids 470/750
        // rounding to 0.
        picView.getLayoutParams().height = 470 * ScreenUtils.getScreenWidth()/750;
    }

    @Override
    public View getView() {
        return itemView;
    }

    @SuppressLint("InflateParams")
    public void bindArticle(Article article) {
        this.article = article;
        // With no covers the picture keeps its previous size and URL.
        if (article.getCovers().size() > 0) {
            int width = article.getCovers().get(0).getWidth();
            int height = article.getCovers().get(0).getHeight();
            // scale the picture to screen width, keeping its aspect ratio
            double picHeight = height / (double) width * ScreenUtils.getScreenWidth();
            picView.getLayoutParams().width = ScreenUtils.getScreenWidth();
            picView.getLayoutParams().height = (int)picHeight;
            // The cover URL is used as is, with no size query added.
            picView.setImageUrl(article.getCovers().get(0).getUrl());
        }
    }

    @Override
    public Article.ArticleType getType() {
        return article.getType();
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent("com.dorraro.dajia.action.pic_text_detail");
        intent.putExtra("EXTRA_ARTICLE", article);
        v.getContext().startActivity(intent);
    }

}
