/*
 * Applies one page of the hot article list to the fragment's strategy list. A response whose code
 * is not 10000 shows the server's msg and ends the refresh; otherwise the page is parsed, the
 * footer and style are updated, page 1 replaces the items or shows an empty state, later pages
 * append, and strategyPage records the page number for the next loadMore.
 */
package com.dorraro.dajia.view.hot;

import com.android.volley.Response;
import com.dorraro.dajia.JsonUtils;
import com.dorraro.dajia.ResponseParser;
import com.dorraro.dajia.bean.ArticleListPage;
import com.dorraro.dajia.view.ToastUtil;

import org.json.JSONObject;

class HotPageResponseListener implements Response.Listener<JSONObject> {

    final HotListLoader parent;

    HotPageResponseListener(HotListLoader parent) {
        super();
        this.parent = parent;
    }

    @Override
    public void onResponse(JSONObject response) {
        int code = JsonUtils.getInt(response, "code");
        if (code != 10000) {
            String msg = JsonUtils.getString(response, "msg");
            ToastUtil.getInstance().showShort(msg);
            parent.fragment.strategyList.finishRefresh();
        } else {
            ArticleListPage page = ResponseParser.parseArticleListData(response);
            if (page != null) {
                parent.fragment.strategyList.updateFooter(page.getPage(), page.getTotalPages());
                parent.fragment.setNormalSimpStyle(page);
                // Page 1 replaces whatever the list held, and a first page with totalCount 0 shows
                // the no-data state instead of setting items.
                if (page.getPage() == 1) {
                    if (page.getTotalCount() == 0) {
                        parent.fragment.strategyList.showNoData();
                    } else {
                        parent.fragment.strategyList.setItems(page.getArticles().toArray());
                    }
                } else {
                    // An empty later page leaves the existing items untouched.
                    if (!page.getArticles().isEmpty()) {
                        parent.fragment.strategyList.appendItems(page.getArticles().toArray());
                    }
                }
                parent.fragment.strategyPage = page.getPage();
                parent.fragment.strategyList.retryLoad(true);
            }
        }
    }

}
