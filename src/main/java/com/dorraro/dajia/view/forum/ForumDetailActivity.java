/*
 * Shows one forum thread as web pages inside ForumDetailFragment instances and connects the page's
 * script bridge to native features such as login, replies, favourites, upvotes, sharing and page
 * selection. Paging keeps up to three fragments: the current one, plus hidden previous and next
 * neighbours that are created once more than one page is known. goToNextPage and goToPrevPage
 * rotate these fragments and preload the new neighbour. Results from the login, reply and
 * file-chooser screens come back through onActivityResult. They are passed to the page as JSON
 * strings through window.DJNativeAPI.onMessage, with replies matched to the page's calls by ids
 * kept in currentFragment.pageParams.
 */
package com.dorraro.dajia.view.forum;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.dorraro.dajia.ActivityTracker;
import com.dorraro.dajia.AppSettings;
import com.dorraro.dajia.DjService;
import com.dorraro.dajia.R;
import com.dorraro.dajia.SocialShareManager;
import com.dorraro.dajia.bean.ForumActionRequest;
import com.dorraro.dajia.bean.ForumReply;
import com.dorraro.dajia.common.view.BaseActionBarActivity;
import com.dorraro.dajia.view.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ForumDetailActivity extends BaseActionBarActivity implements View.OnClickListener, ForumDetailFragment.ForumDetailCallback {

	// Called when the activity is first created.
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_forum_detail);

		// The thread id is appended as "&tid=" to every page URL built below, so it must be read
		// before the first fragment is created.
		this.forumId = getIntent().getStringExtra("EXTRA_FORUM_ID");
		title = getIntent().getStringExtra("EXTRA_MSG_TITLE");
		if (!TextUtils.isEmpty(title)) {
			setTitle(title);
		}
		// When the screen is opened from a message entry, that entry is marked as read on the
		// server.
		String logId = getIntent().getStringExtra("EXTRA_MSG_LOG_ID");
		if (!TextUtils.isEmpty(logId)) {
			loadForumInfo(logId);
		}

		// Only page 1 exists at first; the hidden neighbours are added later by onIndexChanged.
		// For a thread id of 42 the URL is baseUrl followed by "&tid=42&page=1".
		currentFragment = new ForumDetailFragment();
		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();
		// create a bundle
		Bundle args1 = new Bundle();
		args1.putString("EXTRA_WEBURL", baseUrl + "&tid=" + forumId + "&page=1");
		currentFragment.setArguments(args1);
		transaction.add(R.id.fragment_container, currentFragment);
		transaction.commit();

		this.upButton = (TextView) findViewById(R.id.up);
		this.upLayout = (LinearLayout) findViewById(R.id.uplayout);
		this.inputCommentLayout = (LinearLayout) findViewById(R.id.input_comment);
		this.pageText = (TextView) findViewById(R.id.page);

		upLayout.setOnClickListener(this);
		inputCommentLayout.setOnClickListener(this);
		pageText.setOnClickListener(this);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);

		// Every result goes to the share manager first, so share callbacks are handled whatever
		// the request code.
		SocialShareManager.init(activityContext).handleActivityResult(requestCode, resultCode, intent);

		// Request 11 is the web page's file chooser. It is handled whatever the result code, so a
		// cancelled pick still answers the pending callback.
		if (requestCode == 11) {
			if (null == currentFragment.fileChooserCallback)
				return;
			// A cancelled pick or a missing intent delivers null, which tells the page that no
			// file was chosen.
			Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
			currentFragment.fileChooserCallback.onReceiveValue(result);
			// The callback is cleared so it is answered exactly once.
			currentFragment.fileChooserCallback = null;
		}
		if (resultCode == RESULT_OK) {
			// Request 9 is the login screen. The page is told whether a user is now stored in
			// AppSettings.
			if (requestCode == 9) {

				JSONObject params = new JSONObject();
				JSONObject userObj = new JSONObject();
				String userId = AppSettings.getString("SETTING_USER_ID");
				try {
					if (!TextUtils.isEmpty(userId)) {
						String user_id = AppSettings.getString("SETTING_USER_ID");
						String token = AppSettings.getString("SETTING_USER_TOKEN");
						userObj.put("user_id", user_id);
						userObj.put("token", token);
						userObj.put("avatar",
								AppSettings.getString("SETTING_USER_AVATAR"));
						userObj.put("user_name",
								AppSettings.getString("SETTING_USER_NAME"));
						userObj.put("phone",
								AppSettings.getString("SETTING_USER_PHONE"));
						userObj.put("qq_openid",
								AppSettings.getString("SETTING_USER_QQ_ID"));
						userObj.put("weixin_openid",
								AppSettings.getString("SETTING_USER_WECHAT_ID"));
						params.put("result", userObj);
						// The id stored under "login" lets the page match this answer to the call
						// that asked for login.
						params.put("id", currentFragment.pageParams.get("login"));
						// quote turns the JSON text into a JavaScript string literal, so onMessage
						// receives a string rather than an object.
						String paramsStringify = JSONObject.quote(params.toString());
						currentFragment.webView.loadUrl("javascript:window.DJNativeAPI.onMessage(" + paramsStringify + ")");
					} else {
						// With no stored user the page gets an error object with code -32001 in
						// place of a result, under the same id.
						JSONObject errorObj = new JSONObject();
						errorObj.put("code", -32001);
						errorObj.put("message", "请登陆后再试");
						params.put("error", errorObj);
						params.put("id", currentFragment.pageParams.get("login"));
						String paramsStringify = JSONObject.quote(params.toString());
						currentFragment.webView.loadUrl("javascript:window.DJNativeAPI.onMessage(" + paramsStringify + ")");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			// Request 12 is the reply screen. EXTRA_FORUM_RESPONSE holds the server's JSON reply.
			if (requestCode == 12) {
				String responseString = intent.getStringExtra("EXTRA_FORUM_RESPONSE");
				JSONObject jsonObject = null;
				try {
					jsonObject = new JSONObject(responseString);
					JSONObject params = new JSONObject();
					boolean isform = intent.getBooleanExtra("EXTRA_FORUM_IS_FORM_H5", false);
					// A reply started from the web page is answered under its "forumReply" call
					// id. A reply started from the native comment bar is sent as a
					// bottomFixedBarClick event with fn_index "1".
					if(isform){
						params.put("result", jsonObject);
						params.put("id", currentFragment.pageParams.get("forumReply"));
						String paramsStringify = JSONObject.quote(params.toString());
						currentFragment.webView.loadUrl("javascript:window.DJNativeAPI.onMessage(" + paramsStringify + ")");
					}else{
						JSONObject fixBarObj = new JSONObject();
						params.put("method","bottomFixedBarClick");
						fixBarObj.put("fn_index","1");
						fixBarObj.put("name","comment");
						fixBarObj.put("data",jsonObject);
						params.put("params",fixBarObj);
						String paramsStringify = JSONObject.quote(params.toString());
						currentFragment.webView.loadUrl("javascript:window.DJNativeAPI.onMessage(" + paramsStringify + ")");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// When the activity is reused for a new thread, the title, read marking and thread id are
		// refreshed before the pages reload.
		title = intent.getStringExtra("EXTRA_MSG_TITLE");
		if (!TextUtils.isEmpty(title)) {
			setTitle(title);
		}
		String logId = intent.getStringExtra("EXTRA_MSG_LOG_ID");
		if (!TextUtils.isEmpty(logId)) {
			loadForumInfo(logId);
		}
		int pushType = intent.getIntExtra("EXTRA_PUSH_TYPE", 0);
		this.forumId = intent.getStringExtra("EXTRA_FORUM_ID");
		// A new intent resets paging to page 1 and reloads the current fragment and, if it exists,
		// the hidden next neighbour, keeping the current mode.
		this.currentPage = 1;
		scrollOffset = 0;
		currentFragment.reloadUrl(baseUrl + "&tid=" + this.forumId + "&page=1");
		if (nextFragment != null) {
			nextFragment.reloadUrl(baseUrl + "&tid=" + this.forumId + "&page=2");
		}
		// The bridge is registered again under "DJNativeAPI", the name the injected onMessage
		// scripts use.
		currentFragment.webView.addJavascriptInterface(currentFragment.jsBridge, "DJNativeAPI");
	}

	@Override
	public View createCustomView() {
		// Builds the action bar's favourite, share and "author only" buttons. The last is made
		// visible here because the shared layout is also used elsewhere.
		View rootView = inflateLayout(R.layout.article_action_btn);
		this.favoriteButton = rootView.findViewById(R.id.action_favorite);
		favoriteButton.setOnClickListener(this);
		this.shareButton = rootView.findViewById(R.id.action_share);
		shareButton.setOnClickListener(this);
		this.floorAuthorButton = (TextView) rootView.findViewById(R.id.floor_author);
		floorAuthorButton.setVisibility(View.VISIBLE);
		floorAuthorButton.setOnClickListener(this);
		return rootView;
	}

	@Override
	public void onBackPressed() {

		// When ActivityTracker reports this as the top activity, back opens the splash screen in
		// place of simply closing this one.
		if (ActivityTracker.isTopActivity(this)) {
			finish();
			startActivity(new Intent("com.dorraro.dajia.action.splash"));
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onClick(View v) {
		// Clicks are ignored until isLoaded is true.
		if (isLoaded) {
			switch (v.getId()) {
			case R.id.action_favorite:

				String userId = AppSettings.getString("SETTING_USER_ID");
				String userToken = AppSettings.getString("SETTING_USER_TOKEN");

				if (TextUtils.isEmpty(userId)) {
					Intent intent = new Intent("com.dorraro.dajia.action.login");
					v.getContext().startActivity(intent);
				} else {

					ForumActionRequest request = new ForumActionRequest();

					// Action type "5" is the favourite. isFavorited decides whether this tap
					// removes it or adds it.
					request.setType("5");
					request.setTargetId(forumId);

					if (isFavorited) {

						DeleteFavListener listener = new DeleteFavListener(this);
						DjService.getInstance().unlikeForumPost(userId, userToken, request, listener, new ForumDetailToastErrorListener(this));
					} else {

						DjService.getInstance().likeForumPost(userId, userToken, request, new CollectResponseListener(this), new ForumDetailResErrorListener(this));
					}
				}
				break;
			case R.id.action_share:

				SocialShareManager.init(activityContext).shareWeixin(this, currentFragment.shareTitle, currentFragment.shareContent,
						currentFragment.shareImage, currentFragment.shareUrl);
				SocialShareManager.init(activityContext).shareWeixinCircle(this, currentFragment.shareTitle, currentFragment.shareImage,
								currentFragment.shareUrl);
				SocialShareManager.init(activityContext).shareQq(this,
						currentFragment.shareTitle, currentFragment.shareContent, currentFragment.shareImage,
								currentFragment.shareUrl);
				SocialShareManager.init(activityContext).shareQzone(this,
						currentFragment.shareTitle, currentFragment.shareContent, currentFragment.shareImage,
								currentFragment.shareUrl);
				SocialShareManager.init(activityContext).shareSina(this,
						currentFragment.shareTitle + currentFragment.shareUrl,
								currentFragment.shareImage);
				SocialShareManager.init(activityContext).showPopup(this, currentFragment.shareUrl);
				break;
			case R.id.uplayout:

				String userId2 = AppSettings.getString("SETTING_USER_ID");
				String userToken2 = AppSettings.getString("SETTING_USER_TOKEN");

				if (TextUtils.isEmpty(userId2)) {
					Intent intent = new Intent("com.dorraro.dajia.action.login");
					v.getContext().startActivity(intent);
				} else {

					ForumActionRequest request = new ForumActionRequest();

					// Action type "4" is an upvote. An upvote already made only shows a toast and
					// sends no request.
					request.setType("4");
					request.setTargetId(forumId);

					if (isUped) {
						ToastUtil.getInstance().showShort(getString(R.string.isuped));
					} else {
						DjService.getInstance().likeForumPost(userId2, userToken2, request, new LikeThreadResponseListener(this), new ForumDetailNetErrorListener(this));
					}
				}
				break;
			case R.id.input_comment:

				String userId3 = AppSettings.getString("SETTING_USER_ID");
				String userToken3 = AppSettings.getString("SETTING_USER_TOKEN");

				// Unlike the other buttons, commenting needs both the user id and the token.
				if (TextUtils.isEmpty(userId3) || TextUtils.isEmpty(userToken3)) {
					Intent intent = new Intent("com.dorraro.dajia.action.login");
					startActivity(intent);
				} else {

					ForumReply reply = new ForumReply();
					reply.setForumId(forumId);
					reply.setFromH5(false);

					Intent intent = new Intent("com.dorraro.dajia.action.forum_reply");
					intent.putExtra("EXTRA_FORUM_REPLY", reply);
					// Request code 12 routes the reply screen's result to the matching branch in
					// onActivityResult.
					startActivityForResult(intent, 12);
					
					overridePendingTransition(0, 0);
				}

				break;

			case R.id.page:
				// The dialog is built once and reused. Tapping "author only" sets it back to null,
				// so the wheel is rebuilt with the new page count.
				if(pageDialog ==null){
					pageDialog = new PageSelectDialog(this, currentFragment.pageMode);
					Window window = pageDialog.getWindow();
					WindowManager.LayoutParams lp = window.getAttributes();
					window.setGravity(Gravity.BOTTOM);
					window.setAttributes(lp);
					// The no-title feature must be requested before the dialog sets its content,
					// which happens in its onCreate during the first show().
					pageDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					View view = window.getDecorView();
					view.setPadding(0, 0, 0, 0);
				}
				pageDialog.show();
				// Selection comes after show() because the wheel only exists once the dialog's
				// onCreate has run.
				pageDialog.selectPage(currentPage);
				break;
				
			case R.id.floor_author:
					pageDialog = null;
					if (isLandlordOnly) {
						
						// 点击后不仅要更改状态，active更改，而且要切换到全部查看
						currentPage = 1;
						scrollOffset = 0;
						// The louzhu flag in baseUrl picks between all posts (0) and author-only
						// posts (1). Changing it restarts at page 1 in both fragments that get
						// reloaded.
						baseUrl = "https://h5.forum.example/app/hybrid/common/index.html#hybrid/app/bbs/page/detail_page.js?louzhu=0";
						currentFragment.reloadUrl(baseUrl + "&tid=" + forumId
								+ "&page=1");
						isLandlordOnly = false;
						floorAuthorButton.setTextColor(loadColor(R.color.white));
						floorAuthorButton.setBackgroundResource(R.drawable.floor_author_shape_normal);
					} else {
						
						// 点击后不仅要更改状态，active更改，而且要切换到只看楼主
						currentPage = 1;
						scrollOffset = 0;
						baseUrl = "https://h5.forum.example/app/hybrid/common/index.html#hybrid/app/bbs/page/detail_page.js?louzhu=1";
						currentFragment.reloadUrl(baseUrl + "&tid=" + forumId
								+ "&page=1");
						isLandlordOnly = true;
						floorAuthorButton.setTextColor(loadColor(R.color.brand_red));
						floorAuthorButton.setBackgroundResource(R.drawable.floor_author_shape_press);
					}
					if (nextFragment != null) {
						nextFragment.reloadUrl(baseUrl + "&tid=" + forumId + "&page=2");
					}

				break;

			}

		}
	}

	private View shareButton;
	public View favoriteButton;
	public TextView floorAuthorButton;
	public TextView upButton;
	public TextView pageText;
	public LinearLayout upLayout;
	private LinearLayout inputCommentLayout;
	private PageSelectDialog pageDialog;

	ForumDetailFragment currentFragment;
	/**
	 * Hidden neighbours of currentFragment. They stay null until onIndexChanged creates them, and
	 * the page turns swap them around.
	 */
	private ForumDetailFragment prevFragment;
	private ForumDetailFragment nextFragment;
	private ForumDetailFragment tempFragment;
	
	
	/**
	 * Bottom dialog with a wheel of page labels. OK reloads the chosen page and its neighbours,
	 * then reports the new page to the web page.
	 */
	public class PageSelectDialog extends Dialog implements View.OnClickListener {

		private TextView okButton;
		private TextView cancelButton;
		private WheelView wheelView;
		private WheelListener wheelListener;
		private int initialPage;

		public PageSelectDialog(Context context, int page) {
			super(context);
			this.initialPage = page;
			// pageItems belongs to the activity, so it is cleared here; otherwise rebuilding the
			// dialog would append a second set of labels.
			pageItems.clear();
		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.wheel_view);
			this.wheelView = (WheelView) findViewById(R.id.wheel_view_wv);
			this.cancelButton = (TextView) findViewById(R.id.cancel);
			this.okButton = (TextView) findViewById(R.id.ok);

			cancelButton.setOnClickListener(this);
			okButton.setOnClickListener(this);

			wheelView.setOffset(2);
			populatePages(this.initialPage);
			this.wheelListener = new WheelListener();
			wheelView.setOnWheelViewListener(wheelListener);
		}

		private void populatePages(int pages) {

			// For a page count of 3 this adds "第1页", "第2页" and "第3页", so wheel index = page number
			// − 1.
			for (int i = 1; i < pages + 1; i++) {
				pageItems.add("第" + i + "页");
			}
			wheelView.setItems(pageItems);
		}

		public void selectPage(int page) {
			wheelView.setSeletion(page - 1);
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.cancel:
				dismiss();
				break;
			case R.id.ok:

				// selectedPageText is only set by WheelListener, so it stays empty if the wheel
				// was never moved.
				if (TextUtils.isEmpty(selectedPageText)) {
					dismiss();
					return;
				}

				// "第3页".split("第")[1] gives "3页", and "3页".split("页")[0] gives "3".
				String pageStr = selectedPageText.split("第")[1].split("页")[0];
				int selectedPage = Integer.parseInt(pageStr);

				if (selectedPage == currentPage) {
					dismiss();
				} else {
					currentPage = Integer.parseInt(pageStr);

					if (selectedPageText != null) {
						pageText.setText(currentPage + "/" + currentFragment.pageMode + "页");
					}
					// The hidden neighbours are reloaded for the new page. For page 4 of 5 they
					// become pages 3 and 5; for page 1 only the next one is reloaded.
					if(currentPage >1){
						int prevPage = currentPage - 1;
						prevFragment.reloadUrl(baseUrl + "&tid=" + forumId + "&page=" + prevPage);
					}
					
					
					currentFragment.reloadUrl(baseUrl + "&tid=" + forumId + "&page=" + currentPage);
					
					
					
					if(currentPage <currentFragment.pageMode){
						int nextPage = currentPage + 1;
						nextFragment.reloadUrl(baseUrl + "&tid=" + forumId + "&page=" + nextPage);
					}
					
					
					// The web page is told the new page through a bottomFixedBarClick event with
					// fn_index "2" and data {"current_page": n}.
					JSONObject params = new JSONObject();
					JSONObject fixBarObj = new JSONObject();
					JSONObject data = new JSONObject();
					try {
						params.put("method","bottomFixedBarClick");
						fixBarObj.put("fn_index","2");
						fixBarObj.put("name","page");
						params.put("params",fixBarObj);
						data.put("current_page", currentPage);
						fixBarObj.put("data", data);
						String paramsStringify = JSONObject.quote(params.toString());
						currentFragment.webView.loadUrl("javascript:window.DJNativeAPI.onMessage(" + paramsStringify + ")");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					dismiss();
				}

				break;

			}

		}

		public class WheelListener extends WheelView.OnWheelViewListener {
			@Override
			public void onItemSelected(int position, String item) {
				selectedPageText = item;
			}
		}
		
		
	}

	/**
	 * Shared by every PageSelectDialog instance. It holds the wheel labels and the last label
	 * picked.
	 */
	private List<String> pageItems = new ArrayList<String>();
	private String selectedPageText;

	@Override
	protected void onStop() {
		super.onStop();
		// Clears the reply draft that ForumReplyActivity saves in onDestroy. A draft therefore
		// survives reopening the reply screen only while this activity has not stopped.
		AppSettings.putString2("SETTING_MEMORY_TEXT", "");
	}

	private String title = null;
	private String forumId;
	/**
	 * 1-based number of the page shown by currentFragment. The upper bound is
	 * currentFragment.pageMode.
	 */
	public int currentPage = 1;
	public boolean isUped = false;
	public boolean isFavorited = false;
	public boolean isLoaded = false;
	public boolean isLandlordOnly = false;
	public int scrollOffset = 0;
	/**
	 * Page address without thread and page. "&tid=" and "&page=" are appended each time a fragment
	 * is loaded.
	 */
	private String baseUrl = "https://h5.forum.example/app/hybrid/common/index.html#hybrid/app/bbs/page/detail_page.js?louzhu=0";

	/**
	 * Marks the message entry logId as read for the stored user. Failures are passed to a silent
	 * error listener.
	 */
	private void loadForumInfo(String logId) {
		String userId = AppSettings.getString("SETTING_USER_ID");
		String userToken = AppSettings.getString("SETTING_USER_TOKEN");
		DjService.getInstance().markMessagesAsRead(userId, userToken, 0, logId, new UserInfoRefreshListener(this), new ForumDetailSilentErrorListener(this));
	}
	
	public void goToNextPage(){
		
		// Does nothing on the last page, where pageMode equals currentPage.
		if(currentPage<currentFragment.pageMode){
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			transaction.setCustomAnimations(R.anim.slide_in_bottom, R.anim.slide_out_top, R.anim.slide_in_bottom, R.anim.slide_out_top);
			transaction.hide(currentFragment).show(nextFragment).commit();
			// Rotation: with previous P, current C and next N, the result is previous C, current N
			// and next P. The fragment that held the old previous page is reused for the page
			// after the new current one.
			tempFragment = currentFragment;
			currentFragment = nextFragment;
			nextFragment = tempFragment;
			tempFragment = prevFragment;
			prevFragment = nextFragment;
			nextFragment = tempFragment;
			currentPage++;
			pageText.setText(currentPage + "/" + currentFragment.pageMode + "页");
			// After moving from page 2 to 3 of 5, the recycled fragment loads page 4. On the last
			// page it is left as it is, because it cannot be shown from there.
			if(currentPage != currentFragment.pageMode ){
				int nextPage = currentPage + 1;
				nextFragment.url = baseUrl + "&tid=" + forumId + "&page=" + nextPage;
				nextFragment.reloadUrl(baseUrl + "&tid=" + forumId + "&page=" + nextPage);
			}
		}
		
	}
	
	public void goToPrevPage(){
		if(currentPage>1){
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			transaction.setCustomAnimations(R.anim.slide_in_top,R.anim.slide_out_bottom, R.anim.slide_in_top, R.anim.slide_out_bottom);
			transaction.hide(currentFragment).show(prevFragment).commit();
			// Mirror of goToNextPage: previous P, current C and next N become previous N, current
			// P and next C. The old next fragment is reloaded with the page before the new current
			// one, unless that page is 1.
			tempFragment = currentFragment;
			currentFragment = prevFragment;
			prevFragment = tempFragment;
			tempFragment = nextFragment;
			nextFragment = prevFragment;
			prevFragment = tempFragment;
			currentPage--;
			pageText.setText(currentPage + "/" + currentFragment.pageMode + "页");
			if(currentPage !=1){
				int prevPage = currentPage - 1;
				prevFragment.url = baseUrl + "&tid=" + forumId + "&page=" + prevPage;
				prevFragment.reloadUrl(baseUrl + "&tid=" + forumId + "&page=" + prevPage);
			}
		}
		
	}
	public void reloadPrevPage(){
		
		// Always reloads page 1, whatever the current page is.
		prevFragment.reloadUrl(baseUrl + "&tid=" + forumId + "&page=1");
		
	}

	// Once more than one page is known, prepare hidden fragments for the neighbouring pages.
	@Override
	public void onIndexChanged(int i) {
		
		// Runs only while page 1 is shown and the reported index differs from 1. The new previous
		// fragment also gets page 1, and the next one gets page 2.
		if(currentPage ==1 && i!=1){
			
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			prevFragment = new ForumDetailFragment();
			nextFragment = new ForumDetailFragment();
			// create a bundle
			Bundle args1 = new Bundle();
			Bundle args2 = new Bundle();
			args1.putString("EXTRA_WEBURL", baseUrl + "&tid=" + forumId + "&page=1");
			prevFragment.setArguments(args1);
			args2.putString("EXTRA_WEBURL", baseUrl + "&tid=" + forumId + "&page=2");
			nextFragment.setArguments(args2);
			transaction.add(R.id.fragment_container, prevFragment);
			transaction.add(R.id.fragment_container, nextFragment);
			transaction.hide(prevFragment);
			transaction.hide(nextFragment);
			try{
				// Allows the commit even after the state has been saved. Any exception is
				// swallowed, leaving the neighbours unadded.
				transaction.commitAllowingStateLoss();
			}catch(Exception e){
				
			}	
			
		}
	}
	
	 @Override
		public void onResume() {
			
			// Start and end of the analytics page view are recorded in onResume and onPause so
			// that they pair up.
			MobclickAgent.onPageStart("帖子详情页"); //统计页面
			super.onResume();
		}
		@Override
		public void onPause() {
			
			MobclickAgent.onPageEnd("帖子详情页");
			super.onPause();
		}
}
