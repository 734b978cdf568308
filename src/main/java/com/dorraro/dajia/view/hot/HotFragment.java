/*
 * Article list fragment that loads paged article lists through DjService in one of two modes: a
 * channel mode that filters by category or tag, or a keyword mode when no channel is set.
 * First-page results of a channel are cached in the local LiteOrm database and read back in
 * onViewCreated, so cached rows show before the network answers. The page field holds the last
 * page received; onLoadMore asks for page + 1, and onResponse records whatever page the server
 * returns. The "jingxuan" channel also fetches recommended slides, which SlideResponseListener
 * handles and BannerViewHolder and SlideDescViewHolder display.
 */
package com.dorraro.dajia.view.hot;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;
import com.dorraro.dajia.DjService;
import com.dorraro.dajia.JsonUtils;
import com.dorraro.dajia.R;
import com.dorraro.dajia.ResponseParser;
import com.dorraro.dajia.bean.Article;
import com.dorraro.dajia.bean.ArticleListPage;
import com.dorraro.dajia.bean.ArticleSlide;
import com.dorraro.dajia.bean.ForumCategory;
import com.dorraro.dajia.common.view.BaseSlideListFragment;
import com.dorraro.dajia.common.view.DjNetworkImageView;
import com.dorraro.dajia.common.view.ViewBinder;
import com.dorraro.dajia.view.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class HotFragment extends BaseSlideListFragment<ArticleSlide, Article>
        implements Response.ErrorListener, Response.Listener<JSONObject> {

    private ForumCategory channel;
    private String categoryValue;
    private String tagValue;
    private String keyword;
    /**
     * True when the channel value is used as a tag filter, false when it is used as a category
     * filter.
     */
    private boolean flag;

    /**
     * Last page received, starting at 1; RefreshErrorListener reads it.
     */
    int page = 1;

    public HotFragment() {

    }

    public HotFragment(ForumCategory channel, boolean flag) {
        this.channel = channel;
        this.flag = flag;
        // Only one of categoryValue and tagValue is set; the other stays null in requests.
        if (!flag) {
            categoryValue = channel.getValue();
        } else {
            tagValue = channel.getValue();
        }
    }

    public HotFragment(String keyword) {
        this.keyword = keyword;
    }

    public ForumCategory getChannel() {
        return channel;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (channel != null) {

            String category;

            // An empty or null channel value maps to the "all" cache key, matching cacheArticles.
            if (TextUtils.isEmpty(channel.getValue())) {
                category = "all";
            } else {
                category = channel.getValue();
            }

            com.litesuits.orm.db.assit.QueryBuilder builder = new com.litesuits.orm.db.assit.QueryBuilder(Article.class)
                    .where(com.litesuits.orm.db.assit.WhereBuilder.create().equals("category", category));

            // Skipped when the fragment is detached, since getActivity() supplies the database
            // context.
            if (isAdded()) {
                ArrayList<Article> articles = com.litesuits.orm.LiteOrm.newSingleInstance(getActivity(), "dorraro").query(builder);

                if (articles != null) {
                    setItems(articles);
                }
            }
        }
    }

    @Override
    public void onResume() {
        // Page start and end are recorded under the same name in onResume and onPause, so the
        // analytics calls pair up.
        MobclickAgent.onPageStart("文章列表Fragment");
        super.onResume();
    }

    @Override
    public void onPause() {
        MobclickAgent.onPageEnd("文章列表Fragment");
        super.onPause();
    }

    @Override
    public void onLoadMore() {
        // Example: after page 3 arrives, page is 3 and this call requests page 4. Errors go to
        // onErrorResponse.
        if (channel == null) {
            DjService.getInstance().getArticleListByCategory(keyword, null, null, page + 1, this, this);
        } else {
            DjService.getInstance().getArticleListByCategory(null, categoryValue, tagValue, page + 1, this, this);
        }
    }

    @Override
    public void onRefresh() {
        if (channel == null) {
            DjService.getInstance().getArticleListByCategory(keyword, null, null, 1, this, this);
        } else {
            // Channel refreshes use RefreshErrorListener, which reacts only while page is still 1.
            // A failed refresh after later pages have loaded therefore shows nothing.
            DjService.getInstance().getArticleListByCategory(null, categoryValue, tagValue, 1, this,
                    new RefreshErrorListener(this));
            if ("jingxuan".equals(channel.getValue())) {
                // Slides come from a separate request, whose errors also reach onErrorResponse.
                DjService.getInstance().getRecommendedArticles("zixun", new SlideResponseListener(this), this);
            }
        }
    }

    @Override
    public ViewBinder<ArticleSlide> createSlideHolder() {
        return new BannerViewHolder();
    }

    @Override
    public ViewBinder<ArticleSlide> createSlideDescHolder() {
        return new SlideDescViewHolder(this);
    }

    @Override
    public ViewBinder<Article> createListHolder() {
        return new ArticleListItemAdapter(this);
    }

    /**
     * Handles errors for keyword requests, load-more requests and the slide request: it shows a
     * toast, ends the refresh and shows the failed state.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        ToastUtil.getInstance().showShort(R.string.network_error);
        finishRefresh();
        showLoadFailed();
    }

    @Override
    public void onResponse(JSONObject response) {
        int code = JsonUtils.getInt(response, "code");
        // Any code other than 10000 shows the server's msg and only ends the refresh; items and
        // page stay unchanged.
        if (code != 10000) {
            String msg = JsonUtils.getString(response, "msg");
            ToastUtil.getInstance().showShort(msg);
            finishRefresh();
        } else {
            ArticleListPage data = ResponseParser.parseArticleListData(response);
            // A null parse result changes nothing, not even the refresh state.
            if (data != null) {
                updateFooter(data.getPage(), data.getTotalPage());
                // Page 1 replaces both the list and the cache, and a count of 0 shows the empty
                // state instead. Later pages are appended and never cached.
                if (data.getPage() == 1) {
                    if (data.getCount() == 0) {
                        showNoData();
                    } else {
                        setItems(data.getArticles());
                        cacheArticles(data.getArticles());
                    }
                } else {
                    if (!data.getArticles().isEmpty()) {
                        appendItems(data.getArticles());
                    }
                }
                // Taken from the response rather than incremented locally, so onLoadMore stays in
                // step with the server.
                page = data.getPage();
                retryLoad(true);
            }
        }
    }

    /**
     * Replaces the cached rows for this channel's category with the given articles. Each article
     * is tagged with the category so onViewCreated can find it. Keyword mode and a detached
     * fragment skip caching.
     */
    private void cacheArticles(List<Article> articles) {
        if (isAdded() && channel != null) {
            String category;
            if (TextUtils.isEmpty(channel.getValue())) {
                category = "all";
            } else {
                category = channel.getValue();
            }
            // Delete runs before save so the cache holds only the latest first page.
            com.litesuits.orm.LiteOrm.newSingleInstance(getActivity(), "dorraro")
                    .delete(Article.class, com.litesuits.orm.db.assit.WhereBuilder.create().equals("category", category));

            for (int i = 0, size = articles.size(); i < size; i++) {
                articles.get(i).setCategory(category);
            }
            com.litesuits.orm.LiteOrm.newSingleInstance(getActivity(), "dorraro").save(articles);
        }
    }

    /**
     * Slide image holder. Its image view exists only if the fragment was added when the holder was
     * built.
     */
    private class BannerViewHolder implements View.OnClickListener, ViewBinder {

        private ArticleSlide item;

        private DjNetworkImageView imageView;

        @Override
        public void bind(Object data) {
            bindSlide((ArticleSlide) data);
        }

        @Override
        public View createView() {
            return imageView;
        }

        public BannerViewHolder() {
            if (isAdded()) {
                imageView = new DjNetworkImageView(getActivity());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setBackgroundResource(R.drawable.article_default_pic);
                imageView.setOnClickListener(this);
            }
        }

        public void bindSlide(ArticleSlide item) {
            this.item = item;

            // An empty URL leaves the image view unchanged.
            if (!TextUtils.isEmpty(item.getImageUrl())) {
                imageView.setImageUrl(item.getImageUrl());
            }
        }

        @Override
        public void onClick(View v) {
            // The click is logged with the slide title before navigating. A slide without a link
            // URL is logged but opens nothing.
            HashMap<String, String> properties = new HashMap<String, String>();
            properties.put("article_title", item.getTitle());
            MobclickAgent.onEvent(v.getContext(), "ARTICLE_BANNER_CLICK", properties);
            if (!TextUtils.isEmpty(item.getLinkUrl())) {
                Uri uri = Uri.parse(item.getLinkUrl());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        }
    }
}
