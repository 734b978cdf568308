/*
 * Success listener for the edit-mode delete request: it dismisses the loading popup, shows the
 * server's message and passes the response to handleCartData, which redraws the list.
 */
package com.dorraro.dajia.view.shop;

import com.android.volley.Response;
import com.dorraro.dajia.JsonUtils;
import com.dorraro.dajia.LoadingPopup;
import com.dorraro.dajia.view.ToastUtil;

import org.json.JSONObject;

class CartPayCallback implements Response.Listener<JSONObject> {

    final ShopCartFragment fragment;

    CartPayCallback(ShopCartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(JSONObject response) {
        LoadingPopup.getInstance().dismiss();
        // The message is shown whatever the response code is; handleCartData checks the code
        // separately.
        String message = JsonUtils.getString(response, "msg");
        ToastUtil.getInstance().showShort(message);
        //refresh cart
        fragment.handleCartData(response);
    }
}
