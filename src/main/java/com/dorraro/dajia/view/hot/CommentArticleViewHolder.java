/*
 * Builds and binds a list_item_article row whose count field shows an article's click count, and
 * opens the article's detail screen on tap after logging an analytics event. The constructor looks
 * up the views once. bindArticle stores the article that getType and onClick read, so it must be
 * called first.
 */
package com.dorraro.dajia.view.hot;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.dorraro.dajia.R;
import com.dorraro.dajia.bean.Article;
import com.dorraro.dajia.common.view.DjNetworkImageView;

import java.util.HashMap;

/**
 * List row in the same layout, showing the click count through the read_num string instead of a
 * tag.
 */
public class CommentArticleViewHolder implements View.OnClickListener, ArticleItemView {

    private Article article;

    private View rootView;
    private TextView titleView;
    private TextView desView;
    private DjNetworkImageView picView;
    private TextView commentNumView;

    @Override
    @SuppressLint("InflateParams")
    public void bind(Object obj) {
        bindArticle((Article) obj);
    }

    @SuppressLint("InflateParams")
    public CommentArticleViewHolder(Context context) {
        this.rootView = LayoutInflater.from(context).inflate(R.layout.list_item_article, null);
        this.titleView = (TextView) rootView.findViewById(R.id.title);
        this.desView = (TextView) rootView.findViewById(R.id.des);
        this.picView = (DjNetworkImageView) rootView.findViewById(R.id.pic);
        // No tag view is looked up, so this holder never shows or hides the layout's tag.
        this.commentNumView = (TextView) rootView.findViewById(R.id.comment_num);

        this.rootView.setOnClickListener(this);
    }

    @SuppressLint("InflateParams")
    public void bindArticle(Article article) {
        this.article = article;
        titleView.setText(article.getTitle());
        desView.setText(article.getSummary());
        // read_num is used as a format string, with the click count as its only argument.
        commentNumView.setText(String.format(getView().getContext().getString(R.string.read_num),article.getClickCount()));
        int pics = article.getCovers().size();
        // Three quarters of the row's picture size, computed as dimension*3/4; for example, 80 px
        // becomes 60.
        int width = rootView.getContext().getResources().getDimensionPixelOffset(R.dimen.list_item_article_pic_width) * 3/4;
        int height = rootView.getContext().getResources().getDimensionPixelOffset(R.dimen.list_item_article_pic_height) * 3/4;
        if (picView != null && pics > 0) {
            // The size rides in the query string, e.g. ?imageView2/0/w/90/h/60 for a 120x80
            // dimension pair.
            picView.setImageUrl(article.getCovers().get(0).getUrl()
                    + String.format("?imageView2/0/w/%d/h/%d", width, height));
        } else {
            // With no covers, an empty URL replaces whatever the reused row held.
            picView.setImageUrl("");
        }
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public Article.ArticleType getType() {
        return article.getType();
    }

    @Override
    public void onClick(View v) {
        // Umeng
        HashMap<String, String> map = new HashMap<String, String>();
        // The event carries the article's category under the tab key; a null category is stored as
        // null in the HashMap.
        map.put("tab", article.getCategory());
        MobclickAgent.onEvent(v.getContext(),
                "DECORATE_STRATEGY_ARTICLE_CLICK", map);

        Intent intent = new Intent("com.dorraro.dajia.action.pic_text_detail");
        intent.putExtra("EXTRA_ARTICLE", article);
        v.getContext().startActivity(intent);
    }

}
