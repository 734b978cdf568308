package com.dorraro.dajia.view.share;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorraro.dajia.DjService;
import com.dorraro.dajia.R;
import com.dorraro.dajia.bean.UserSession;
import com.dorraro.dajia.common.view.BaseFragment;

/**
 * 买买买 tab: the buy list (BuyItemListFragment) under a bar with the chat button and the shop cart
 * with its count badge. The badge is refreshed on every resume while a user is logged in.
 */
public class BuyFragment extends BaseFragment implements View.OnClickListener, UserSession.LoginCallback,
        Response.ErrorListener {

    private View contentView;
    TextView shopCartNumber;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflateLayout(R.layout.fragment_buy);
        contentView.findViewById(R.id.customer).setOnClickListener(this);
        contentView.findViewById(R.id.shop_cart).setOnClickListener(this);
        shopCartNumber = (TextView) contentView.findViewById(R.id.shop_cart_number);
        // Hidden until a cart response supplies a count.
        shopCartNumber.setVisibility(View.GONE);

        // The child manager keeps the list while the tab is away, so it is added only once.
        if (getChildFragmentManager().findFragmentById(R.id.fragment_container) == null) {
            getChildFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, new BuyItemListFragment())
                    .commit();
        }
        return contentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshCart();
    }

    /**
     * Asks for the cart of the logged-in user; UnreadCountListener puts the item count on the badge.
     */
    private void refreshCart() {
        // A logged-out user gets no request and the badge is hidden, so a count from an earlier
        // login does not stay on screen.
        if (!TextUtils.isEmpty(UserSession.getInstance().getUserId())) {
            DjService.getInstance().getCartInfo(UserSession.getInstance().getUserId(),
                    UserSession.getInstance().getToken(), new UnreadCountListener(this), this);
        } else {
            shopCartNumber.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.customer:
                // Chat goes through the same login check as the cart, with ChatConversationOpener
                // as the callback.
                UserSession.getInstance().checkLogin(getActivity(), new ChatConversationOpener(this));
                break;
            case R.id.shop_cart:
                // This fragment is the login callback, so onLoggedIn opens the cart.
                UserSession.getInstance().checkLogin(getActivity(), this);
                break;
            default:
                break;
        }
    }

    /**
     * Opens the shop cart once login has succeeded.
     */
    @Override
    public void onLoggedIn() {
        startActivity(new Intent("com.dorraro.dajia.action.shop_cart"));
    }

    /**
     * A failed cart request leaves the badge as it was.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
