/*
 * Pages through the user's experience list. Refresh asks for page 1 and load-more asks for the
 * page after the last one received, both using the session's user id and token. The fragment
 * itself receives each reply, as both listener and error listener. A successful reply updates the
 * footer, then replaces or appends items and records the received page number.
 */
package com.dorraro.dajia.view.share;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorraro.dajia.DjService;
import com.dorraro.dajia.JsonUtils;
import com.dorraro.dajia.ResponseParser;
import com.dorraro.dajia.bean.ContentBase;
import com.dorraro.dajia.bean.UserSession;
import com.dorraro.dajia.common.view.PullListFragment;
import com.dorraro.dajia.common.view.ViewBinder;
import com.dorraro.dajia.view.ToastUtil;

import org.json.JSONObject;

public class ExperienceListFragment extends PullListFragment<ContentBase> implements Response.ErrorListener, Response.Listener<JSONObject> {
	/**
	 * Number of the last page applied. It starts at 0, so a load-more before any reply asks for
	 * page 1.
	 */
	private int page;

	@Override
	public void onLoadMore() {
		DjService.getInstance().getExperienceList(UserSession.getInstance().getUserId(),
						UserSession.getInstance().getToken(), page + 1, this, this);
	}

	@Override
	public void onRefresh() {
		DjService.getInstance().getExperienceList(UserSession.getInstance().getUserId(),
						UserSession.getInstance().getToken(), 1, this, this);
	}

	@Override
	public ViewBinder<ContentBase> createBinder(Context context) {
		return new ExperienceViewFactory(this, context);
	}

	@Override
	public void onResponse(JSONObject response) {
		// A non-success code shows the server message, marks the load as failed and ends the
		// refresh.
		if (JsonUtils.getInt(response, "code") != 10000) {
			String message = JsonUtils.getString(response, "msg");
			ToastUtil.getInstance().showShort(message);
			showLoadFailed();
			finishRefresh();
			return;
		}

		ShareListFragment2.PageData pageData = ResponseParser.parseRecordPage(JsonUtils.getJsonObject(response, "data"));

		if (pageData != null) {
			updateFooter(pageData.getPage(), pageData.getPageCount());

			// Page 1 replaces the whole list, or shows the empty state when the total count is
			// zero; later pages append only when they carry items.
			if (pageData.getPage() == 1) {
				if (pageData.getTotalCount() == 0) {
					showNoData();
				} else {
					setItems(pageData.getItems());
				}
			} else {
				if (!pageData.getItems().isEmpty()) {
					appendItems(pageData.getItems());
				}
			}

			// Updated only when parsing succeeded, so after a null page the next load-more asks
			// for the same page number again.
			page = pageData.getPage();
		}

		// Reached for every success code, even when the data failed to parse.
		retryLoad(true);
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// A network error only marks the load as failed.
		showLoadFailed();
	}
}
