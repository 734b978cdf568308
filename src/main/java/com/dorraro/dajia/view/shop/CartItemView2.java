/*
 * Renders one cart item with its SKU rows and a group checkbox, and toggles selection for the
 * whole group. bind builds one CartItemView per SKU and shows the selected quantity with the item
 * price. A click on the checkbox or the name either asks the server to check all SKUs or flips
 * them locally. Local toggles and refreshGroupState update the fragment's select-all state and
 * send the shop cart local broadcast.
 */
package com.dorraro.dajia.view.shop;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorraro.dajia.DjService;
import com.dorraro.dajia.LoadingPopup;
import com.dorraro.dajia.NetworkErrorListener;
import com.dorraro.dajia.R;
import com.dorraro.dajia.bean.CartItem;
import com.dorraro.dajia.bean.UserSession;

public class CartItemView2 implements View.OnClickListener {
    Context context;
    private CartItem item;

    private ShopCartFragment controller;

    private View rootView;

    private ImageView selectView;
    private TextView nameView;
    private TextView detailView;
    private LinearLayout itemLayout;

    public CartItemView2(Context context, ShopCartFragment controller) {
        this.controller = controller;

        this.context = context;
        // Inflated without a parent, so the caller must add getRootView() to a container itself.
        rootView = LayoutInflater.from(context).inflate(R.layout.shop_cart_item, null);
        rootView.setOnClickListener(this);

        nameView = (TextView) rootView.findViewById(R.id.category_name);
        nameView.setOnClickListener(this);

        itemLayout = (LinearLayout) rootView.findViewById(R.id.shop_item_layout);
        selectView = (ImageView) rootView.findViewById(R.id.category_select);
        selectView.setOnClickListener(this);

        detailView = (TextView) rootView.findViewById(R.id.shop_detail);
    }

    public View getRootView() {
        return rootView;
    }

    public void bind(CartItem item) {
        this.item = item;

        nameView.setText(item.getName());

        selectView.setSelected(item.isSelected());

        // Rows are rebuilt on every bind, so rebinding the same view does not duplicate SKU rows.
        itemLayout.removeAllViews();
        int total = 0;
        for (CartItem.CartSku sku : item.getSkus()) {
            CartItemView itemView = new CartItemView(context, controller, this);
            itemView.bind(sku);
            itemLayout.addView(itemView.getView());
            // Only selected SKUs count; e.g. quantities 2 (selected) and 3 (unselected) give a
            // total of 2.
            total = sku.selected ? total + sku.quantity : total;
        }

        // The resource string receives the selected total and the item price, and the result is
        // rendered as HTML.
        detailView.setText(Html.fromHtml(String.format(String.format(context.getString(R.string.cart_item_info_price), total, item.getPrice()))));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.category_select:
        case R.id.category_name:
            // In normal mode the selection is synced with the server, otherwise it is toggled locally.
            if (controller.getMode() == ShopCartFragment.CartMode.NORMAL) {
                LoadingPopup.getInstance().showAtView(rootView, R.string.please_wait);

                // The requested state is the inverse of the checkbox's current look; the checkbox
                // is not changed here, and CartUpdateListener dismisses the popup and rebroadcasts
                // the server's reply.
                DjService.getInstance().checkCartItems(UserSession.getInstance().getUserId(),
                        UserSession.getInstance().getToken(), !selectView.isSelected(), item.getSkus(), new CartUpdateListener(this),
                        new NetworkErrorListener());
            } else {
                // Every SKU takes the group's new flag, so the group is never left partly selected
                // by this click.
                boolean isSelected = !item.isSelected();
                for (CartItem.CartSku sku : item.getSkus()) {
                    sku.selected = isSelected;
                }
                item.setSelected(isSelected);
                controller.refreshSelectAll();

                Intent intent = new Intent("com.dorraro.dajia.action.shop_cart_broadcast");
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            }
            break;
        default:
            break;
        }
    }

    /**
     * Sets the group flag to true only when every SKU is selected, so an item with no SKUs counts
     * as selected; then refreshes select-all and broadcasts as the local toggle does.
     */
    public void refreshGroupState() {
        boolean isSelected = true;
        for (CartItem.CartSku sku : item.getSkus()) {
            if (sku.selected == false) {
                isSelected = false;
            }
        }
        item.setSelected(isSelected);
        controller.refreshSelectAll();

        Intent intent = new Intent("com.dorraro.dajia.action.shop_cart_broadcast");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
