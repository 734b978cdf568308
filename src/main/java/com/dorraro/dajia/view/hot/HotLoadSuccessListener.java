/*
 * Fills loader.fragment.strategyList from an article page response. Any code other than 10000
 * toasts the server's msg and shows the failed state. A parsed page updates the footer and goes
 * through the fragment's attachStage; it then replaces the list on page 1 or is appended on later
 * pages, and its page number is stored in strategyPage.
 */
package com.dorraro.dajia.view.hot;

import com.android.volley.Response.Listener;
import com.dorraro.dajia.JsonUtils;
import com.dorraro.dajia.ResponseParser;
import com.dorraro.dajia.bean.ArticleListPage;
import com.dorraro.dajia.view.ToastUtil;

import org.json.JSONObject;

class HotLoadSuccessListener implements Listener<JSONObject> {
    final HotListLoader loader;

    HotLoadSuccessListener(final HotListLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onResponse(final JSONObject response) {
        int code = JsonUtils.getInt(response, "code");
        if (code != 10000) {
            String error = JsonUtils.getString(response, "msg");
            ToastUtil.getInstance().showShort(error);
            loader.fragment.strategyList.showLoadFailed();
        } else {
            final ArticleListPage page = ResponseParser.parseArticleListData(response);
            // A null parse result leaves the list and strategyPage unchanged.
            if (page != null) {
                loader.fragment.strategyList.updateFooter(page.getCurrentPage(), page.getTotalPages());
                loader.fragment.attachStage(page);
                // Page 1 with a total count of 0 shows the empty state; a later page with no
                // articles adds nothing but still updates strategyPage.
                if (page.getCurrentPage() == 1) {
                    if (page.getTotalCount() == 0) {
                        loader.fragment.strategyList.showNoData();
                    } else {
                        loader.fragment.strategyList.setItems(page.getArticles().toArray());
                    }
                } else {
                    if (!page.getArticles().isEmpty()) {
                        loader.fragment.strategyList.appendItems(page.getArticles().toArray());
                    }
                }
                loader.fragment.strategyPage = page.getCurrentPage();
                loader.fragment.strategyList.retryLoad(true);
            }
        }
    }

}
