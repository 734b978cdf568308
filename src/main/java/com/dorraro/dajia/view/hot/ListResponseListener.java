/*
 * Applies one page of the experience article list to the host fragment in the same order as the
 * hot list: a non-10000 code toasts the server's msg and ends the refresh, otherwise the parsed
 * page updates the footer and style, replaces or appends items, and is stored in experiencePage.
 */
package com.dorraro.dajia.view.hot;

import com.android.volley.Response;
import com.dorraro.dajia.JsonUtils;
import com.dorraro.dajia.ResponseParser;
import com.dorraro.dajia.bean.ArticleListPage;
import com.dorraro.dajia.view.ToastUtil;

import org.json.JSONObject;

class ListResponseListener implements Response.Listener<JSONObject> {

    final ExperienceLoader host;

    ListResponseListener(ExperienceLoader host) {
        super();
        this.host = host;
    }

    @Override
    public void onResponse(JSONObject response) {
        int code = JsonUtils.getInt(response, "code");
        if (code != 10000) {
            String msg = JsonUtils.getString(response, "msg");
            ToastUtil.getInstance().showShort(msg);
            host.fragment.experienceList.finishRefresh();
        } else {
            ArticleListPage page = ResponseParser.parseArticleListData(response);
            if (page != null) {
                host.fragment.experienceList.updateFooter(page.getPage(), page.getTotalPages());
                host.fragment.setNormalSimpStyle(page);
                // Example: a first page with totalCount 0 shows the no-data view, while a first
                // page with articles replaces any earlier list contents.
                if (page.getPage() == 1) {
                    if (page.getTotalCount() == 0) {
                        host.fragment.experienceList.showNoData();
                    } else {
                        host.fragment.experienceList.setItems(page.getArticles().toArray());
                    }
                } else {
                    // Later pages with no articles add nothing, but their page number is still
                    // recorded below.
                    if (!page.getArticles().isEmpty()) {
                        host.fragment.experienceList.appendItems(page.getArticles().toArray());
                    }
                }
                host.fragment.experiencePage = page.getPage();
                host.fragment.experienceList.retryLoad(true);
            }
        }
    }

}
