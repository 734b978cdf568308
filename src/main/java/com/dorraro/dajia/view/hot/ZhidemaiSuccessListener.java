/*
 * Handles the deal list response for ZhidemaiListCallbacks. A successful page updates the footer,
 * then either replaces the list and the update-time header on page 1 or is appended on later
 * pages, and its page number goes into callbacks.currentPage for the next loadMore.
 */
package com.dorraro.dajia.view.hot;

import com.android.volley.Response.Listener;
import com.dorraro.dajia.JsonUtils;
import com.dorraro.dajia.R;
import com.dorraro.dajia.ResponseParser;
import com.dorraro.dajia.TimeAgoFormatter;
import com.dorraro.dajia.bean.ArticleListPage;
import com.dorraro.dajia.view.ToastUtil;

import org.json.JSONObject;

class ZhidemaiSuccessListener implements Listener<JSONObject> {
    final ZhidemaiListCallbacks callbacks;

    ZhidemaiSuccessListener(final ZhidemaiListCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    public void onResponse(final JSONObject response) {
        int code = JsonUtils.getInt(response, "code");
        // A failure code shows a toast, puts the list into its error state and ends the refresh.
        if (code != 10000) {
            String error = JsonUtils.getString(response, "msg");
            ToastUtil.getInstance().showShort(error);
            callbacks.fragment.listFragment.showLoadFailed();
            callbacks.fragment.listFragment.finishRefresh();
        } else {
            final ArticleListPage page = ResponseParser.parseArticleListData(response);
            // A null parse result changes nothing, neither the list nor currentPage.
            if (page != null) {
                callbacks.fragment.listFragment.updateFooter(page.getCurrentPage(), page.getTotalPages());

                if (page.getCurrentPage() == 1) {
                    if (page.getTotalCount() == 0) {
                        callbacks.fragment.listFragment.showNoData();
                    } else {
                        callbacks.fragment.listFragment.setItems(page.getArticles().toArray());
                    }
                    // getString needs the fragment to be attached to an activity, so the time
                    // header is updated only while isAdded is true; the text uses the page's
                    // server time formatted by TimeAgoFormatter.
                    if (callbacks.fragment.isAdded()) {
                        callbacks.fragment.updateTimeText.setText(callbacks.fragment.getString(
                                R.string.update_time, TimeAgoFormatter.formatEpochSeconds(page.getServerTime())));
                    }
                } else {
                    // An empty later page appends nothing but still moves currentPage.
                    if (!page.getArticles().isEmpty()) {
                        callbacks.fragment.listFragment.appendItems(page.getArticles().toArray());
                    }
                }
                callbacks.currentPage = page.getCurrentPage();
                callbacks.fragment.listFragment.retryLoad(true);
            }
        }
    }

}
