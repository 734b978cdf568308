/*
 * Handles favorite-list responses for both refresh and load more. On code 10000 it parses the data
 * object into an ArticleListPage and updates the footer. Page 1 replaces the list or shows the
 * empty state; later pages are appended. It then stores the page index back in
 * FavoriteListCallback and sets tab 0's count to the total. Any other code only shows the server
 * message.
 */
package com.dorraro.dajia.view.me;

import com.android.volley.Response;
import com.dorraro.dajia.JsonUtils;
import com.dorraro.dajia.ResponseParser;
import com.dorraro.dajia.bean.ArticleListPage;
import com.dorraro.dajia.view.ToastUtil;

import org.json.JSONObject;

/**
 * 接口success
 * 
 */
class FavoriteResponseListener implements Response.Listener<JSONObject> {
    
    final FavoriteListCallback parent;

    FavoriteResponseListener(final FavoriteListCallback parent) {
        this.parent = parent;
    }
    
    @Override
    public void onResponse(JSONObject response) {
        int code = JsonUtils.getInt(response, "code");
        if (code == 10000) {
            JSONObject data = JsonUtils.getJsonObject(response, "data");

            // A null page skips every list, footer, page and tab-count update.
            ArticleListPage articlePage = ResponseParser.parseFavoritePage(data);

            if (articlePage != null) {
                parent.callback.activity.listFragment.updateFooter(articlePage.getPageIndex(),
                        articlePage.getPageCount());
                if (articlePage.getPageIndex() == 1) {
                    // The empty state is chosen by the total count, not by the size of the
                    // articles list.
                    if (articlePage.getTotalCount() == 0) {// 无数据
                        parent.callback.activity.listFragment.showNoData();
                    } else {
                        parent.callback.activity.listFragment.setItems(articlePage.getArticles()
                                .toArray());
                    }

                    // Installed again on each first page, so taps on items do nothing.
                    parent.callback.activity.listFragment.setOnItemClickListener2(
                            new NoOpItemClickListener(this));
                } else {
                    parent.callback.activity.listFragment.appendItems(articlePage.getArticles()
                            .toArray());
                }

                // The next loadMore then requests this index + 1.
                parent.page = articlePage.getPageIndex();
                parent.callback.activity.listFragment.retryLoad(true);
            }
            // The tab count is updated only when parsing returned a page.
            if (articlePage != null) {
                parent.callback.setTabCount(0, articlePage.getTotalCount());
            }
        } else {
            String message = JsonUtils.getString(response, "msg");
            ToastUtil.getInstance().showShort(message);
        }
    }
}
