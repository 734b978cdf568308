/*
 * Handles the JSON reply to an article list page request and feeds it into the list fragment held
 * by the pager's activity. A code of 10000 means success: the footer is updated, items are
 * replaced or appended by page, the current page is recorded and retryLoad(true) is called. Any
 * other code shows the reply's msg as a toast.
 */
package com.dorraro.dajia.view.hot;

import com.android.volley.Response;
import com.dorraro.dajia.JsonUtils;
import com.dorraro.dajia.ResponseParser;
import com.dorraro.dajia.bean.ArticleListPage;
import com.dorraro.dajia.view.ToastUtil;

import org.json.JSONObject;

class ArticleListLoadListener implements Response.Listener<JSONObject> {

    final ArticleListPager listFragment;

    ArticleListLoadListener(ArticleListPager listFragment){
        this.listFragment = listFragment;
    }

    @Override
    public void onResponse(JSONObject response) {
        int code = JsonUtils.getInt(response, "code");
        if(code == 10000){
            ArticleListPage root = ResponseParser.parseArticleListData(response);
            // If parsing yields null, nothing on screen changes and no message is shown.
            if(root != null){
                listFragment.activity.articleListFragment.updateFooter(root.getPage(), root.getTotalPages());
                // the first page replaces the list, later pages are appended
                if(root.getPage() == 1){
                    if(root.getTotalCount() == 0){
                        listFragment.activity.articleListFragment.clearItems();
                        listFragment.activity.articleListFragment.showNoData();
                    }else{
                        listFragment.activity.articleListFragment.setItems(root.getArticles().toArray());
                    }
                }else{
                    // An empty later page adds nothing, yet currentPage still moves to that page
                    // number.
                    if(!root.getArticles().isEmpty())
                    listFragment.activity.articleListFragment.appendItems(root.getArticles().toArray());
                }
                listFragment.activity.currentPage = root.getPage();
                listFragment.activity.articleListFragment.retryLoad(true);
            }
        }else{
            String msg = JsonUtils.getString(response, "msg");
            ToastUtil.getInstance().showShort(msg);
        }
    }

}
