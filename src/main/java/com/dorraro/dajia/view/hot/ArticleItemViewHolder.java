/*
 * Builds and binds one list_item_article row for an Article and opens that article's detail screen
 * when the row is tapped. The constructor inflates the layout and looks up its child views once.
 * bindArticle fills them and keeps the article, which getType and onClick later read, so bind must
 * run before either of them.
 */
package com.dorraro.dajia.view.hot;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dorraro.dajia.R;
import com.dorraro.dajia.bean.Article;
import com.dorraro.dajia.common.view.DjNetworkImageView;

/**
 * List row showing a title, a summary, a thumbnail, and either the tag or the comment count,
 * but never both.
 */
public class ArticleItemViewHolder implements View.OnClickListener, ArticleItemView {

    /**
     * Last bound article; null until bind is first called.
     */
    private Article article;

    private View rootView;
    private TextView titleView;
    private TextView desView;
    private DjNetworkImageView picView;
    private TextView tagView;
    private TextView commentNumView;

    @Override
    @SuppressLint("InflateParams")
    public void bind(Object obj) {
        bindArticle((Article) obj);
    }

    @SuppressLint("InflateParams")
    public ArticleItemViewHolder(Context context) {
        this.rootView = LayoutInflater.from(context).inflate(R.layout.list_item_article, null);
        this.titleView = (TextView) rootView.findViewById(R.id.title);
        this.desView = (TextView) rootView.findViewById(R.id.des);
        this.picView = (DjNetworkImageView) rootView.findViewById(R.id.pic);
        this.tagView = (TextView) rootView.findViewById(R.id.tag);
        this.commentNumView = (TextView) rootView.findViewById(R.id.comment_num);

        // The whole row is the click target, not just the title or picture.
        this.rootView.setOnClickListener(this);
    }

    @SuppressLint("InflateParams")
    public void bindArticle(Article article) {
        this.article = article;
        titleView.setText(article.getTitle());
        desView.setText(article.getSummary());
        // A non-empty tag is shown and hides the count. Otherwise the comment count is
        // shown and the tag is hidden.
        if (!TextUtils.isEmpty(article.getTag()) && tagView != null) {
            tagView.setText(article.getTag());
            tagView.setVisibility(View.VISIBLE);
            commentNumView.setVisibility(View.GONE);
        } else if (commentNumView != null) {
            commentNumView.setText(String.valueOf(article.getCommentCount()));
            commentNumView.setVisibility(View.VISIBLE);
            if(tagView != null){
                tagView.setVisibility(View.GONE);
            }
        }
        // The cover is requested at three quarters of the row's picture size. Multiplying before
        // dividing keeps integer precision, e.g. a width of 120 px gives 120*3/4 = 90.
        int width = rootView.getResources().getDimensionPixelOffset(R.dimen.list_item_article_pic_width) * 3/4;
        int height = rootView.getResources().getDimensionPixelOffset(R.dimen.list_item_article_pic_height) * 3/4;
        // getCovers must not return null; an empty list takes the else branch.
        int pics = article.getCovers().size();
        if (picView != null && pics > 0) {
            // The size is appended as a query string, so a 120x80 dimension pair yields a URL
            // ending in ?imageView2/0/w/90/h/60.
            picView.setImageUrl(article.getCovers().get(0).getUrl()
                    + String.format("?imageView2/0/w/%d/h/%d", width, height));
        }else {
            // With no covers the URL is set to an empty string, so a reused holder does not keep
            // the previous article's URL.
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
        // The detail screen is reached through this action string and receives the whole Article
        // under EXTRA_ARTICLE.
        Intent intent = new Intent("com.dorraro.dajia.action.pic_text_detail");
        intent.putExtra("EXTRA_ARTICLE", article);
        v.getContext().startActivity(intent);
    }

}
