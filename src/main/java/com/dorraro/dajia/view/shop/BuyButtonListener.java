/*
 * Handles a tap on a purchase button, passing three checks before it acts. A missing product ends
 * the tap. The fragment's isSelectBuy being set while mustSelectAll is false sends the user to the
 * spec popup. An empty user id starts login. Only after all three checks does it open the order
 * page or send the cart request.
 */
package com.dorraro.dajia.view.shop;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.dorraro.dajia.DjService;
import com.dorraro.dajia.NetworkErrorListener;
import com.dorraro.dajia.R;
import com.dorraro.dajia.bean.UserSession;
import com.dorraro.dajia.view.ToastUtil;

/**
 * "Add to cart" and "buy now", on the page and in the spec popup. A product with specs needs every
 * spec picked first; a logged-out user logs in first, and the login result (29 cart, 30 buy)
 * finishes the action in ShopDetailsFragment.onActivityResult.
 */
class BuyButtonListener implements View.OnClickListener {

    final ShopDetailsFragment fragment;

    BuyButtonListener(ShopDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.product == null) {
            return;
        }
        // In this state neither action runs. The first tap opens the popups, and a tap while the
        // spec popup is already open only shows noticeTip.
        if (fragment.isSelectBuy && !fragment.mustSelectAll) {
            if (fragment.propertyPopup.isShowing()) {
                ToastUtil.getInstance().showShort(fragment.noticeTip);
            } else {
                fragment.showPopups();
            }
            return;
        }
        boolean buyNow = v.getId() == R.id.buy_now;
        if (buyNow) {
            // The order url is stored before the login check, so the fragment already holds it
            // when login has to run first.
            fragment.setUrl(fragment.buildOrderUrl());
        }
        if (TextUtils.isEmpty(UserSession.getInstance().getUserId())) {
            // The same code is used as the intent extra and as the request code, so
            // onActivityResult can tell cart (29) from buy (30).
            int requestCode = buyNow ? 30 : 29;
            Intent login = new Intent("com.dorraro.dajia.action.login");
            login.putExtra("EXTRA_REQUEST_PARAMS", requestCode);
            fragment.startActivityForResult(login, requestCode);
            return;
        }
        // The spec text is refreshed before either action, so it matches what is about to be
        // ordered.
        fragment.refreshSelectText();
        if (buyNow) {
            Intent intent = new Intent("com.dorraro.dajia.action.web");
            intent.putExtra("EXTRA_WEBURL", fragment.buildOrderUrl());
            fragment.startActivity(intent);
        } else {
            // The request carries the fragment's current quantity and skuCode. Its answer goes to
            // orderResponseListener, and network failures go to a new NetworkErrorListener.
            DjService.getInstance().addToCart(
                    UserSession.getInstance().getUserId(),
                    UserSession.getInstance().getToken(),
                    fragment.product.getShopId(),
                    fragment.quantity,
                    fragment.skuCode,
                    fragment.orderResponseListener,
                    new NetworkErrorListener());
        }
    }
}
