/*
 * The row is built once in the constructor and refilled by each bind, so the last bound Article
 * decides what a tap opens and what getType returns.
 */
package com.dorraro.dajia.view.hot;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dorraro.dajia.R;
import com.dorraro.dajia.ScreenUtils;
import com.dorraro.dajia.bean.Article;
import com.dorraro.dajia.common.view.DjNetworkImageView;

/**
 * List row with a title over one screen-wide picture and the source below; tapping it opens the
 * article detail screen.
 */
public class BigPicArticleView implements View.OnClickListener, ArticleItemView {

    private Article article;

    private View itemView;
    private TextView titleView;
    private TextView desView;
    private DjNetworkImageView picView;

    @SuppressLint("InflateParams")
    public BigPicArticleView(Context context) {
        itemView = LayoutInflater.from(context).inflate(R.layout.list_item_big_pic, null);
        titleView = (TextView) itemView.findViewById(R.id.title);
        desView = (TextView) itemView.findViewById(R.id.des);
        picView = (DjNetworkImageView) itemView.findViewById(R.id.pic);
        // 750:470, the same aspect as the one-picture row, until a picture gives its own size.
        picView.getLayoutParams().height = 470 * ScreenUtils.getScreenWidth() / 750;
        itemView.setOnClickListener(this);
    }

    @Override
    public void bind(Object obj) {
        // The cast assumes the list hands Article objects to this row.
        article = (Article) obj;
        titleView.setText(article.getTitle());
        desView.setText(article.getSummary());
        if (article.getCovers().size() > 0) {
            int width = article.getCovers().get(0).getWidth();
            int height = article.getCovers().get(0).getHeight();
            // A cover 800 wide and 600 high on a 1080 px screen gives 0.75 * 1080 = 810. Without a
            // usable size, the height set earlier stays.
            if (width > 0 && height > 0) {
                picView.getLayoutParams().height = (int) (height / (double) width * ScreenUtils.getScreenWidth());
            }
            picView.setImageUrl(article.getCovers().get(0).getUrl());
        } else {
            picView.setImageUrl("");
        }
    }

    @Override
    public View getView() {
        return itemView;
    }

    @Override
    public Article.ArticleType getType() {
        return article.getType();
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent("com.dorraro.dajia.action.pic_text_detail");
        // The whole Article travels in the extra, so the detail screen starts with what this row
        // already shows.
        intent.putExtra("EXTRA_ARTICLE", article);
        v.getContext().startActivity(intent);
    }
}
