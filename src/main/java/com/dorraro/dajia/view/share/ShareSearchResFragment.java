/*
 * Shows a pulled, paged list of shares: all shares for an order and activity id, or one user's
 * shares when attentionUserId is set. onRefresh requests the current page through
 * ShareRefreshListener or UserShareRefreshListener. onLoadMore requests page + 1 with this
 * fragment as listener, and each reply that parses a page writes its index back into page. While
 * the fragment lives, AttentionReceiver applies local follow broadcasts to matching items, and
 * ShareSearchItemHolder binders share currentItem with this fragment.
 */
package com.dorraro.dajia.view.share;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorraro.dajia.DjService;
import com.dorraro.dajia.JsonUtils;
import com.dorraro.dajia.R;
import com.dorraro.dajia.ResponseParser;
import com.dorraro.dajia.bean.ProductInfo;
import com.dorraro.dajia.bean.ProductPage;
import com.dorraro.dajia.bean.UserInfo2;
import com.dorraro.dajia.bean.UserSession;
import com.dorraro.dajia.common.view.PullListFragment;
import com.dorraro.dajia.common.view.ViewBinder;
import com.dorraro.dajia.view.ToastUtil;

import java.util.ArrayList;

import org.json.JSONObject;

public class ShareSearchResFragment extends PullListFragment<ProductInfo>
		implements Response.ErrorListener, Response.Listener<JSONObject> {

	/**
	 * Index of the last loaded page. It starts at 1 or at the EXTRA_SHARE_PAGE argument.
	 */
	int page = 1;
	private int activityId;
	/**
	 * Sent as the list order with each request; it stays "1" only when the fragment has no
	 * arguments.
	 */
	private String shareOrder = "1";
	// 记录要定位的id
	String shareId;
	// 为false时，刷新前页码先减一
	boolean firstPageLoaded;
	// 记录当前绑定的item
	ProductInfo currentItem;
	private AttentionReceiver attentionReceiver;
	// 关注用户的userid
	private String attentionUserId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			shareOrder = getArguments().getString("EXTRA_SHARE_ORDER");
			activityId = getArguments().getInt("EXTRA_ACTIVITY_ID", 0);
			page = getArguments().getInt("EXTRA_SHARE_PAGE", 1);
			shareId = getArguments().getString("EXTRA_SHARE_ID", "");
			attentionUserId = getArguments().getString(
					"EXTRA_ATTENTION_USERID");
			// Opening at a later page counts as loaded, so the first refresh reloads that page
			// itself. For example, page 3 refreshes page 3, not page 2.
			if (page > 1) {
				firstPageLoaded = true;
			}
		}
		// Created here but registered only in onResume.
		attentionReceiver = new AttentionReceiver();
	}

	public void setPage(int page) {
		this.page = page;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View root = super.onCreateView(inflater, container, savedInstanceState);
		setDividerHeight2(getResources().getDimensionPixelOffset(
				R.dimen.element_margin_middle));
		return root;
	}

	@Override
	public void onLoadMore() {
		// Without a target user the general list is loaded. Both branches ask for page + 1 and
		// send the reply to onResponse and onErrorResponse.
		if (TextUtils.isEmpty(attentionUserId)) {
			DjService.getInstance().getShaibeiList(
					UserSession.getInstance().getUserId(),
					UserSession.getInstance().getToken(), shareOrder, page + 1,
					activityId, this, this);
		} else {
			DjService.getInstance().getShaibeiListByUser(
					UserSession.getInstance().getUserId(),
					UserSession.getInstance().getToken(), attentionUserId,
					shareOrder, page + 1 , this,this);
		}
	}

	@Override
	public void onRefresh() {
		// 如果是从别的页面进入
		if (!firstPageLoaded && page > 1) {
			// For example, once a refresh found the target share on page 3, firstPageLoaded is
			// false, so this loads page 2. Stepping back continues until a reply for page 1 sets
			// the flag true.
			page --;
		}
		
		if (TextUtils.isEmpty(attentionUserId)) {
			// Refresh replies go to the dedicated listeners, which also look for the target
			// shareId; errors still go to onErrorResponse.
			DjService.getInstance().getShaibeiList(
					UserSession.getInstance().getUserId(),
					UserSession.getInstance().getToken(), shareOrder, page,
					activityId, new ShareRefreshListener(this), this);
		} else {
			DjService.getInstance().getShaibeiListByUser(
					UserSession.getInstance().getUserId(),
					UserSession.getInstance().getToken(), attentionUserId,
					shareOrder, page,
					new UserShareRefreshListener(this), this);
		}
	}

	@Override
	public ViewBinder<ProductInfo> createBinder(Context context) {
		// Each binder reads and writes currentItem on this fragment.
		return new ShareSearchItemHolder(this);
	}

	/**
	 * Handles failed load-more and refresh requests alike.
	 */
	@Override
	public void onErrorResponse(VolleyError error) {
		ToastUtil.getInstance().showShort(R.string.network_error);
		showLoadFailed();
		finishRefresh();
	}

	/**
	 * Handles load-more replies. Unlike the refresh listeners, it neither searches for shareId nor
	 * touches firstPageLoaded.
	 */
	@Override
	public void onResponse(JSONObject response) {
		int code = JsonUtils.getInt(response, "code");
		if (code != 10000) {
			String msg = JsonUtils.getString(response, "msg");
			ToastUtil.getInstance().showShort(msg);
			showLoadFailed();
		} else {
			ProductPage page = ResponseParser.parsePagedProducts(response,
					false);
			// A null page leaves the list and the page index unchanged.
			if (page != null) {
				this.page = page.getPageIndex();
				updateFooter(page.getPageIndex(), page.getPageCount());
				if (page.getPageIndex() == 1) {
					if (page.getTotalCount() == 0) {
						showNoData();
					} else
						setItems(page.getProducts());
				} else if (!page.getProducts().isEmpty()) {
					appendItems(page.getProducts());
				}
				retryLoad(true);
			}
		}
	}

	@Override
	public void onResume() {
		// Registered in onResume, first dropping any earlier registration, and unregistered in
		// onDestroy.
		if (isAdded()) {
			LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(attentionReceiver);
			LocalBroadcastManager.getInstance(getActivity()).registerReceiver(
					attentionReceiver,
					new IntentFilter(
							"com.dorraro.dajia.action.broadcast_share_list_noti"));
		}
		super.onResume();
	}

	@Override
	public void onDestroy() {
		// getActivity is null once the fragment is detached, and then no unregister is attempted.
		if (getActivity() != null) {
			LocalBroadcastManager.getInstance(getActivity())
					.unregisterReceiver(attentionReceiver);
		}
		super.onDestroy();
	}

	/**
	 * Applies follow changes broadcast by the follow listeners to the loaded shares. Items whose
	 * default sku user id matches get weight 2 when followed and 0 when unfollowed, and then the
	 * adapter is notified.
	 */
	class AttentionReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String userId = intent.getStringExtra("EXTRA_ATTENTION_USERID");
			boolean isAttention = intent.getBooleanExtra("EXTRA_IS_ATTENTION",
					false);
			ArrayList<Object> items = getAdapter().getItems();
			for (int i = 0; i < items.size(); i++) {
				ProductInfo item = (ProductInfo) items.get(i);
				UserInfo2 user = item.getDefaultSku();
				// An item without a default sku ends the whole scan, returning before the adapter
				// is notified.
				if (user == null) {
					return;
				}
				if (userId.equals(user.getUserId())) {
					if (isAttention) {
						item.setWeight(2);
					} else {
						item.setWeight(0);
					}
				}
			}
			getAdapter().notifyDataSetChanged();
		}
	}
}
