/*
 * Feeds the followed-tags list on a user's attention screen. refresh requests page 1 of the
 * "topic_tag" follow list for the viewed user, and loadMore requests the page after page. Both
 * hand replies to one shared AttentionPageResponseListener, which writes the server's current page
 * back into page. refresh also inserts a dismissible tip header when the activity asks for it, and
 * createHolder supplies tag rows.
 */
package com.dorraro.dajia.view.me;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.dorraro.dajia.AppSettings;
import com.dorraro.dajia.DjService;
import com.dorraro.dajia.R;
import com.dorraro.dajia.ScreenUtils;
import com.dorraro.dajia.common.view.GeneralListFragment;
import com.dorraro.dajia.common.view.ViewBinder;

import org.json.JSONObject;

class AttentionListListener implements GeneralListFragment.GeneralListListener {
	
	final AttentionActivity.AttentionTabsFragment owner;
	
	AttentionListListener(AttentionActivity.AttentionTabsFragment owner) {
		this.owner = owner;
		// Starts at 1, so a loadMore before any reply asks for page 2; each reply then overwrites
		// it with current_page.
		page = 1;
		this.responseListener = new AttentionPageResponseListener(this);
	}
	
	int page;
	
	/**
	 * Created once and shared by refresh and loadMore, so both paths update the same page counter
	 * and the same list.
	 */
	private Response.Listener<JSONObject> responseListener;
	
	
	@Override
	public void refresh() {
		String userId = AppSettings.getString("SETTING_USER_ID");
		String token = AppSettings.getString("SETTING_USER_TOKEN");
		//页面初始化加载第一页
		ListView listView = owner.activity.fansList.getListView();
		// The tip is added only while exactly one header exists; once it is added the count is 2.
		// Example: the first refresh sees 1 header and adds the tip, and the second refresh sees 2
		// and leaves it alone.
		if(owner.activity.showLabelTips && listView.getHeaderViewsCount() == 1) {
			TextView tipContent = (TextView)owner.activity.headView.findViewById(R.id.tips_content);
			TextView tipShown = (TextView)owner.activity.headView.findViewById(R.id.tips_shown);
			FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)owner.activity.headView.findViewById(R.id.cardView).getLayoutParams();
			// The card is as wide as the screen minus this dimension, with small element margins
			// above and below.
			params.width = ScreenUtils.getScreenWidth() - owner.loadDimensionSize(R.dimen.popup_window_image_margin_top);
			params.topMargin = owner.loadDimensionSize(R.dimen.element_margin_small);
			params.bottomMargin = owner.loadDimensionSize(R.dimen.element_margin_small);
			tipContent.setText(R.string.label_tips);
			tipShown.setOnClickListener(new HeaderTipClickListener(this, listView));
			// Passing isSelectable false keeps the tip header from acting as a selectable list
			// item.
			listView.addHeaderView(owner.activity.headView, null, false);
		}
		// Always asks for page 1, so the reply resets page and the response listener replaces rows
		// instead of appending them. The login id and token come from AppSettings, while the list
		// belongs to the activity's userId.
		DjService.getInstance().getFollowList(userId, token, owner.activity.userId, "topic_tag", 1, responseListener, new AttentionLoadErrorListener(this));
	}

	@Override
	public void loadMore() {
		String userId = AppSettings.getString("SETTING_USER_ID");
		String token = AppSettings.getString("SETTING_USER_TOKEN");
		// Asks for page + 1 but does not advance page itself; page only moves when a reply
		// arrives, so a failed request leaves it where it was.
		DjService.getInstance().getFollowList(userId, token, owner.activity.userId, "topic_tag", page + 1, responseListener, new AttentionMoreErrorListener(this));
	}

	@Override
	public ViewBinder<Object> createHolder(Context context) {
		return new TagItemHolder(this);
	}
}
