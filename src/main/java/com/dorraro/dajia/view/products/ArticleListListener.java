/*
 * Handles the brand article response for BrandDetailActivity: it checks the response code, parses
 * an ArticleListPage and fills the activity's article container with one item view per article,
 * each followed by a divider. It writes straight into the activity's package-visible fields, so
 * those views must already be looked up in onCreate before the request returns.
 */
package com.dorraro.dajia.view.products;

import android.view.View;
import android.widget.LinearLayout;

import com.android.volley.Response;
import com.dorraro.dajia.JsonUtils;
import com.dorraro.dajia.R;
import com.dorraro.dajia.ResponseParser;
import com.dorraro.dajia.bean.Article;
import com.dorraro.dajia.bean.ArticleListPage;
import com.dorraro.dajia.view.ToastUtil;
import com.dorraro.dajia.view.hot.ArticleItemView;
import com.dorraro.dajia.view.hot.ArticleItemViewFactory;

import org.json.JSONObject;

class ArticleListListener implements Response.Listener<JSONObject> {
    final BrandDetailActivity activity;

    ArticleListListener(BrandDetailActivity hrefActivity) {
        activity = hrefActivity;
    }

    @Override
    public void onResponse(JSONObject jsonObject) {
        int code = JsonUtils.getInt(jsonObject, "code");
        // Any code other than 10000 counts as a failure: the server's message is toasted and no
        // views are touched.
        if (code != 10000) {
            String msg = JsonUtils.getString(jsonObject, "msg");
            ToastUtil.getInstance().showShort(msg);
            return;
        }

        ArticleListPage page = ResponseParser.parseArticleListPage(jsonObject);
        if (page != null) {
            // An empty page hides the whole article section, while a null page leaves it
            // untouched.
            if (page.getItems().size() == 0) {
                activity.articleList.setVisibility(View.GONE);
            } else {
                activity.articleList.setVisibility(View.VISIBLE);

                int articleSize = page.getItems().size();
                for (int i = 0; i < articleSize; i++) {
                    Article article = ((Article) page.getItems().get(i));
                    // Each article is marked NORMAL_INFO_PAGE before it reaches
                    // ArticleItemViewFactory.create, overriding whatever type the parser set.
                    article.setType(Article.ArticleType.NORMAL_INFO_PAGE);
                    ArticleItemView itemView = ArticleItemViewFactory.create(activity.activityContext, (Article) page.getItems().get(i));
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    // Items are appended without clearing the container first; the activity
                    // requests articles only once, from onCreate.
                    activity.articleContainer.addView(itemView.getView(), params);

                    //分割线
                    View divider = new View(activity.activityContext);
                    divider.setBackgroundResource(R.color.divider);
                    LinearLayout.LayoutParams dp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, activity.loadDimensionSize(R.dimen.divider_height));
                    activity.articleContainer.addView(divider, dp);
                }
            }
        }
    }
}
