/*
 * Shows the user's cart in a ListView and handles the cart-wide actions: select all, pay and
 * delete. Cart data reaches handleCartData from three sources: this fragment's own getCartInfo
 * responses, local broadcasts sent by row views after per-item changes, and CartPayCallback after
 * a deletion. handleCartData then updates the total, the item list, the select-all state and the
 * adapter. The mode, which the parent toggles, changes what taps do. In NORMAL mode, selections go
 * to the server and pay opens a web order page. In EDIT mode, selections stay local and the pay
 * button deletes the selected SKUs.
 */
package com.dorraro.dajia.view.shop;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ListView;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.android.volley.Response;
import com.dorraro.dajia.DjService;
import com.dorraro.dajia.JsonUtils;
import com.dorraro.dajia.LoadingPopup;
import com.dorraro.dajia.NetworkErrorListener;
import com.dorraro.dajia.R;
import com.dorraro.dajia.ResponseParser;
import com.dorraro.dajia.bean.CartItem;
import com.dorraro.dajia.bean.CartItem.CartSku;
import com.dorraro.dajia.bean.UserSession;
import com.dorraro.dajia.common.view.ItemAdapter;
import com.dorraro.dajia.common.view.ItemViewProvider;
import com.dorraro.dajia.common.view.PullBaseFragment;
import com.dorraro.dajia.common.view.ReusableView;
import com.dorraro.dajia.common.view.ViewBinder;
import com.dorraro.dajia.common.view.ViewBinderFactory;
import com.dorraro.dajia.view.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * T is used only to type the binders that getView creates and casts.
 */
public class ShopCartFragment<T> extends PullBaseFragment implements View.OnClickListener,
        Response.Listener<JSONObject>, ItemViewProvider, ViewBinderFactory<T> {

    private View rootView;

    private ListView listView;
    /**
     * Builds its rows through this fragment's getView, as the ItemViewProvider.
     */
    private ItemAdapter adapter;

    private TextView selectAllView, totalView;
    private TextSwitcher payView;
    /**
     * The groups last parsed from the server; set to null when the server returns no data.
     */
    private List<CartItem> items;
    private CartResult lastResult;
    private CartMode mode;
    /**
     * Registered in onStart and unregistered in onStop, so broadcasts sent while the fragment is
     * stopped are not received.
     */
    private CartChangeReceiver receiver;
    private Animation inAnimation, outAnimation;

    /**
     * Makes the first onResume skip its reload; later resumes call loadData.
     */
    private boolean firstResume = true;

    class CartChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // In edit mode the broadcast payload is ignored and the list is only redrawn. Quantity
            // changes made in that mode therefore show the locally changed count, not the server's
            // reply.
            if (mode == CartMode.NORMAL) {
                try {

                    final JSONObject data = new JSONObject(
                            intent.getStringExtra("EXTRA_CART_INFO"));
                    handleCartData(data);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } else {
                adapter.notifyDataSetChanged();
            }
        }
    }

    public static class CartResult {
        public List<CartItem> items;
        public boolean allSelected;
    }

    /**
     * Does nothing once the fragment is detached, because it needs resources and views. A code of
     * 10000 is success; a success without a data object means the cart is now empty.
     */
    void handleCartData(JSONObject response) {
        if (isAdded()) {
            int code = JsonUtils.getInt(response, "code");
            if (code == 10000) {
                // hide loading after data is received
                hideLoading();

                JSONObject messageObject = JsonUtils.getJsonObject(response, "data");

                if (messageObject == null) {
                    //已经删除或清空商品
                    items = null;
                    adapter.clearAndRefresh();
                    showNoDataState();
                } else {
                    //total fee
                    double totalFee = JsonUtils.getDouble(messageObject, "total_fee");
                    // total_fee is formatted through a string resource and rendered as HTML.
                    totalView.setText(Html.fromHtml(String.format(getString(R.string.total_price, totalFee))));

                    JsonUtils.getInt(messageObject, "ttl");
                    lastResult = ResponseParser.parseMerchandiseCart(messageObject);
                    items = lastResult.items;

                    // In edit mode freshly loaded data starts fully deselected, so the server's
                    // checkout selection never carries into the set of SKUs marked for deletion.
                    if (mode == CartMode.EDIT) {
                        setAllSelected(false);
                        selectAllView.setSelected(false);
                    } else {
                        selectAllView.setSelected(lastResult.allSelected);
                    }

                    // A parsed but empty list also shows the no-data state.
                    if (items != null && items.size() > 0) {
                        //update view
                        adapter.setItems(items);
                    } else {
                        showNoDataState();
                    }
                }
            } else {
                // Any other code shows the server's message as the no-data text.
                showNoData(JsonUtils.getString(response, "msg"));
            }
        }
    }

    public CartMode getMode() {
        return mode;
    }

    @Override
    public ViewBinder<T> createBinder(Context context) {
        // Each call returns a new wrapper; its row holder is created on the wrapper's first bind.
        return new CartItemWrapper(this);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent, Object item) {
        // ListView recycling. The tag of a recycled row holds its binder; the binder is replaced
        // when needsNewBinder returns true, which for CartItemWrapper means it has no view yet.
        ViewBinder<T> binder;
        if (convertView == null) {
            // create item instance
            binder = createBinder(getActivity());
        } else {
            //use the existing view
            binder = (ViewBinder<T>) convertView.getTag();
            //a binder that answers true for this item is replaced
            if (binder instanceof ReusableView
                    && ((ReusableView) binder).needsNewBinder(item)) {
                //create a new view
                binder = createBinder(getActivity());
            }

        }

        // bind must run before createView because CartItemWrapper creates its holder inside bind.
        // The binder is stored as the tag so the next recycled convertView can find it.
        binder.bind((T) item);
        convertView = binder.createView();
        convertView.setTag(binder);

        return convertView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every new instance starts in normal mode, whatever mode an earlier instance had.
        mode = CartMode.NORMAL;
        receiver = new CartChangeReceiver();
        firstResume = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        // bindViews must run first, because setupViews uses the views it finds.
        bindViews();
        setupViews();
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(
                receiver, new IntentFilter("com.dorraro.dajia.action.shop_cart_broadcast"));
    }

    @Override
    public void onStop() {
        super.onStop();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiver);
    }

    private void bindViews() {
        listView = (ListView) rootView.findViewById(R.id.listView);

        selectAllView = (TextView) rootView.findViewById(R.id.all_select);
        totalView = (TextView) rootView.findViewById(R.id.total);
        payView = (TextSwitcher) rootView.findViewById(R.id.pay);
    }

    private void setupViews() {
        adapter = new ItemAdapter(this);
        // The cart comes in one request, so load-more paging is turned off.
        loadMoreEnabled = false;
        selectAllView.setOnClickListener(this);

        payView.setFactory(new ShopCartSwitcherFactory(this));
        payView.setOnClickListener(this);

        listView.setAdapter(adapter);
        // Select-all starts out marked as selected until the first response sets the real state.
        selectAllView.setSelected(true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_shop_cart;
    }

    @Override
    protected void onRetry() {
        // Same logic as loadData: without a user id it shows the not-logged-in state and opens the
        // login screen instead of requesting.
        if (!TextUtils.isEmpty(UserSession.getInstance().getUserId())) {
            DjService.getInstance().getCartInfo(UserSession.getInstance().getUserId(),
                    UserSession.getInstance().getToken(), this, new NetworkErrorListener());
        } else {
            showNoData(getString(R.string.not_login));
            startActivity(new Intent("com.dorraro.dajia.action.login"));
        }
    }

    @Override
    protected void loadData() {
        if (!TextUtils.isEmpty(UserSession.getInstance().getUserId())) {
            DjService.getInstance().getCartInfo(UserSession.getInstance().getUserId(),
                    UserSession.getInstance().getToken(), this, new NetworkErrorListener());
        } else {
            showNoData(getString(R.string.not_login));
            startActivity(new Intent("com.dorraro.dajia.action.login"));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Later resumes reload so the cart matches changes made on other screens.
        if (firstResume) {
            firstResume = false;
        } else {
            loadData();
        }
    }

    @Override
    public void onResponse(JSONObject response) {
        // Also ends the popup shown by the select-all request, which uses this fragment as its
        // listener.
        LoadingPopup.getInstance().dismiss();
        handleCartData(response);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.all_select: {
                // In normal mode every SKU of every group is sent with the opposite of the current
                // select-all flag, and the checkbox changes only when the response reloads the
                // cart. In edit mode the flag is flipped and applied locally.
                boolean select = selectAllView.isSelected();
                if (mode == CartMode.NORMAL) {
                    if (items != null) {
                        List<CartSku> checkItems = new ArrayList<>();
                        for (CartItem item : items) {
                            List<CartSku> skuList = item.getSkus();
                            if (skuList != null) {
                                for (CartSku sku : skuList) {
                                    checkItems.add(sku);
                                }
                            }
                        }
                        DjService.getInstance().checkCartItems(UserSession.getInstance().getUserId(),
                                UserSession.getInstance().getToken(),
                                !select, checkItems, this, new NetworkErrorListener());
                        LoadingPopup.getInstance().showAtView(rootView, R.string.please_wait);
                    }
                } else {
                    select = !select;
                    selectAllView.setSelected(select);
                    setAllSelected(select);
                }
            }
            break;
            case R.id.pay: {
                if (mode == CartMode.NORMAL) {
                    // buildPayUrl shows its own toast when it returns null, so null needs no
                    // further handling here.
                    String urlStr = buildPayUrl();
                    if (urlStr != null) {
                        Intent it = new Intent("com.dorraro.dajia.action.web");
                        it.putExtra("EXTRA_WEBURL", urlStr);
                        startActivity(it);
                    }
                } else {

                    // In edit mode this button deletes: only SKUs whose selected flag is true are
                    // collected, and CartPayCallback refreshes the list from the server's reply.
                    if (items != null) {
                        List<CartSku> checkItems = new ArrayList<>();
                        for (CartItem item : items) {
                            List<CartSku> skuList = item.getSkus();
                            if (skuList != null) {
                                for (CartSku sku : skuList) {
                                    if (sku.selected) {
                                        checkItems.add(sku);
                                    }
                                }
                            }
                        }

                        LoadingPopup.getInstance().showAtView(rootView, R.string.please_wait);
                        DjService.getInstance().deleteCartItems(UserSession.getInstance().getUserId(),
                                UserSession.getInstance().getToken(),
                                checkItems, new CartPayCallback(this));
                    }
                }
            }
            break;
        }
    }

    /**
     * Local only, with no server call: it sets the group flag and every SKU flag, then redraws the
     * list.
     */
    public void setAllSelected(boolean allSelected) {
        selectAllView.setSelected(allSelected);
        if (items != null) {
            for (CartItem item : items) {
                item.setAllSelected(allSelected);
                List<CartSku> skuList = item.getSkus();
                if (skuList != null) {
                    for (CartSku sku : skuList) {
                        sku.selected = allSelected;
                    }
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Select-all is shown as selected only if every group reports all selected; an empty list
     * leaves it selected.
     */
    public void refreshSelectAll() {
        if (items != null) {
            boolean allSelected = true;
            for (CartItem item : items) {
                if (!item.isAllSelected()) {
                    //calc all selected
                    allSelected = false;
                }
            }
            selectAllView.setSelected(allSelected);
        }
    }

    /**
     * Builds a JSON array of {id, quantity, sku_code} objects for the selected SKUs through the
     * json_format string resource. All selected SKUs must come from one shop: each SKU after the
     * first is compared with the first one's shop. Example: selected SKUs in shops 5, 5 and 7 give
     * a toast on the third SKU and a null result. A length of 2 or less means only "[]" was built,
     * so nothing was selected.
     */
    private String buildPayUrl() {
        if (items == null) {
            ToastUtil.getInstance().showShort(getString(R.string.no_shop_to_pay));
            return null;
        }

        int selectedShopId = -1;
        boolean firstItem = true;
        final StringBuilder sb = new StringBuilder();
        sb.append("[");
        for (CartItem item : items) {
            List<CartSku> skuList = item.getSkus();
            if (skuList != null) {
                for (CartSku sku : skuList) {
                    if (sku.selected) {
                        if (!firstItem) {
                            sb.append(",");

                            if (selectedShopId != item.getShopId()) {
                                ToastUtil.getInstance().showShort(
                                        getString(R.string.not_support_with_multiple_shop));
                                return null;
                            }
                        } else {
                            firstItem = false;
                            selectedShopId = item.getShopId();
                        }

                        sb.append("{");
                        sb.append(getString(R.string.json_format, "id", "" + sku.id));
                        sb.append(",");
                        sb.append(getString(R.string.json_format, "quantity", "" + sku.quantity));
                        sb.append(",");
                        sb.append(getString(R.string.json_format, "sku_code", "" + sku.skuCode));
                        sb.append("}");
                    }
                }
            }
        }
        sb.append("]");

        //json string
        if (sb.length() <= 2) {
            ToastUtil.getInstance().showShort(getString(R.string.please_select_shop));
            return null;
        }

        // The array text is appended as built after items= in the URL fragment.
        return "http://h5.mall.example/index.html#mall/order_confirm?items="
                + sb.toString();
    }

    public void clearTotal() {
        // Guarded because the parent may call this before views are bound.
        if (totalView != null) {
            totalView.setText("");
        }
    }

    /**
     * Edit mode hides the total and relabels the pay button as delete. The new mode is returned so
     * the parent can update its own switcher.
     */
    public CartMode toggleMode() {
        if (mode == CartMode.NORMAL) {
            mode = CartMode.EDIT;
            totalView.setVisibility(View.GONE);
            payView.setText(getString(R.string.shaibei_delete));
        } else {
            mode = CartMode.NORMAL;
            totalView.setVisibility(View.VISIBLE);
            payView.setText(getString(R.string.go_pay));
        }
        return mode;
    }

    enum CartMode {
        EDIT, NORMAL;
    }
}
