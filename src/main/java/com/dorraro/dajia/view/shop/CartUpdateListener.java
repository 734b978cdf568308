/*
 * Receives the server's reply to a cart selection change: it dismisses the loading popup and
 * forwards the raw response JSON in the shop cart local broadcast, using the owner view's context.
 */
package com.dorraro.dajia.view.shop;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.android.volley.Response;
import com.dorraro.dajia.LoadingPopup;

import org.json.JSONObject;

class CartUpdateListener implements Response.Listener<JSONObject> {
    final CartItemView2 owner;

    CartUpdateListener(CartItemView2 owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(JSONObject response) {
        LoadingPopup.getInstance().dismiss();

        Intent intent = new Intent("com.dorraro.dajia.action.shop_cart_broadcast");
        intent.putExtra("EXTRA_CART_INFO", response.toString());
        LocalBroadcastManager.getInstance(owner.context).sendBroadcast(intent);
    }
}
