/*
 * Builds and binds a list_item_article_info_page2 row with a tag icon, title, author, price tag,
 * click count, publish time and cover, and opens the article's detail screen on tap after logging
 * an analytics event. The constructor looks up the views once. bindArticle stores the article that
 * getType and onClick read, so it must be called before either of them.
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
import com.dorraro.dajia.TimeAgoFormatter;
import com.dorraro.dajia.bean.Article;
import com.dorraro.dajia.common.view.DjNetworkImageView;

import java.util.HashMap;

public class PriceArticleViewHolder implements View.OnClickListener, ArticleItemView {

    private Article article;

    private View rootView;
    private TextView titleView;
    private TextView authorView;
    private DjNetworkImageView picView;
    private TextView timeView;
    private TextView clickNumView;
    private TextView priceView;

    private ImageView tagImage;

    private boolean compact;

    @Override
    @SuppressLint("InflateParams")
    public void bind(Object obj) {
        bindArticle((Article) obj);
    }

    @SuppressLint("InflateParams")
    public PriceArticleViewHolder(Context context) {
        this.rootView = LayoutInflater.from(context).inflate(R.layout.list_item_article_info_page2, null);
        this.tagImage = (ImageView)rootView.findViewById(R.id.article_tag);
        this.titleView = (TextView) rootView.findViewById(R.id.title);
        this.authorView = (TextView) rootView.findViewById(R.id.author);
        this.picView = (DjNetworkImageView) rootView.findViewById(R.id.pic);
        this.timeView = (TextView) rootView.findViewById(R.id.time);
        this.clickNumView = (TextView) rootView.findViewById(R.id.click_num);
        this.priceView = (TextView) rootView.findViewById(R.id.price);

        this.rootView.setOnClickListener(this);
    }

    public void setCompact(boolean compact){
        this.compact = compact;
    }

    @SuppressLint("InflateParams")
    public void bindArticle(Article article) {
        // Kept for getType and onClick, and replaced on every bind.
        this.article = article;

        // An empty or null tag hides the icon; any other tag shows it.
        if(TextUtils.isEmpty(article.getTag())){
            tagImage.setVisibility(View.GONE);
        }else {
            tagImage.setVisibility(View.VISIBLE);
            // A tag other than hot, rec or new leaves the icon visible with whatever image it
            // already had.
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
        // The price text is shown exactly as the article supplies it.
        priceView.setText(article.getPriceTag());
        // read_num is a format string that takes the click count.
        clickNumView.setText(String.format(getView().getContext().getString(R.string.read_num),
                article.getClickCount()));
        timeView.setText(TimeAgoFormatter.formatEpochSeconds(article.getPublishTime()));
        int pics = article.getCovers().size();
        // Three quarters of each dimension; e.g. 80 px gives 80*3/4 = 60, and multiplying first
        // keeps integer precision.
        int width = rootView.getContext().getResources().getDimensionPixelOffset(R.dimen.list_item_article_pic_width) * 3/4;
        int height = rootView.getContext().getResources().getDimensionPixelOffset(R.dimen.list_item_article_pic_height) * 3/4;
        if (picView != null && pics > 0) {
            // Appends the size as an imageView2 query, e.g. ?imageView2/0/w/90/h/60 for a 120x80
            // dimension pair.
            picView.setImageUrl(article.getCovers().get(0).getUrl()
                    + String.format("?imageView2/0/w/%d/h/%d", width, height));
        } else {
            // With no covers, an empty URL replaces the previous article's cover URL on a reused
            // row.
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
        // The event records the article's category under the tab key, using the same ARTICLE_CLICK
        // name as the info page row.
        map.put("tab", article.getCategory());
        MobclickAgent.onEvent(v.getContext(), "ARTICLE_CLICK", map);

        Intent intent = new Intent("com.dorraro.dajia.action.pic_text_detail");
        // The whole Article goes to the detail screen under EXTRA_ARTICLE.
        intent.putExtra("EXTRA_ARTICLE", article);
        v.getContext().startActivity(intent);
    }

}
