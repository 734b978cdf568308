/*
 * Shows a pull-to-refresh list of articles for one product category and acts as both the success
 * and error callback of the request. Refresh asks for page 1 and load-more asks for the page after
 * the last one received. onResponse then replaces the list, appends to it or reports no data,
 * depending on which page came back.
 */
package com.dorraro.dajia.view.products;

import android.content.Context;
import android.os.Bundle;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.dorraro.dajia.DjService;
import com.dorraro.dajia.JsonUtils;
import com.dorraro.dajia.R;
import com.dorraro.dajia.ResponseParser;
import com.dorraro.dajia.bean.Article;
import com.dorraro.dajia.bean.ArticleListPage;
import com.dorraro.dajia.common.view.PullListFragment;
import com.dorraro.dajia.common.view.ViewBinder;
import com.dorraro.dajia.view.ToastUtil;

import org.json.JSONObject;

public class ProductListFragment extends PullListFragment<Article> implements
        ErrorListener, Listener<JSONObject> {

    private String categoryId;
    /**
     * Holds the last page number the server returned; it starts at 1 and is updated only from a
     * successful response.
     */
    private int page = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must carry the category id; if no arguments were set, this call throws
        // NullPointerException.
        categoryId = getArguments().getString("EXTRA_PRODUCT_CAT_ID");
    }

    @Override
    public void onLoadMore() {
        // With page at 2, this requests page 3; page does not advance until that response arrives.
        DjService.getInstance().getGuideListByProductCategory(categoryId,
                page + 1, this, this);
    }

    @Override
    public void onRefresh() {
        DjService.getInstance().getGuideListByProductCategory(categoryId, 1,
                this, this);
    }

    @Override
    public ViewBinder<Article> createBinder(Context context) {
        return new ProductListItemHolder(this);
    }

    @Override
    public void onResponse(JSONObject response) {
        int code = JsonUtils.getInt(response, "code");
        if (code == 10000) {
            ArticleListPage page = ResponseParser.parseArticleListPage(response);
            if (page != null) {
                updateFooter(page.getPage(), page.getTotalPages());
                // Page 1 replaces the list, or shows the empty state when total is 0; later pages
                // append only item lists that are not empty.
                if (page.getPage() == 1) {
                    if (page.getTotal() == 0) {
                        showNoData();
                    } else {
                        setItems(page.getItems());
                    }
                } else if (!page.getItems().isEmpty()) {
                    appendItems(page.getItems());
                }
                this.page = page.getPage();
                retryLoad(true);
            }
        } else {
            String msg = JsonUtils.getString(response, "msg");
            ToastUtil.getInstance().showShort(msg);
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        ToastUtil.getInstance().showShort(R.string.network_error);
        showLoadFailed();
        finishRefresh();
    }
}
