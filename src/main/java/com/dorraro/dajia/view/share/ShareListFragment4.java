/*
 * Shows a paged, pull-to-refresh list of share posts for one sort order and keeps it in step with
 * follow changes. A refresh requests page 1 and the recommended banner. Load-more requests the
 * page after the last one loaded. Both list replies come back to onResponse, which replaces or
 * appends items and records the page index. Rows come from ShareItemViewFactory and the header
 * from BannerResponseListener, and these helpers share the package-private fields bannerAdapter,
 * item and loaded. A local broadcast receiver updates item weights when a user is followed or
 * unfollowed.
 */
package com.dorraro.dajia.view.share;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorraro.dajia.DjService;
import com.dorraro.dajia.JsonUtils;
import com.dorraro.dajia.R;
import com.dorraro.dajia.ResponseParser;
import com.dorraro.dajia.bean.ProductPage;
import com.dorraro.dajia.bean.ProductInfo;
import com.dorraro.dajia.bean.UserInfo2;
import com.dorraro.dajia.bean.UserSession;
import com.dorraro.dajia.common.view.PullListFragment;
import com.dorraro.dajia.common.view.ViewBinder;
import com.dorraro.dajia.view.ToastUtil;

import java.util.ArrayList;

import org.json.JSONObject;

public class ShareListFragment4 extends PullListFragment<ProductInfo> implements
        Response.ErrorListener, Response.Listener<JSONObject> {
  
    private static final String SHARE_ORDER_DEFAULT = "0";
    
    private static final String SHARE_ORDER_ATTENTION = "2";

    /**
     * Replaced from the EXTRA_SHARE_ORDER argument whenever arguments exist; Bundle.getString
     * gives null if that key is missing.
     */
    private String shareOrder = SHARE_ORDER_DEFAULT;

    /**
     * Index of the last page shown. onLoadMore requests page + 1, and onResponse sets it from the
     * reply.
     */
    private int page = 1;
    
    private ShareAttentionReceiver attentionReceiver;
    
    ShareHeaderView bannerAdapter;
    
    ProductInfo item;
    /**
     * Set by BannerResponseListener after the first successful banner reply, so the header is
     * added to the list only once.
     */
    boolean loaded = false;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            shareOrder = getArguments().getString("EXTRA_SHARE_ORDER");
        }
        attentionReceiver = new ShareAttentionReceiver();
    }
    
    public void setPage(int page) {
        this.page = page;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        
        if (isAdded()) {
            setDividerHeight2(getResources().getDimensionPixelOffset(
                    R.dimen.element_margin_middle));
        }
        
        // A default header adapter exists from the start; BannerResponseListener replaces it when
        // banner slides arrive.
        bannerAdapter = new ShareHeaderView<>(getActivity());
        
        return view;
    }

    @Override
    public void onLoadMore() {
        // The request does not move page forward; only a successful reply does, so a failed
        // load-more asks for the same page next time.
        DjService.getInstance().getShaibeiList(UserSession.getInstance().getUserId(), UserSession.getInstance().getToken(),
                shareOrder, page + 1, 0, this, this);
    }

    @Override
    public void onRefresh() {
        DjService.getInstance().getShaibeiList(
                UserSession.getInstance().getUserId(), UserSession.getInstance().getToken(),
                shareOrder, 1, 0, this, this);
        // The banner reply goes to its own listener, while errors from both requests come to
        // onErrorResponse.
        DjService.getInstance().getRecommendedShaibei(new BannerResponseListener(this), this);
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setOnScrollListener(new ShareListScrollListener(this));
    }

    @Override
    public ViewBinder<ProductInfo> createBinder(Context context) {
        return new ShareItemViewFactory(this);
    }
    
    @Override 
    public void onResume() {
        super.onResume();
        if (isAdded()) {
            // Registered on each resume, first dropping any earlier registration, and kept while
            // paused, since follow changes arrive from other screens; unregistered in onDestroy.
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(attentionReceiver);
            LocalBroadcastManager.getInstance(getActivity()).registerReceiver(
                    attentionReceiver, new IntentFilter("com.dorraro.dajia.action.broadcast_share_list_noti"));
        }
    }
    
    @Override
    public void onPause() {
        super.onPause();
    }
    
    @Override
    public void onDestroy() {
        // getActivity is null once the fragment is detached, so in that case unregistering is
        // skipped.
        if (getActivity() != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(
                    attentionReceiver);
        }
        super.onDestroy();
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        ToastUtil.getInstance().showShort(R.string.network_error);
        showLoadFailed();
        finishRefresh();
    }

    /**
     * For page 1 with items, the current first row is saved before setItems and put back at the
     * top if it is pinned or deleted, so a refresh keeps it in place. An exception from getItem is
     * caught and leaves curItem null. For example, a reply with pageIndex 3 and four products
     * appends those four and sets page to 3, so the next load-more asks for page 4.
     */
    @Override
    public void onResponse(JSONObject response) {
        int code = JsonUtils.getInt(response, "code");
        if (code != 10000) {
            String message = JsonUtils.getString(response, "msg");
            ToastUtil.getInstance().showShort(message);
            showLoadFailed();
        } else {
            ProductPage pp = ResponseParser.parsePagedProducts(response, false);
            if (pp != null) {
                updateFooter(pp.getPageIndex(), pp.getPageCount());
                if (pp.getPageIndex() == 1) {
                    // A total of zero on page 1 clears the list and shows the empty state. An
                    // empty later page changes nothing except the page index.
                    if (pp.getTotalCount() == 0) {
                        clearItems();
                        showNoData();
                    } else {
                        ProductInfo curItem = null;
                        try {
                            curItem = (ProductInfo) getAdapter().getItem(0);
                        } catch (Exception e) {
                        }
                        
                        setItems(pp.getProducts());
                        //prepend top item back
                        if (curItem != null && (curItem.getPinned() || curItem.getDeleted())) {
                            prependItem(curItem);
                        }
                    }
                } else {
                    if (!pp.getProducts().isEmpty()) {
                        appendItems(pp.getProducts());
                    }
                }
                page = pp.getPageIndex();
                retryLoad(true);
            }
        }
    }
    
    /**
     * Walks the loaded items and sets weight 2 where the default SKU's user id matches the
     * followed user, or 0 on unfollow. The loop returns at the first item with no default SKU, so
     * items after it keep their weight and no redraw is requested.
     */
    class ShareAttentionReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String userId = intent.getStringExtra("EXTRA_ATTENTION_USERID");
            final boolean isAttention = intent.getBooleanExtra("EXTRA_IS_ATTENTION", false);
            ArrayList<Object> newList = getAdapter().getItems();
            for (int i = 0; i < newList.size(); i ++) {
                ProductInfo e = (ProductInfo) newList.get(i);
                UserInfo2 sku = e.getDefaultSku();
                if (sku == null) {
                    return;
                }
                if (userId.equals(sku.getUserId())) {
                    if (isAttention) {
                        e.setWeight(2);
                    } else {
                        e.setWeight(0);;
                    }
                }
            }
            if (getAdapter().getItems().size() != 0) {
                getAdapter().notifyDataSetChanged();
            }
        }
    }

}
