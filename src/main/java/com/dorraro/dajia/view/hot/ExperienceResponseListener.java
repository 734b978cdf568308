/*
 * Applies a page of experience articles to the owning fragment's experienceList, handling server
 * errors, first pages, later pages and empty results, and records the page number on the fragment
 * for the next loadMore.
 */
package com.dorraro.dajia.view.hot;

import org.json.JSONObject;

import com.android.volley.Response;
import com.dorraro.dajia.JsonUtils;
import com.dorraro.dajia.ResponseParser;
import com.dorraro.dajia.bean.ArticleListPage;
import com.dorraro.dajia.view.ToastUtil;

class ExperienceResponseListener implements Response.Listener<JSONObject> {
    final ExperienceLoader loader;

    ExperienceResponseListener(ExperienceLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onResponse(JSONObject response) {
        int code = JsonUtils.getInt(response, "code");
        // Any code other than 10000 shows the server's msg and stops the refresh indicator;
        // experiencePage is left unchanged.
        if (code != 10000) {
            String error = JsonUtils.getString(response, "msg");
            ToastUtil.getInstance().showShort(error);
            loader.fragment.experienceList.finishRefresh();
        } else {
            ArticleListPage page = ResponseParser.parseArticleListData(response);
            if (page != null) {
                loader.fragment.experienceList.updateFooter(page.getPage(), page.getTotalPage());
                // This makes the items NORMAL_SIMP, so the delegate's type check differs and bind
                // rebuilds the item view, retyping the item to NORMAL_INFO_PAGE.
                loader.fragment.setNormalSimpStyle(page);
                // Page 1 replaces the items, or shows the empty state when totalCount is 0; later
                // pages append only non-empty lists.
                if (page.getPage() == 1) {
                    if (page.getTotalCount() == 0) {
                        loader.fragment.experienceList.showNoData();
                    } else {
                        loader.fragment.experienceList.setItems(page.getArticles().toArray());
                    }
                } else {
                    if (!page.getArticles().isEmpty()) {
                        loader.fragment.experienceList.appendItems(page.getArticles().toArray());
                    }
                }
                // Stored whatever the page number, so after page 4 arrives
                // ExperienceLoader.loadMore asks for page 5.
                loader.fragment.experiencePage = page.getPage();
                loader.fragment.experienceList.retryLoad(true);
            }
        }
    }
}
