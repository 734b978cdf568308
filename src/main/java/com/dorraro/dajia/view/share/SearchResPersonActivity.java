/*
 * Lists users matching a search key passed in the intent, calling DjService.searchUsers with the
 * user id and token stored in AppSettings and parsing the JSON reply itself. onRefresh requests
 * page currentPage + 1 and onLoadMore requests page 1, each with its own error listener.
 * onResponse saves the page number the server returns, so currentPage follows the reply. A code of
 * 10000 means success: page 1 replaces the items and later pages append, while any other code
 * shows the server message as a toast.
 */
package com.dorraro.dajia.view.share;

import android.content.Context;
import android.os.Bundle;

import com.android.volley.Response;
import com.dorraro.dajia.AppSettings;
import com.dorraro.dajia.DjService;
import com.dorraro.dajia.JsonUtils;
import com.dorraro.dajia.R;
import com.dorraro.dajia.ResponseParser;
import com.dorraro.dajia.bean.Fan;
import com.dorraro.dajia.bean.FanPage;
import com.dorraro.dajia.common.view.GenericListActivity;
import com.dorraro.dajia.common.view.ViewBinder;
import com.dorraro.dajia.view.ToastUtil;

import org.json.JSONObject;

public class SearchResPersonActivity extends GenericListActivity<Fan>
		implements Response.Listener<JSONObject> {

	// 获取传递过来的搜索关键字
	private String searchKey;
	/**
	 * Starts at 1 and is overwritten by the page each parsed reply reports.
	 */
	private int currentPage = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 获取搜索关键字
		searchKey = getIntent().getStringExtra("EXTRA_SHARE_SEARCH_KEY");
		setTitle(getString(R.string.search_person_res));
	}

	@Override
	public void onRefresh() {
		String userId = AppSettings.getString("SETTING_USER_ID");
		String token = AppSettings.getString("SETTING_USER_TOKEN");
		// Credentials are read from AppSettings on every call, not from a session object.
		DjService.getInstance().searchUsers(userId, token, searchKey, currentPage + 1, this,
				new SearchPersonErrorListener(this));
	}

	@Override
	public void onLoadMore() {
		String userId = AppSettings.getString("SETTING_USER_ID");
		String token = AppSettings.getString("SETTING_USER_TOKEN");
		DjService.getInstance().searchUsers(userId, token, searchKey, 1, this,
				new SearchPersonFailListener(this));
	}

	@Override
	public ViewBinder<Fan> createBinder(Context context) {
		return new SearchPersonHolder(this);
	}

    @Override
    public void onResponse(JSONObject response) {
        if (JsonUtils.getInt(response, "code")
                == 10000) {
            // The page is parsed from the data object, with true passed as the second argument of
            // parseFollowPage.
            JSONObject data = JsonUtils.getJsonObject(response, "data");
            FanPage fanPages = ResponseParser.parseFollowPage(data, true);
            if (fanPages != null) {

                // The footer is updated through the list fragment before the items change.
                getListFragment().updateFooter(fanPages.getPage(), fanPages.getPageCount());

                if (fanPages.getPage() == 1) {
                    if (fanPages.getTotal() == 0) {
                        showLoading();
                    } else {
                        setItems(fanPages.getItems());
                    }
                } else {  // 加载更多
                    appendItems(fanPages.getItems());
                }

                currentPage = fanPages.getPage();
                // Runs after every parsed reply, whichever page it was.
                setRefreshing(true);
            }

        } else {
            // A failure code shows the server's msg as a toast and leaves the list as it is.
            String msg = JsonUtils.getString(response, "msg");
            ToastUtil.getInstance().showShort(msg);
        }
    }
}
