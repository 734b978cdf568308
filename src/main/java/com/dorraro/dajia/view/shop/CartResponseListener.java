package com.dorraro.dajia.view.shop;

import com.android.volley.Response;
import com.dorraro.dajia.JsonUtils;
import com.dorraro.dajia.view.ToastUtil;

import org.json.JSONObject;

/**
 * Shows the server's answer to "add to cart"; on success the cart badge of the activity is loaded
 * again.
 */
class CartResponseListener implements Response.Listener<JSONObject> {

    final ShopDetailsFragment fragment;

    CartResponseListener(ShopDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(JSONObject response) {
        // The server's message is shown whatever the code.
        ToastUtil.getInstance().showShort(JsonUtils.getString(response, "msg"));
        // The instanceof check also skips the reload when the fragment is detached, since
        // getActivity is then null.
        if (JsonUtils.getInt(response, "code") == 10000 && fragment.getActivity() instanceof ShopDetailsActivity) {
            ((ShopDetailsActivity) fragment.getActivity()).loadCartCount();
        }
    }
}
