/*
 * Shows one activity's detail page: a header with its info and abstract, two tabs (recommend and
 * all) and a two-column grid of shares loaded page by page. loadData fetches the activity info
 * through showLoading, while the nested MeShareGridFragment builds the grid around this activity's
 * header views and fetches the share list. The fragment reads order, pageIndex, hasMore and
 * activityId straight from the activity and changes pageIndex and loadingMore, so tab switches set
 * those fields before calling loadShares. Scrolling past the headers shows the title bar, and
 * reaching the end loads the next page.
 */
package com.dorraro.dajia.view.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dorraro.dajia.DjService;
import com.dorraro.dajia.R;
import com.dorraro.dajia.SocialShareManager;
import com.dorraro.dajia.bean.TopicGroup;
import com.dorraro.dajia.bean.UserSession;
import com.dorraro.dajia.common.view.BaseFragment;
import com.dorraro.dajia.common.view.DjNetworkImageView;
import com.dorraro.dajia.common.view.GridViewWithHeaderAndFooter;
import com.dorraro.dajia.common.view.ItemAdapter;
import com.dorraro.dajia.common.view.ItemViewProvider;
import com.dorraro.dajia.common.view.LoadingStateActivity;
import com.dorraro.dajia.common.view.ReusableView;
import com.dorraro.dajia.common.view.ViewBinder;

public class MeShareActivity extends LoadingStateActivity implements android.view.View.OnClickListener {

	private View headerView;
	View header2View;

	View followLayout;
	DjNetworkImageView avatarView;
	TextView brandNameView;
	private TextView allTextView;
	private TextView allTabText1;
	private TextView recommendTextView;
	private TextView recommendTabText1;
	TextView infoView;
	TextView followButton;
	/**
	 * Id from EXTRA_ACTIVITY_ID, sent with the info, list and follow requests and passed on to the
	 * picture chooser.
	 */
	int activityId;
	View actionShareView;

	/**
	 * Passed as they are to the share channels in onClick; the final channel call uses sinaText
	 * and sinaImageUrl instead.
	 */
	String shareTitle;
	String shareText;
	String sinaText;
	String shareImageUrl;
	String sinaImageUrl;
	String shareUrl;

	TopicGroup shareBean;
	/**
	 * Chooses between the delete and add follow requests when the follow button is tapped.
	 */
	boolean following;

	String abstractText;
	String shareHuodongTag;
	private View toShareView;

	/**
	 * Page of the share list counted from 1; reset by reloadData and tab switches, advanced by
	 * loadNextPage.
	 */
	int pageIndex = 1;

	private ListView listView;
	private MeShareGridFragment<String> gridFragment;
	TextView abstractView;
	/**
	 * hasMore gates paging in onScroll; loadingMore stops a second page request while one is
	 * pending.
	 */
	boolean hasMore = false;
	boolean loadingMore = false;
	boolean refreshed = false;
	/**
	 * The abstract toggles only while expandable is set; abstractCollapsed flips on each tap.
	 */
	boolean expandable = false;
	boolean abstractCollapsed = true;
	/**
	 * Starts null, so the first tap on either tab passes its guard even though recommend starts
	 * selected.
	 */
	private String currentTab;
	/**
	 * Sort order sent with the list request: 0 for recommend, 1 for all.
	 */
	private String order = "0";
	private View titleBar;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Read before super.onCreate so the id is already set if the base class starts loading
		// during its own onCreate.
		activityId = getIntent().getIntExtra("EXTRA_ACTIVITY_ID", 0);
		super.onCreate(savedInstanceState);
		setTitle(getString(R.string.subject_detail_title));

		titleBar = findViewById(R.id.title_bar);

		// Both header layouts are inflated here and added to the grid later by the fragment.
		headerView = inflateLayout(R.layout.header_gridview);
		header2View = inflateLayout(R.layout.header2_gridview);

		avatarView = (DjNetworkImageView) headerView.findViewById(R.id.avatar);
		brandNameView = (TextView) headerView.findViewById(R.id.brand_name);
		allTextView = (TextView) header2View.findViewById(R.id.all_text);
		// Each tab exists twice, inside header2View and in the activity layout, and both copies
		// are selected together.
		allTabText1 = (TextView) findViewById(R.id.all_text1);
		recommendTextView = (TextView) header2View.findViewById(R.id.recommend_text);
		recommendTabText1 = (TextView) findViewById(R.id.recommend_text1);
		infoView = (TextView) headerView.findViewById(R.id.info);
		followLayout = headerView.findViewById(R.id.follow_layout);
		followButton = (TextView) headerView.findViewById(R.id.follow);
		followButton.setOnClickListener(this);
		abstractView = (TextView) headerView.findViewById(R.id.abstract_me_share);
		abstractView.setOnClickListener(this);
		header2View.findViewById(R.id.all).setOnClickListener(this);
		findViewById(R.id.all1).setOnClickListener(this);
		header2View.findViewById(R.id.recommend).setOnClickListener(this);
		findViewById(R.id.recommend1).setOnClickListener(this);

		toShareView = findViewById(R.id.to_share);
		toShareView.setOnClickListener(this);

		gridFragment = new MeShareGridFragment<String>();
		Bundle args = new Bundle();
		args.putString("order", order);
		gridFragment.setArguments(args);
		// The fragment's onCreateView builds the grid and starts the first list load.
		getSupportFragmentManager().beginTransaction().add(R.id.container2, gridFragment).commit();
		setRefreshEnabled(false);
		// Recommend is shown selected to match the initial order 0.
		recommendTextView.setSelected(true);
		recommendTabText1.setSelected(true);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Nothing is saved, so no fragment is restored on re-creation
	}

	@Override
	protected int getContentLayoutId() {
		return R.layout.activity_me_share;
	}

	@Override
	protected void reloadData() {
		// Restarts the list from page 1 with the current order.
		pageIndex = 1;
		gridFragment.loadShares();
	}

	@Override
	protected void loadData() {
		// Only the activity info is fetched here; the grid starts its own list load.
		showLoading();
	}

	@Override
	public View createCustomView() {
		View v = inflateLayout(R.layout.article_action_btn);
		v.findViewById(R.id.action_favorite).setVisibility(View.GONE);
		actionShareView = v.findViewById(R.id.action_share);
		actionShareView.setOnClickListener(this);
		// The share action starts hidden.
		actionShareView.setVisibility(View.GONE);

		return v;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.to_share:
			String userId = UserSession.getInstance().getUserId();
			if (TextUtils.isEmpty(userId)) {
				// Without a logged-in user the login screen opens; otherwise this screen closes
				// and the picture chooser opens with the activity id and tag.
				startActivity(new Intent("com.dorraro.dajia.action.login"));
			} else {
				finish();
				Intent intentShare = new Intent("com.dorraro.dajia.action.choose_share_pic");
				intentShare.putExtra("EXTRA_SHARE_HUODONG_ID", this.activityId);
				intentShare.putExtra("EXTRA_SHARE_HUODONG_TAG", shareHuodongTag);
				startActivity(intentShare);
			}
			break;
		case R.id.recommend:
		case R.id.recommend1:
			// Tapping the tab already current does nothing.
			if ("recommend".equals(currentTab)) {
				break;
			}
			recommendTabText1.setSelected(true);
			allTabText1.setSelected(false);
			recommendTextView.setSelected(true);
			allTextView.setSelected(false);
			pageIndex = 1;
			order = "0";
			// Page and hasMore are reset before the request so the new tab starts at page 1 and
			// onScroll does not page with the old tab's state.
			hasMore = false;
			currentTab = "recommend";
			gridFragment.loadShares();
			break;
		case R.id.all:
		case R.id.all1:
			if ("all".equals(currentTab)) {
				break;
			}
			allTabText1.setSelected(true);
			recommendTabText1.setSelected(false);
			allTextView.setSelected(true);
			recommendTextView.setSelected(false);
			pageIndex = 1;
			order = "1";
			hasMore = false;
			currentTab = "all";
			gridFragment.loadShares();
			break;
		case R.id.action_share:
			SocialShareManager.init(activityContext).shareWeixin(this, shareTitle, shareText, shareImageUrl, shareUrl);
			SocialShareManager.init(activityContext).shareWeixinCircle(this, shareTitle, shareImageUrl, shareUrl);
			SocialShareManager.init(activityContext).shareQq(this, shareTitle, shareText, shareImageUrl, shareUrl);
			SocialShareManager.init(activityContext).shareQzone(this, shareTitle, shareText, shareImageUrl, shareUrl);
			SocialShareManager.init(activityContext).shareSina(this, sinaText, sinaImageUrl);
			SocialShareManager.init(activityContext).showPopup(this, shareUrl);
			break;
		case R.id.follow:
			String userId1 = UserSession.getInstance().getUserId();
			String userToken = UserSession.getInstance().getToken();
			if (TextUtils.isEmpty(userId1)) {
				v.getContext().startActivity(new Intent("com.dorraro.dajia.action.login"));
			} else {
				// Sends the activity id as a string with an empty second argument, calling
				// deleteFollow when following and addFollow otherwise.
				if (following) {
					DjService.getInstance().deleteFollow(userId1, userToken, "" + this.activityId, "", new FollowResponseListener(this), new FollowErrorListener(this));
				} else {
					DjService.getInstance().addFollow(userId1, userToken, "" + this.activityId, "", new UnfollowResponseListener(this), new UnfollowErrorListener(this));
				}
			}
			break;
		case R.id.abstract_me_share:
			if (expandable) {
				abstractCollapsed = !abstractCollapsed;
				// When abstractCollapsed turns true the view allows 100 lines with the full text
				// inside the collapse string; otherwise it is cut to 5 lines and a
				// TruncateTextRunnable is posted to run after layout.
				if (abstractCollapsed) {
					abstractView.setMaxLines(100);
					abstractView.setText(Html.fromHtml(getString(R.string.hava_more_collapse, abstractText)));
				} else {
					abstractView.setMaxLines(5);
					abstractView.setText(Html.fromHtml(abstractText));
					abstractView.post(new TruncateTextRunnable(this));
				}
				// Notifies the adapter so the grid is laid out again after the header text
				// changed.
				gridFragment.refreshList();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 加载活动信息
	 */
	private void showLoading() {
		String userId = UserSession.getInstance().getUserId();
		// Sends the session's user id and token, which may be empty when nobody is logged in.
		DjService.getInstance().getActivityInfo(userId, UserSession.getInstance().getToken(), activityId, new ShareInfoResponseListener(this), new NoopErrorListener(this));
	}

	private int pageServer = 1;
	private int columnOffset = 0;
	private int[] screenLocation = new int[2];
	private boolean scrolled = false;

	/**
	 * Grid of shares shown below the activity headers; the fragment serves as its own item view
	 * provider and scroll listener.
	 */
	public static class MeShareGridFragment<ListItemType> extends BaseFragment implements AbsListView.OnScrollListener, ItemViewProvider {
		ItemAdapter listAdapter;
		private GridViewWithHeaderAndFooter gridView;
		// The list listeners reach the screen's paging state through this field.
		MeShareActivity activity;

		@Override
		public void onAttach(Activity activity) {
			super.onAttach(activity);
			// onAttach runs before onCreateView, so the headers and paging fields are reachable
			// when the grid is built.
			this.activity = (MeShareActivity) activity;
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

			FrameLayout root = new FrameLayout(getActivity());
			root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

			container.setBackgroundColor(getResources().getColor(R.color.window_bg));
			gridView = new GridViewWithHeaderAndFooter(getActivity());
			// Headers are not selectable; with these two headers, onScroll treats firstVisibleItem
			// >= 2 as the point where they have scrolled away.
			gridView.addHeaderView(activity.headerView, null, false);
			gridView.addHeaderView(activity.header2View, null, false);
			gridView.setOnScrollListener(this);
			gridView.setNumColumns(2);
			gridView.setGravity(Gravity.CENTER);
			gridView.setSelector(getResources().getDrawable(R.drawable.transparent));
			listAdapter = new ItemAdapter(this);
			gridView.setAdapter(listAdapter);
			container.addView(gridView);

			// The first page loads as soon as the view is created, using the activity's current
			// order and pageIndex.
			loadShares();
			return root;
		}

		public ViewBinder createItemHolder(Context context) {
			return new ShareItemViewProvider(this);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent, Object item) {
			ViewBinder itemHolder;
			// A new binder is made when there is no recycled view or when a ReusableView binder
			// reports needsNewBinder; otherwise the binder stored as the view's tag is reused.
			if (convertView == null) {
				itemHolder = createItemHolder(getActivity());
			} else {
				itemHolder = (ViewBinder) convertView.getTag();
				if (itemHolder instanceof ReusableView) {
					if (((ReusableView) itemHolder).needsNewBinder(item)) {
						itemHolder = createItemHolder(getActivity());
					}
				}
			}

			itemHolder.bind(item);
			View view = itemHolder.createView();
			view.setTag(itemHolder);

			return view;
		}

		public void loadShares() {
			// Order, page and id are read from the activity at call time, so callers set them
			// before calling.
			DjService.getInstance().getShaibeiList(UserSession.getInstance().getUserId(), UserSession.getInstance().getToken(), activity.order, activity.pageIndex, activity.activityId, new ShareListResponseListener(this), new ShareListErrorListener(this));
		}

		public void loadNextPage() {
			// loadingMore blocks duplicate requests, and pageIndex is advanced before the fetch so
			// the request asks for the next page.
			if (!activity.loadingMore) {
				activity.loadingMore = true;
				activity.pageIndex++;
				loadShares();
			}
		}

		public void refreshList() {
			listAdapter.notifyDataSetChanged();
		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			// show the title bar once the headers are scrolled away
			if (firstVisibleItem >= 2) {
				activity.titleBar.setVisibility(View.VISIBLE);
				activity.setTitle(activity.shareTitle);
			} else {
				activity.titleBar.setVisibility(View.GONE);
				activity.setTitle(getString(R.string.subject_detail_title));
			}
			// True once the last item is visible: first 10, visible 8, total 18 gives 18 >= 18,
			// and a page loads if hasMore is set and nothing is loading.
			if (firstVisibleItem + visibleItemCount >= totalItemCount) {
				if (activity.hasMore && !activity.loadingMore) {
					loadNextPage();
				}
			}
		}
	}

}
