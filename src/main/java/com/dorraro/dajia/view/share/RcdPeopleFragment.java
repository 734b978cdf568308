/*
 * Shows a paged list of recommended users fetched through DjService.getFaxianUsers with the
 * session's user id and token, with the fragment acting as both the success and error listener.
 * onRefresh asks for page 1 and onLoadMore for currentPage + 1, and onResponse saves the page the
 * server reports as currentPage. A code of 10000 means success: page 1 replaces the rows or shows
 * the empty state, and later pages are appended.
 */
package com.dorraro.dajia.view.share;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorraro.dajia.DjService;
import com.dorraro.dajia.JsonUtils;
import com.dorraro.dajia.ResponseParser;
import com.dorraro.dajia.bean.FilterGroup;
import com.dorraro.dajia.bean.UserSession;
import com.dorraro.dajia.common.view.PullListFragment;
import com.dorraro.dajia.common.view.ViewBinder;
import com.dorraro.dajia.view.ToastUtil;

/**
 * 大家推荐的人
 */
public class RcdPeopleFragment extends PullListFragment<FilterGroup>
		implements Response.ErrorListener, Response.Listener<JSONObject> {

	/**
	 * Stays 0 until the first successful reply, so a load-more before that asks for page 1.
	 */
	private int currentPage;

	@Override
	public void onLoadMore() {
		DjService.getInstance().getFaxianUsers(UserSession.getInstance().getUserId(), UserSession.getInstance().getToken(),
				currentPage + 1, this, this);
	}

	@Override
	public void onRefresh() {
		// Rows are drawn with no dividers.
		getListView().setDividerHeight(0);

		// 从服务器下载列表
		DjService.getInstance().getFaxianUsers(UserSession.getInstance().getUserId(), UserSession.getInstance().getToken()
				, 1, this, this);
	}
	@Override
	public ViewBinder<FilterGroup> createBinder(Context context) {
		return new RcdPeopleHolder(this, context);
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// Any network failure shows the failed state and stops the refresh indicator.
		showLoadFailed();
		finishRefresh();
	}

	/**
	 * One parsed page from ResponseParser; items starts as an empty list, so a parsed page with no
	 * items is not null.
	 */
	public static class PageResult {
		private List<FilterGroup> items = new ArrayList<>();

		private int total;

		private int pageCount;

		private int page;

		public List<FilterGroup> getItems() {
			return items;
		}

		public void setItems(List<FilterGroup> items) {
			this.items = items;
		}

		public int getTotal() {
			return total;
		}

		public void setTotal(int total) {
			this.total = total;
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

    @Override
    public void onResponse(JSONObject response) {
        if (JsonUtils.getInt(response, "code")
                == 10000) {
            RcdPeopleFragment.PageResult result = ResponseParser.parseRecommendedPeople(response);
            if (result != null) {
                // The footer is updated from the reply's page and page count before any rows
                // change.
                updateFooter(result.getPage(), result.getPageCount());

                if (result.getPage() == 1) {
                    if (result.getTotal() == 0) {
                        showNoData();
                    } else {
                        setItems(result.getItems());
                    }
                } else {
                    // An empty later page leaves the list unchanged.
                    if (!result.getItems().isEmpty()) {
                        appendItems(result.getItems());
                    }
                }

                // Paging follows the page the server returns, not the page that was requested.
                currentPage = result.getPage();
                retryLoad(true);
            }
        }
        else {
            // A failure code shows the server's msg as a toast along with the failed state.
            String msg = JsonUtils.getString(response, "msg");
            ToastUtil.getInstance().showShort(msg);
            showLoadFailed();
        }
    }
}
