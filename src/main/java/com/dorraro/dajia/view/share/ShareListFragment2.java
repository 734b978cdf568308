/*
 * Pull-to-refresh list of shared stories, loaded page by page from the server with the session's
 * user id and token. Refresh asks for page 1, and load-more asks for the page after the last one
 * received. onResponse parses a PageData, replaces the list for page 1 or appends for later pages,
 * and records the page number; failures show the load-failed state.
 */
package com.dorraro.dajia.view.share;

import android.content.Context;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.dorraro.dajia.DjService;
import com.dorraro.dajia.JsonUtils;
import com.dorraro.dajia.ResponseParser;
import com.dorraro.dajia.bean.UserSession;
import com.dorraro.dajia.bean.ContentBase;
import com.dorraro.dajia.common.view.PullListFragment;
import com.dorraro.dajia.common.view.ViewBinder;
import com.dorraro.dajia.view.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ShareListFragment2 extends PullListFragment<ContentBase> implements ErrorListener, Listener<JSONObject> {

	/**
	 * Last page number received, 0 before any response. For example, once page 2 has arrived,
	 * load-more requests page 3.
	 */
	private int page;

	@Override
	public void onLoadMore() {
		DjService.getInstance().getStoryList(UserSession.getInstance().getUserId(),
				UserSession.getInstance().getToken(), page + 1, this, this);
	}

	@Override
	public void onRefresh() {
		getListView().setDividerHeight(0);
		DjService.getInstance().getStoryList(UserSession.getInstance().getUserId(),
				UserSession.getInstance().getToken(), 1, this, this);
	}

	@Override
	public ViewBinder<ContentBase> createBinder(Context context) {
		return new ShareItemHolderFactory(this, context);
	}

	@Override
	public void onResponse(JSONObject response) {
		int code = JsonUtils.getInt(response, "code");
		// Any code other than 10000 shows the reply's msg, marks the load as failed and ends the
		// refresh indicator.
		if (code != 10000) {
			String msg = JsonUtils.getString(response, "msg");
			ToastUtil.getInstance().showShort(msg);
			showLoadFailed();
			finishRefresh();
			return;
		}
		PageData newData = ResponseParser.parseRecordPage(JsonUtils.getJsonObject(response, "data"));
		if (newData != null) {
			updateFooter(newData.getPage(), newData.getPageCount());
			// Page 1 replaces the list, or shows the empty state when the total count is 0; later
			// pages are appended only when they hold items.
			if (newData.getPage() == 1) {
				if (newData.getTotalCount() == 0) {
					showNoData();
				} else {
					setItems(newData.getItems());
				}
			} else {
				if (!newData.getItems().isEmpty()) {
					appendItems(newData.getItems());
				}
			}
			page = newData.getPage();
		}
		// Runs whether or not parsing produced a page.
		retryLoad(true);
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		showLoadFailed();
	}

	/**
	 * One parsed page: its items (an empty list by default), the total item count, the number of
	 * pages and this page's number.
	 */
	public static class PageData {

		private List<ContentBase> items = new ArrayList<ContentBase>();
		private int totalCount;
		private int pageCount;
		private int page;

		public List<ContentBase> getItems() {
			return items;
		}

		public void setItems(List<ContentBase> items) {
			this.items = items;
		}

		public int getTotalCount() {
			return totalCount;
		}

		public void setTotalCount(int totalCount) {
			this.totalCount = totalCount;
		}

		public int getPageCount() {
			return pageCount;
		}

		public void setPageCount(int pageCount) {
			this.pageCount = pageCount;
		}

		public int getPage() {
			return page;
		}

		public void setPage(int page) {
			this.page = page;
		}
	}
}
