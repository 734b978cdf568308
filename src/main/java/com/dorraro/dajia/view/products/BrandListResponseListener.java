/*
 * Turns a brand-list reply into list content for its BrandListLoader. A code other than 10000 only
 * toasts the server's msg. Otherwise it updates hasOrder from data.show_order and parses the
 * posts. On page one it replaces the list, or shows the empty state when the total is zero; on
 * later pages it appends.
 */
package com.dorraro.dajia.view.products;

import com.android.volley.Response;
import com.dorraro.dajia.JsonUtils;
import com.dorraro.dajia.ResponseParser;
import com.dorraro.dajia.bean.PostListResult;
import com.dorraro.dajia.view.ToastUtil;

import org.json.JSONObject;

class BrandListResponseListener implements Response.Listener<JSONObject> {

    final BrandListLoader owner;

    BrandListResponseListener(BrandListLoader owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(JSONObject response) {
        int code = JsonUtils.getInt(response, "code");
        if (code != 10000) {
            String errmsg = JsonUtils.getString(response, "msg");
            ToastUtil.getInstance().showShort(errmsg);
        } else {
            try {
                JSONObject data = JsonUtils.getJsonObject(response, "data");
                // Only a show_order of 1 turns ranking on. If reading data or the field throws,
                // the exception is swallowed and hasOrder keeps its previous value.
                owner.hasOrder = JsonUtils.getInt(data, "show_order") != 1 ? false : true;
            } catch (Exception e) {
            }

            PostListResult result = ResponseParser.parsePostList(response);
            owner.fragment.updateFooter(1, 1);
            if(owner.page == 1) {
                if(result.getTotal() == 0) {
                    owner.fragment.showNoData();
                } else {
                    owner.fragment.setItems(result.getPosts().toArray());
                }
            } else {
                owner.fragment.appendItems(result.getPosts().toArray());
            }
        }
    }

}
