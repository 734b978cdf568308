/*
 * Builds and binds a list_item_article_info_page row with a tag icon, title, author, summary,
 * counts and cover, and opens the article's detail screen on tap after logging an analytics event.
 * The one-argument constructor shows both a click count and a comment count; the two-argument one
 * can hide the click count instead. bindArticle stores the article that getType and onClick read,
 * so it must run before either of them.
 */
package com.dorraro.dajia.view.hot;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.dorraro.dajia.R;
import com.dorraro.dajia.bean.Article;
import com.dorraro.dajia.common.view.DjNetworkImageView;

import java.util.HashMap;

public class InfoPageArticleViewHolder implements View.OnClickListener, ArticleItemView {

    private Article article;

    private View rootView;
    private TextView titleView;
    private TextView authorView;
    private DjNetworkImageView picView;
    private TextView timeView;
    private TextView clickNumView;
    private TextView desView;

    private ImageView tagImage;

    private boolean expanded;

    /**
     * Fixed for the holder's life; false unless the two-argument constructor sets it to true.
     */
    private boolean showCommentCount;

    @Override
    @SuppressLint("InflateParams")
    public void bind(Object obj) {
        bindArticle((Article) obj);
    }

    @SuppressLint("InflateParams")
    public InfoPageArticleViewHolder(Context context) {
        this.rootView = LayoutInflater.from(context).inflate(R.layout.list_item_article_info_page, null);
        this.tagImage = (ImageView)rootView.findViewById(R.id.article_tag);
        this.titleView = (TextView) rootView.findViewById(R.id.title);
        this.authorView = (TextView) rootView.findViewById(R.id.author);
        this.picView = (DjNetworkImageView) rootView.findViewById(R.id.pic);
        this.timeView = (TextView) rootView.findViewById(R.id.time);
        this.clickNumView = (TextView) rootView.findViewById(R.id.click_num);
        this.desView = (TextView) rootView.findViewById(R.id.des);

        this.rootView.setOnClickListener(this);
    }

    public InfoPageArticleViewHolder(Context context, boolean showCommentCount){
        // Inflates and wires the views first, so the flag is set before any bind.
        this(context);
        this.showCommentCount = showCommentCount;
    }

    public void setExpanded(boolean expanded){
        this.expanded = expanded;
    }

    @SuppressLint("InflateParams")
    public void bindArticle(Article article) {
        this.article = article;

        // The tag field picks the tag icon. An empty tag hides it.
        if(TextUtils.isEmpty(article.getTag())){
            tagImage.setVisibility(View.GONE);
        }else {
            tagImage.setVisibility(View.VISIBLE);
            // A tag other than hot, rec or new leaves the icon visible but does not change its
            // image.
            switch (article.getTag()) {
                case "hot":
                    tagImage.setImageResource(R.drawable.icon_hot);
                    break;
                case "rec":
                    tagImage.setImageResource(R.drawable.icon_rec);
                    break;
                case "new":
                    tagImage.setImageResource(R.drawable.icon_new);
                    break;
            }
        }
        titleView.setText(article.getTitle());
        authorView.setText(article.getAuthorName());
        desView.setText(article.getSummary());
        if(showCommentCount) {
            // Only hidden here and never made visible again, which holds because the flag cannot
            // change after construction.
            clickNumView.setVisibility(View.GONE);
            // A zero count is passed as an empty string, so comment_num shows no number rather
            // than 0; other counts are passed as the integer.
            timeView.setText(String.format(getView().getContext().getString(R.string.comment_num),
                    article.getCommentCount() == 0 ? "" : article.getCommentCount()));
        }else{
            // The click count goes through read_num as a format argument.
            clickNumView.setText(String.format(getView().getContext().getString(R.string.read_num),
                    article.getClickCount()));
            timeView.setText(String.format(getView().getContext().getString(R.string.comment_num),
                    article.getCommentCount() == 0 ? "" : article.getCommentCount()));
        }
        int pics = article.getCovers().size();
        // Three quarters of the dimension values; e.g. 120 px times 3 over 4 gives 90, and
        // multiplying first keeps integer precision.
        int width = rootView.getContext().getResources().getDimensionPixelOffset(R.dimen.list_item_article_pic_width) * 3/4;
        int height = rootView.getContext().getResources().getDimensionPixelOffset(R.dimen.list_item_article_pic_height) * 3/4;
        if (picView != null && pics > 0) {
            // The computed size is appended as an imageView2 query, e.g. ?imageView2/0/w/90/h/60.
            picView.setImageUrl(article.getCovers().get(0).getUrl()
                    + String.format("?imageView2/0/w/%d/h/%d", width, height));
        } else {
            // An empty URL replaces the previous article's cover when the row is reused for an
            // article with no covers.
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
        // The event records the article's category under the tab key.
        map.put("tab", article.getCategory());
        MobclickAgent.onEvent(v.getContext(), "ARTICLE_CLICK", map);

        Intent intent = new Intent("com.dorraro.dajia.action.pic_text_detail");
        // The detail screen receives the whole Article under EXTRA_ARTICLE.
        intent.putExtra("EXTRA_ARTICLE", article);
        v.getContext().startActivity(intent);
    }

}
