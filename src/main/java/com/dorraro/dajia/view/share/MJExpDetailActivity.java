/*
 * Shows one experience story and lets the user like, comment on and share it. onCreate and
 * onNewIntent request the story through DjService, naming this activity as both the response and
 * the error listener. onResponse parses the reply into story and fills in everything else: the
 * header, cardList (the rows the inner adapter renders by type), imageUrls for preloading, and the
 * footer with like avatars, comments and related products. Clicks, results from the reply screen
 * and later comment pages all change those same views and lists. addLikeAvatar and onClick for the
 * author and avatar read story, so they need a successful response first.
 */
package com.dorraro.dajia.view.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.NetworkImageView;
import com.dorraro.dajia.AppSettings;
import com.dorraro.dajia.ActivityTracker;
import com.dorraro.dajia.DjService;
import com.dorraro.dajia.JsonUtils;
import com.dorraro.dajia.ResponseParser;
import com.dorraro.dajia.R;
import com.dorraro.dajia.ScreenUtils;
import com.dorraro.dajia.SocialShareManager;
import com.dorraro.dajia.bean.Comment;
import com.dorraro.dajia.bean.Content;
import com.dorraro.dajia.bean.ProductItem;
import com.dorraro.dajia.bean.UserInfo;
import com.dorraro.dajia.bean.UserInfo2;
import com.dorraro.dajia.bean.UserSession;
import com.dorraro.dajia.common.view.BaseActionBarActivity;
import com.dorraro.dajia.common.view.CircleImageView;
import com.dorraro.dajia.common.view.CustomImageButton;
import com.dorraro.dajia.common.view.DjNetworkImageView;
import com.dorraro.dajia.common.view.HalfScoreView;
import com.dorraro.dajia.view.ImageBrowser;
import com.dorraro.dajia.view.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Since the activity is itself the Volley listener, every detail request and the comment-paging
 * request send their errors to onErrorResponse here.
 */
public class MJExpDetailActivity extends BaseActionBarActivity implements
		OnClickListener, Response.ErrorListener, Response.Listener<JSONObject>{
	
	/**
	 * Keys for the intent extras this screen reads or passes on; EXTRA_MJ_STORY_REPLY carries data
	 * to the reply screen.
	 */
	static final String EXTRA_MJ_STORY_ID = "EXTRA_MJ_STORY_ID";
	static final String EXTRA_MJ_HEADER_TYPE="EXTRA_MJ_HEADER_TYPE";
	static final String EXTRA_MJ_STORY_REPLY = "EXTRA_MJ_STORY_REPLY";
	/**
	 * When true, back only finishes this screen and skips the top-of-stack check in onBackPressed.
	 */
	private boolean finishOnBack;

	String storyId;

	private ListView listView;
	private MJStoryCustomAdapter adapter;

	private View headerView;
	private View footerView;

	private TextView statementView;
	private TextView lookOriginalView;
	private TextView abstractView;
	LinearLayout commentsLayout;
	private LinearLayout commentsContainer;
	private TextView proListTitle;
	private View likeNumLayout;
	private TextView likeNumView;
	private LinearLayout productTitleLayout;
	private LinearLayout productsLayout;

	TextView upView;
	private View shareView;
	private View inputCommentView;

	/**
	 * Running width in pixels of the like-avatar row, one avatar size plus one margin per avatar;
	 * onResponse resets it to 0 before rebuilding the row.
	 */
	private int avatarsWidth;
	private LinearLayout likeAvatars;
	private Content story;
	
	private DjNetworkImageView coverView;
	private CircleImageView avatarView;
	private TextView titleView4;
	private TextView authorView;
	private View avatarBg;
	
	private int headerType;
	/**
	 * Rows of the list adapter; onResponse clears it and refills it from the story's pinned notes,
	 * so getCount follows the latest successful response.
	 */
	List<ProductItem> cardList = new ArrayList<ProductItem>();
	/**
	 * Image URLs from cardList, in card order, skipping cards with no image; ImageBrowser is built
	 * from this list.
	 */
	private List<String> imageUrls = new ArrayList<String>();
	private ImageBrowser imageGallery;
	
	/**
	 * The next comment page to request in loadMoreComments; it starts at 2.
	 */
	int pageNum = 2;
	/**
	 * True when the story reports more than one page of comments.
	 */
	boolean hasMorePages;
	/**
	 * Comments already shown; hasComment checks it by id, and onResponse clears it before adding
	 * the response's comments again.
	 */
	List<Comment> comments = new ArrayList<Comment>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.mj_experience);
		setContentView(R.layout.story_detail_activity);
		// Both the id and the back flag come from the launching intent; onNewIntent reads them
		// again when the activity is reused.
		storyId = getIntent().getStringExtra(EXTRA_MJ_STORY_ID);
		finishOnBack = getIntent().getBooleanExtra("EXTRA_BACK_FINISH", false);
		// Defaults to 0 when the extra is absent.
		headerType  = getIntent().getIntExtra(EXTRA_MJ_HEADER_TYPE, 0);
		listView = (ListView) findViewById(R.id.list);
		inputCommentView = findViewById(R.id.input_comment);
		upView = (TextView)findViewById(R.id.up);
		inputCommentView.setOnClickListener(this);
		findViewById(R.id.uplayout).setOnClickListener(this);

		initHeader();
		// The header is added before setAdapter because older platform versions accept header
		// views only before an adapter is set; the footer waits for the first successful response.
		listView.addHeaderView(headerView, null, false);

		footerView = inflateLayout(R.layout.mj_story_footer);
		statementView = (TextView) footerView.findViewById(R.id.statement);
		likeNumLayout = footerView.findViewById(R.id.like_num_layout);
		likeAvatars = (LinearLayout) footerView.findViewById(R.id.like_avatars);
		likeNumView = (TextView) footerView.findViewById(R.id.like_num);
		proListTitle = (TextView) footerView.findViewById(R.id.pro_list_title);
		commentsLayout = (LinearLayout) footerView.findViewById(R.id.comments);
		lookOriginalView = (TextView) footerView.findViewById(R.id.look_original);
		lookOriginalView.setOnClickListener(this);

		productTitleLayout = (LinearLayout) footerView.findViewById(R.id.metion_product_title);
		productsLayout = (LinearLayout) footerView.findViewById(R.id.metion_product);
		commentsContainer = (LinearLayout) footerView.findViewById(R.id.comments_layout);
		footerView.findViewById(R.id.all_comments).setOnClickListener(this);
		adapter = new MJStoryCustomAdapter(this);
		listView.setAdapter(adapter);
		
		String userId = AppSettings.getString("SETTING_USER_ID");
		String token = AppSettings.getString("SETTING_USER_TOKEN");
		// The user id and token are read from AppSettings; the reply arrives later in onResponse
		// or onErrorResponse, after onCreate has returned.
		DjService.getInstance().getExperienceInfo(userId, token, storyId, this, this);

		// Runs right after the request is sent, so story is still null on a first launch at this
		// point.
		onStoryReady();
		bindScrollListener();
	}

	/**
	 * Only inflates the header and finds its views; onResponse fills them in.
	 */
	private void initHeader(){
		headerView = inflateLayout(R.layout.mj_exp_header);
		coverView = (DjNetworkImageView) headerView.findViewById(R.id.cover);
		titleView4 = (TextView) headerView.findViewById(R.id.story_title);
		avatarBg = headerView.findViewById(R.id.avatar_bg);
		avatarView = (CircleImageView) headerView.findViewById(R.id.avatar);
		abstractView = (TextView) headerView.findViewById(R.id.story_abstract);
		authorView = (TextView) headerView.findViewById(R.id.author);
	}
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// The new intent replaces the current one, so storyId and finishOnBack follow it.
		setIntent(intent);
		storyId = getIntent().getStringExtra(EXTRA_MJ_STORY_ID);
		finishOnBack = getIntent().getBooleanExtra("EXTRA_BACK_FINISH", false);
		String userId = AppSettings.getString("SETTING_USER_ID");
		String token = AppSettings.getString("SETTING_USER_TOKEN");
		// Sends a fresh detail request for the new story id; onResponse clears the lists and
		// containers before refilling them, so the old story's rows do not stay on screen.
		DjService.getInstance().getExperienceInfo(userId, token, storyId, this, this);
		onStoryReady();
	}



	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The share manager sees every result before the comment check, whatever the request code.
		SocialShareManager.init(activityContext).handleActivityResult(requestCode,resultCode,data);
		if (Activity.RESULT_OK == resultCode) {
			// 15 is the request code used in onClick when opening the reply screen, so only a
			// successful reply adds a comment here.
			if (15 == requestCode) {
				// The container may have been hidden by showComments when the story had no
				// comments; the new comment makes it visible.
				if (!commentsContainer.isShown()) {
					commentsContainer.setVisibility(View.VISIBLE);
				}
				Comment comment = (Comment) data
						.getSerializableExtra("EXTRA_COMMENT_CONTENT");
				final ShareCommentView view = new ShareCommentView(activityContext);
				view.bind(comment);
				view.setStoryId(storyId);
				commentsLayout.addView(view.getView(), 0); //insert the new comments at the first.
				View line = new View(activityContext);
				line.setBackgroundColor(loadColor(R.color.divider));
				// The divider goes at index 1, right below the new comment at index 0, which gives
				// the same comment-then-divider order showComments uses.
				commentsLayout.addView(line, 1, new LayoutParams(
						LayoutParams.MATCH_PARENT, 1));
			}
		}
	}

	@Override
	public View createCustomView() {
		// The action bar gets only a share button; the favourite button in the same layout is
		// hidden.
		View customView = inflateLayout(R.layout.article_action_btn);
		shareView = customView.findViewById(R.id.action_share);
		customView.findViewById(R.id.action_favorite).setVisibility(View.GONE);

		shareView.setVisibility(View.VISIBLE);
		shareView.setOnClickListener(this);
		return customView;
	}


	@Override
	public void onResume() {
		// Page start and page end in onResume and onPause use the same string resource, so the
		// analytics tool can pair the two calls.
		com.umeng.analytics.MobclickAgent.onPageStart(getString(R.string.meijia_story));
		super.onResume();
	}

	@Override
	public void onPause() {
		com.umeng.analytics.MobclickAgent.onPageEnd(getString(R.string.meijia_story));
		super.onPause();
	}

	@Override
	public void onClick(View v) {
		// Each case matches a view id wired in onCreate, initHeader or createCustomView.
		switch (v.getId()) {
		case R.id.all_comments:
		case R.id.all_comment:
			// Opens the all-comments screen with request code 8; onActivityResult acts only on
			// code 15, so this result only reaches the share manager.
			startActivityForResult(new Intent(
					"com.dorraro.dajia.action.all_comments"), 8);
			break;
		case R.id.uplayout:
			String userId = AppSettings.getString("SETTING_USER_ID");
			String token = AppSettings.getString("SETTING_USER_TOKEN");
			// With no stored user id the login screen opens instead of sending the like.
			if (TextUtils.isEmpty(userId)) {
				v.getContext().startActivity(new Intent("com.dorraro.dajia.action.login"));
				break;
			}
			// The like request uses the user id and token from AppSettings, and its result goes to
			// DetailLikeListener and DetailErrorListener rather than to this activity.
			DjService.getInstance().likeExperience(userId, token, "add", storyId, new DetailLikeListener(this), new DetailErrorListener(this));
			break;
		case R.id.input_comment:	//进入评论
			// This check reads the user id from UserSession, not from AppSettings like the like
			// button does.
			if (TextUtils.isEmpty(UserSession.getInstance().getUserId())) {
				startActivity(new Intent("com.dorraro.dajia.action.login"));
				break;
			}
			UserInfo userInfo = new UserInfo();
			// The story id travels to the reply screen in the avatar URL field of a UserInfo,
			// under EXTRA_MJ_STORY_REPLY.
			userInfo.setAvatarUrl(storyId);
			Intent intent = new Intent("com.dorraro.dajia.action.mj_exp_reply");
			intent.putExtra(EXTRA_MJ_STORY_REPLY, userInfo);
			// Request code 15 is what onActivityResult checks to insert the returned comment.
			startActivityForResult(intent, 15);
			overridePendingTransition(0, 0);
			break;
		
		case R.id.avatar:
		case R.id.author:
			Intent intent2 = new Intent("com.dorraro.dajia.action.user_center");
			// Reads the author id from story, so it needs a detail response that has already
			// arrived.
			intent2.putExtra("EXTRA_ATTENTION_USERID", story.getAuthorId());
			startActivity(intent2);
			break;
		case R.id.action_share:
			// Share does nothing until a detail response has set story.
			if (story != null) {
				String cover = story.getCover();
				String url = String.format("http://m.homestory.example/experience/%s.html", story.getId());
				String wechatTitle = story.getTitle() + "|安居经验";
				String weiboTitle = story.getTitle() + "|安居经验";
				// When the story has no topic, the text starts with a fixed hashtag instead; the
				// title and the link are filled into the remaining slots.
				String weiboContent = String.format("%s今天在@安居 看到这篇文章：「%s」，真是及时解决我的烦恼，有同样困扰的朋友可以看看%s", 
						TextUtils.isEmpty(story.getTopic()) ? "#和喜欢的一切住在一起#" : story.getTopic(), story.getTitle(), url);
				// Each platform gets its own title, text, cover and link before showPopup is
				// called with the link.
				SocialShareManager.init(activityContext).shareWeixin(this, wechatTitle, "更多家居生活经验，尽在「安居」App",
						cover, url);
				SocialShareManager.init(activityContext).shareWeixinCircle(this, weiboTitle, cover, url);
				SocialShareManager.init(activityContext).shareQq(this, wechatTitle, "更多家居生活经验，尽在「安居」App", cover, url);
				SocialShareManager.init(activityContext).shareQzone(this, wechatTitle, "更多家居生活经验，尽在「安居」App", cover, url);
				SocialShareManager.init(activityContext).shareSina(this, weiboContent, cover);
				SocialShareManager.init(activityContext).showPopup(this, url);
			}
			break;
		}
	}

	// 点赞后手动加一个点赞头像以刷新UI
	public void addLikeAvatar(String url) {
		// Both views are made visible because showLikeAvatars hides them when the story had no
		// likers.
		likeNumLayout.setVisibility(View.VISIBLE);
		likeAvatars.setVisibility(View.VISIBLE);
		// The width grows by one avatar size plus one margin, the same step showLikeAvatars uses
		// per avatar.
		avatarsWidth += loadDimensionSize(R.dimen.about_copyright_margin)
				+ loadDimensionSize(R.dimen.element_margin_extra_micro);

		// 大头像
		DjNetworkImageView headImage = new DjNetworkImageView(this);
		int avatarWidth = loadDimensionSize(R.dimen.about_copyright_margin);
		LayoutParams layoutParams = new LayoutParams(avatarWidth, avatarWidth);
		headImage.setLayoutParams(layoutParams);
		
		// Adds the avatar size in pixels to the URL for both w and h; an avatar size of 40 gives
		// ?imageView2/0/w/40/h/40.
		String resizeUrl = String.format("?imageView2/0/w/%d/h/%d", avatarWidth, avatarWidth);
		headImage.setImageUrl(url + resizeUrl);

		// 大头像上套一个边框
		ImageView frameImage = new ImageView(this);
		frameImage.setLayoutParams(layoutParams);
		frameImage.setImageResource(R.drawable.avatar_mask_normal);

		RelativeLayout sonLayout = new RelativeLayout(this);
		LayoutParams layoutParams1 = new LayoutParams(
				loadDimensionSize(R.dimen.about_copyright_margin), 
				loadDimensionSize(R.dimen.about_copyright_margin));
		layoutParams1.gravity = Gravity.CENTER;
		sonLayout.addView(headImage, layoutParams1);
		sonLayout.addView(frameImage, layoutParams1);

		// 最多展示到最大值
		if (avatarsWidth >= ScreenUtils.getScreenWidth()
				- loadDimensionSize(R.dimen.element_margin_big)
				- loadDimensionSize(R.dimen.element_margin_extra_micro)) {
			int targetPos = likeAvatars.getChildCount() - 1;
			likeAvatars.removeViews(targetPos, 1);
		}

		// 在最左侧插入头像
		LayoutParams layoutParams2 = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams2.rightMargin=loadDimensionSize(R.dimen.element_margin_extra_micro);
		// Index 0 puts the new avatar at the far left, in front of the existing likers.
		likeAvatars.addView(sonLayout, 0, layoutParams2);
		
		// 点赞数加1
		likeNumView.setText(getString(R.string.like_num,
				story.getLikers().size() + 1));
		
		// story数据也加一个
		UserInfo2 userInfo = new UserInfo2();
		userInfo.setAvatarUrl(url);
		// Putting the liker at index 0 of the story likers keeps the data in the same order as the
		// avatar row.
		story.getLikers().add(0, userInfo);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Each time the screen stops, an empty string is stored under this settings key.
		AppSettings.putString2("SETTING_MEMORY_TEXT", "");
	}
	
	@Override
	public void onResponse(JSONObject response) {
		// Any code other than 10000 shows the server's msg as a toast and changes no views.
		if(JsonUtils.getInt(response, "code") != 10000) {
			String msg = JsonUtils.getString(response, "msg");
			ToastUtil.getInstance().showShort(msg);
		} else {
			story = ResponseParser.parseArticleDetail(response);
			// A page count of 1 or less means no further comment pages.
			hasMorePages = (story.getPageCount() > 1);
			ViewGroup.LayoutParams params = coverView.getLayoutParams();
			params.width = ScreenUtils.getScreenWidth();
			// The cover fills the screen width, and its height is a fixed fraction of that width.
			params.height = (int)(ScreenUtils.getScreenWidth() * 0.61333334f);
			coverView.setImageUrl(story.getCover());	//头图
			upView.setSelected(story.isLiked());		//是否点赞
			upView.setText(story.getLikeCount()+"");	//点赞数
			// An empty avatar hides both the avatar and its background; title, author and summary
			// likewise each hide their view when empty.
			if (TextUtils.isEmpty(story.getAvatar())) {	//头像
				avatarView.setVisibility(View.GONE);
				avatarBg.setVisibility(View.GONE);
			} else {
				avatarView.setImageUrl(story.getAvatar());
			}
			if (TextUtils.isEmpty(story.getTitle())) {
				titleView4.setVisibility(View.GONE);
			} else {
				titleView4.setText(story.getTitle());	//标题
			}
			if (TextUtils.isEmpty(story.getAuthor())) {	//作者
				authorView.setVisibility(View.GONE);
			} else {
				authorView.setText(getString(R.string.exp_author, story.getAuthor()));
			}
			if (TextUtils.isEmpty(story.getSummary())) {	//摘要
				abstractView.setVisibility(View.GONE);
			} else {
				abstractView.setText(story.getSummary());
			}
			// The cards of any earlier response are replaced, so the adapter is always notified.
			cardList.clear();
			cardList.addAll(story.getPinnedNotes());
			adapter.notifyDataSetChanged();
			imageUrls.clear();
			// The comment list and the comment, product and like-avatar containers are emptied
			// before being rebuilt, so a second response does not duplicate rows.
			comments.clear();
			commentsLayout.removeAllViews();
			productsLayout.removeAllViews();
			likeAvatars.removeAllViews();
			// Reset along with the avatar row, so the width limit in showLikeAvatars counts from
			// an empty row.
			avatarsWidth = 0;
			for (int i=0; i< cardList.size(); i++) {
				if (!TextUtils.isEmpty(cardList.get(i).getImageUrl())) {
					imageUrls.add(cardList.get(i).getImageUrl());
				}
			}
			imageGallery = new ImageBrowser(imageUrls);
			// Preloading starts at the first image; getView asks for later ranges as image cards
			// are shown.
			imageGallery.preloadRange(0);
			setStatementText();
			showLikeAvatars();
			showComments();
			showProducts();
			// The footer and a 1 px spacer are added only once; later responses reuse them,
			// because their contents were rebuilt above.
			if (listView.getFooterViewsCount() == 0) {
				listView.addFooterView(footerView, null, false);
				View v = new View(activityContext);
				v.setMinimumHeight(1);
				listView.addFooterView(v);
			}
		}
	}
	
	

	/**
	 * Builds the like row from story's likers in order and stops at the first avatar that would
	 * reach the screen width minus two margins.
	 */
	private void showLikeAvatars() {
		if (story.getLikers().size() > 0) {
			likeNumLayout.setVisibility(View.VISIBLE);
			likeAvatars.setVisibility(View.VISIBLE);
			List<UserInfo2> usersInfo = story.getLikers();
			for (int i = 0; i < usersInfo.size(); i++) {
				UserInfo2 userInfo = usersInfo.get(i);
				// The width is added before the limit check, so an avatar that does not fit has
				// its share taken back before the method returns.
				avatarsWidth += loadDimensionSize(R.dimen.about_copyright_margin)
						+ loadDimensionSize(R.dimen.element_margin_extra_micro);

				// 大头像
				NetworkImageView headImage = new NetworkImageView(activityContext);
				int avatarWidth = loadDimensionSize(R.dimen.about_copyright_margin);
				LayoutParams layoutParams = new LayoutParams(avatarWidth, avatarWidth);
				headImage.setLayoutParams(layoutParams);
				headImage.setBackgroundResource(R.drawable.register_avatar_default);
				headImage.setImageUrl(userInfo.getAvatarUrl(), DjService.getImageLoader());
				// The liker's user id is kept in the view's tag for UserCenterClickListener.
				headImage.setTag(userInfo.getUserId());
				headImage.setOnClickListener(new UserCenterClickListener(this));
				
				// 大头像上套一个边框
				ImageView frameImage = new ImageView(activityContext);
				frameImage.setLayoutParams(layoutParams);
				frameImage.setImageResource(R.drawable.avatar_mask_normal);

				RelativeLayout sonLayout = new RelativeLayout(activityContext);
				LayoutParams layoutParams1 = new LayoutParams(
						loadDimensionSize(R.dimen.about_copyright_margin),
						loadDimensionSize(R.dimen.about_copyright_margin));

				layoutParams1.gravity = Gravity.CENTER;
				layoutParams1.rightMargin = loadDimensionSize(R.dimen.element_margin_extra_micro);
				sonLayout.addView(headImage, layoutParams1);
				sonLayout.addView(frameImage, layoutParams1);

				// 最多展示到最大值
				if (avatarsWidth >= ScreenUtils.getScreenWidth()
						- loadDimensionSize(R.dimen.element_margin_big)
						- loadDimensionSize(R.dimen.element_margin_extra_micro)) {
					avatarsWidth -= (loadDimensionSize(R.dimen.about_copyright_margin) + loadDimensionSize(R.dimen.element_margin_extra_micro));
					// Returning here drops this liker and all later ones from the row; the avatars
					// already added stay.
					return;
				}

				LayoutParams layoutParams2 = new LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				layoutParams2.rightMargin=loadDimensionSize(R.dimen.element_margin_extra_micro);
				// Index i equals the current child count, because the row was emptied in
				// onResponse and each earlier liker was added in turn.
				likeAvatars.addView(sonLayout, i, layoutParams2);

				// 显示喜欢的人数
				likeNumView.setText(getString(R.string.like_num, story.getLikers().size()));
			}
		} else {
			likeNumLayout.setVisibility(View.GONE);
			likeAvatars.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Linear scan comparing ids with equals, called on the stored comment's id, so stored comments
	 * need non-null ids; true on the first match.
	 */
	boolean hasComment(Comment c) {
		boolean hasComment = false;
		for(int i=0; i< comments.size(); i++) {
			if (comments.get(i).getId().equals(c.getId())) {
				hasComment = true;
				break;
			}
		}
		
		return hasComment;
	}
	
	private void bindScrollListener() {
		listView.setOnScrollListener(new CommentsScrollListener(this));
	}
	
	/**
	 * Asks for page pageNum with the user id and token from UserSession; pages go to
	 * CommentsLoadListener and errors to onErrorResponse here.
	 */
	final void loadMoreComments() {
		DjService.getInstance().getExperienceComments(UserSession.getInstance().getUserId(), UserSession.getInstance().getToken(),
				storyId, pageNum, new CommentsLoadListener(this), this);
	}
	

	// 显示评论
	private void showComments() {
		// With no comments the container is hidden, but the loop below still runs zero times, so
		// the layout stays as onResponse left it, emptied.
		if (story.getComments().size() == 0) {
			commentsContainer.setVisibility(View.GONE);
		} else {
			commentsContainer.setVisibility(View.VISIBLE);
			comments.addAll(story.getComments());
		}
		for (int i = 0; i < story.getComments().size(); i++) {
			final Comment comment = story.getComments().get(i);
			final ShareCommentView view = new ShareCommentView(activityContext);
			view.bind(comment);
			view.setStoryId(storyId);
			commentsLayout.addView(view.getView());
			
			View line = new View(activityContext);
			line.setBackgroundColor(loadColor(R.color.divider));
			// This addView overload takes a width and a height, giving a full-width divider 1 px
			// high after each comment.
			commentsLayout.addView(line, LayoutParams.MATCH_PARENT, 1);
		}
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// Every failure shows the same generic network error, whether it came from the detail
		// request or a comment page.
		ToastUtil.getInstance().showShort(R.string.network_error);
	}
	

	// 设置步骤说明文字
	public void setStatementText() {
		// The text is always the fixed experience statement from resources; the story does not
		// change it.
		String originText = getString(R.string.statement_experience);
		statementView.setText(originText);
	}

	// 显示相关产品
	public void showProducts() {
		// Products come from story's notes, not from cardList, and are added once per response
		// because onResponse empties productsLayout first.
		if(0 == story.getNotes().size()) {
			productTitleLayout.setVisibility(View.GONE);
			productsLayout.setVisibility(View.GONE);
		}
		else {
			proListTitle.setText(getString(R.string.mj_story_prolist, story.getRank()));
			for (int i = 0; i < story.getNotes().size(); i++) {
				View view = inflateLayout(R.layout.story_product_card);
				final TextView productNameView = (TextView) view
						.findViewById(R.id.product_card_name);
				final TextView productPriceView = (TextView) view
						.findViewById(R.id.product_card_price);
				final TextView authorAndSourceView = (TextView) view
						.findViewById(R.id.author_and_source);
				final DjNetworkImageView productImageView = (DjNetworkImageView) view
						.findViewById(R.id.product_card_image);

				final ProductItem productCard = story.getNotes().get(i);
				String url = productCard.getUrl();
				// A click on a product card goes to WebLinkClickListener with that product's URL.
				OnClickListener onClickListener = new WebLinkClickListener(this, url); 
				view.setOnClickListener(onClickListener);
				
				productNameView.setText(productCard.getName());
				productPriceView.setText(productCard.getPrice());
				authorAndSourceView.setText(productCard.getType() + "  "
						+ productCard.getText());
				// Thumbnails are requested at three quarters of the list picture size, with
				// integer math; a 120 px width gives 120*3/4 = 90.
				int rw = getResources().getDimensionPixelOffset(R.dimen.list_item_article_pic_width)*3/4;
				int rh = getResources().getDimensionPixelOffset(R.dimen.list_item_article_pic_height)*3/4;
				String resizeUrl = String.format("?imageView2/0/w/%d/h/%d", rw, rh);
				productImageView.setImageUrl(productCard.getThumbUrl()+resizeUrl);
				productsLayout.addView(view);
			}
		}
	}
	
	
	/**
	 * Called right after each detail request is sent, before any response has arrived.
	 */
	public void onStoryReady() {
		
	}


	//set the image size in imageView.
	private void setImageSize(LayoutParams p, int w, int h) {
		if (w == 0) {
			p.width = 0;
		} else if (w < 150) {
			p.width = w;
			p.height = h;
		} else {
			int s = ScreenUtils.getScreenWidth() - (loadDimensionSize(R.dimen.page_edge_padding) * 2);
			p.width = s;
			float ratio = (float) (h / (1d * w));
			p.height = (int) (s * ratio);
		}
	}

	//List Adapter
	class MJStoryCustomAdapter extends BaseAdapter {
		/**
		 * Type ids 0 to 6 must stay below getViewTypeCount, since the list uses them as indexes
		 * into its pools of reusable views.
		 */
		private final int TYPE_TEXT = 0;
		private final int TYPE_IMAGE = 1;
		private final int TYPE_PRODUCT = 2;
		private final int TYPE_BRAND = 3;
		private final int TYPE_TITLE = 4;
		private final int TYPE_UL = 5;
		private final int TYPE_OL = 6;
		private Context context;
		// The click listeners of the product and brand cards reach the screen through this field.
		final MJExpDetailActivity activity = MJExpDetailActivity.this;
		
		public MJStoryCustomAdapter(Context c) {
			context = c;
		}
		
		public int getCount() {
			return cardList.size();
		}

		public Object getItem(int position) {
			return cardList.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			int type = getItemViewType(position);
			TextItemHolder textHolder = null;
			ImageItemHolder imageHolder = null;
			ProductCardHolder productHolder = null;
			BrandCardHolder brandHolder = null;
			TitleItemHolder titleHolder = null;
			
			// A new view and holder are made only when there is no recycled view; either way the
			// next switch reads the holder back from the tag.
			if (convertView == null) {
				switch (type) {
				case TYPE_TITLE:
					convertView = LayoutInflater.from(context).inflate(R.layout.articledetail_lv_title_item, parent, false);
					titleHolder = new TitleItemHolder();
					titleHolder.iconButton = (CustomImageButton) convertView.findViewById(R.id.image);
					titleHolder.titleView = (TextView) convertView.findViewById(R.id.title);
					convertView.setTag(titleHolder);
					break;
				case TYPE_TEXT:
					convertView = LayoutInflater.from(context).inflate(R.layout.articledetail_lv_text_item, parent, false);
					textHolder = new TextItemHolder();
					textHolder.textView = (TextView) convertView.findViewById(R.id.text);
					convertView.setTag(textHolder);
					break;
				case TYPE_UL:
					convertView = LayoutInflater.from(context).inflate(R.layout.articledetail_lv_ul_item, parent, false);
					textHolder = new TextItemHolder();
					textHolder.textView = (TextView) convertView.findViewById(R.id.text);
					convertView.setTag(textHolder);
					break;
				case TYPE_OL:
					// Ordered-list rows use the same layout as plain text rows; only UL has its
					// own layout.
					convertView = LayoutInflater.from(context).inflate(R.layout.articledetail_lv_text_item, parent, false);
					textHolder = new TextItemHolder();
					textHolder.textView = (TextView) convertView.findViewById(R.id.text);
					convertView.setTag(textHolder);
					break;
				case TYPE_IMAGE:
					convertView = LayoutInflater.from(context).inflate(R.layout.articledetail_lv_image_item, parent, false);
					imageHolder = new ImageItemHolder();
					imageHolder.imageView = (DjNetworkImageView) convertView.findViewById(R.id.article_detail_pic);
					imageHolder.infoView = (TextView) convertView.findViewById(R.id.article_detail_pic_info);
					convertView.setTag(imageHolder);
					break;
				case TYPE_PRODUCT:
					convertView = LayoutInflater.from(context).inflate(R.layout.product_card, parent, false);
					// Product and brand cards get side padding and a larger bottom padding once,
					// when inflated, so recycled views keep them.
					int rolesPadding = getResources().getDimensionPixelSize(R.dimen.decorate_icon_size);
					convertView.setPadding(rolesPadding, 0, rolesPadding, 
							getResources().getDimensionPixelSize(R.dimen.element_margin_extra_large));
					productHolder = new ProductCardHolder();
					productHolder.nameView = (TextView) convertView.findViewById(R.id.product_card_name);
					productHolder.priceView = (TextView) convertView.findViewById(R.id.product_card_price);
					productHolder.imageView = (DjNetworkImageView) convertView.findViewById(R.id.product_card_image);
					productHolder.detailLayout = (LinearLayout) convertView.findViewById(R.id.product_card_productdetail);
					convertView.setTag(productHolder);
					break;
				case TYPE_BRAND:
					convertView = LayoutInflater.from(context).inflate(R.layout.brand_card, parent, false);
					int rolesPadding2 = getResources().getDimensionPixelSize(R.dimen.decorate_icon_size);
					convertView.setPadding(rolesPadding2, 0, rolesPadding2, 
							getResources().getDimensionPixelSize(R.dimen.element_margin_extra_large));
					brandHolder = new BrandCardHolder();
					brandHolder.nameView = (TextView) convertView.findViewById(R.id.brand_card_name);
					brandHolder.commentCountView = (TextView) convertView.findViewById(R.id.brand_card_comment_count);
					brandHolder.scoreView = (HalfScoreView) convertView.findViewById(R.id.brand_card_score);
					brandHolder.imageView = (DjNetworkImageView) convertView.findViewById(R.id.brand_card_image);
					brandHolder.detailLayout = (RelativeLayout) convertView.findViewById(R.id.brand_card_branddetail);
					convertView.setTag(brandHolder);
					break;
				}
			}
			
			// The tag casts hold because a recycled view always comes from the same type's pool,
			// as set by getItemViewType.
			switch(type) {
			case TYPE_TEXT:
				textHolder = (TextItemHolder) convertView.getTag();
				break;
			case TYPE_UL:
				textHolder = (TextItemHolder) convertView.getTag();
				break;
			case TYPE_OL:
				textHolder = (TextItemHolder) convertView.getTag();
				break;
			case TYPE_IMAGE:
				imageHolder = (ImageItemHolder) convertView.getTag();
				break;
			case TYPE_PRODUCT:
				productHolder = (ProductCardHolder) convertView.getTag();
				break;
			case TYPE_BRAND:
				brandHolder = (BrandCardHolder) convertView.getTag();
				break;
			case TYPE_TITLE:
				titleHolder = (TitleItemHolder) convertView.getTag();
				break;
			default:
				break;
			}
			
			switch(type) {
			case TYPE_TEXT:
				if (TextUtils.isEmpty(cardList.get(position).getText())) {
					textHolder.textView.setText("");
				} else {
					// Html.fromHtml gives a styled text that is cast to Spannable so more spans
					// can be added; each link gets an extra span that sets the link color and
					// turns the underline off, and LinkMovementMethod keeps the links clickable.
					Spannable spannable = (Spannable) Html.fromHtml(cardList.get(position).getText());
					URLSpan[] urls = spannable.getSpans(0, spannable.length(), URLSpan.class);
					for(URLSpan url:urls){
						spannable.setSpan(new UnderlineSpan(){
							@Override
							public void updateDrawState(TextPaint ds) {
							    ds.setColor(loadColor(R.color.product_card_detail_color));
							    ds.setUnderlineText(false);
							}
						}, spannable.getSpanStart(url), spannable.getSpanEnd(url), 0);
					}
					textHolder.textView.setText(spannable);
					textHolder.textView.setMovementMethod(LinkMovementMethod.getInstance());
				}
				break;
			case TYPE_UL:
				if (TextUtils.isEmpty(cardList.get(position).getText())) {
					textHolder.textView.setText("");
				} else {
					Spannable spannable = (Spannable) Html.fromHtml(cardList.get(position).getText());
					URLSpan[] urls = spannable.getSpans(0, spannable.length(), URLSpan.class);
					for(URLSpan url:urls){
						spannable.setSpan(new UnderlineSpan(){
							@Override
							public void updateDrawState(TextPaint ds) {
							    ds.setColor(loadColor(R.color.product_card_detail_color));
							    ds.setUnderlineText(false);
							}
						}, spannable.getSpanStart(url), spannable.getSpanEnd(url), 0);
					}
					textHolder.textView.setText(spannable);
					textHolder.textView.setMovementMethod(LinkMovementMethod.getInstance());
				}
				break;
			case TYPE_OL:
				if (TextUtils.isEmpty(cardList.get(position).getText())) {
					textHolder.textView.setText("");
				} else {
					Spannable spannable = (Spannable) Html.fromHtml(cardList.get(position).getText());
					URLSpan[] urls = spannable.getSpans(0, spannable.length(), URLSpan.class);
					for(URLSpan url:urls){
						spannable.setSpan(new UnderlineSpan(){
							@Override
							public void updateDrawState(TextPaint ds) {
							    ds.setColor(loadColor(R.color.product_card_detail_color));
							    ds.setUnderlineText(false);
							}
						}, spannable.getSpanStart(url), spannable.getSpanEnd(url), 0);
					}
					textHolder.textView.setText(spannable);
					textHolder.textView.setMovementMethod(LinkMovementMethod.getInstance());
				}
				break;
			case TYPE_IMAGE:
				LayoutParams lp = (LayoutParams) imageHolder.imageView.getLayoutParams();
				// The layout params are rewritten on every bind, because a recycled view carries
				// the size of its previous image.
				setImageSize(lp, cardList.get(position).getWidth(), cardList.get(position).getHeight());
				imageHolder.imageView.setLayoutParams(lp);
				imageHolder.imageView.setImageUrl(cardList.get(position).getImageUrl());
				if (TextUtils.isEmpty(cardList.get(position).getText())) {
					imageHolder.infoView.setVisibility(View.GONE);
				} else {
					imageHolder.infoView.setVisibility(View.VISIBLE);
					imageHolder.infoView.setText(cardList.get(position).getText());
				}
				// Every fifth image (index 4, 9, 14...) preloads the next images from one past it.
				if ((cardList.get(position).getImageIndex()) % 5 == 4) {
					imageGallery.preloadRange(cardList.get(position).getImageIndex() + 1);
				}
				break;
			case TYPE_PRODUCT:
				int rw = getResources().getDimensionPixelOffset(R.dimen.list_item_article_pic_width)*3/4;
				int rh = getResources().getDimensionPixelOffset(R.dimen.list_item_article_pic_height)*3/4;
				String resizeUrl = String.format("?imageView2/0/w/%d/h/%d", rw, rh);
				productHolder.imageView.setImageUrl(cardList.get(position).getThumbUrl()+resizeUrl);
				productHolder.nameView.setText(cardList.get(position).getName());
				// The price is shown with a currency sign in front, unlike the product cards in
				// the footer.
				productHolder.priceView.setText("￥" + cardList.get(position).getPrice());
				// A new listener is set on every bind, so a recycled view opens the card at its
				// current position.
				convertView.setOnClickListener(new ProductClickListener(this, position));
				break;
			case TYPE_BRAND:
				int brw = getResources().getDimensionPixelOffset(R.dimen.list_item_article_pic_width)*3/4;
				int brh = getResources().getDimensionPixelOffset(R.dimen.list_item_article_pic_height)*3/4;
				String resizeUrl1 = String.format("?imageView2/0/w/%d/h/%d", brw, brh);
				brandHolder.imageView.setImageUrl(cardList.get(position).getUrl()+resizeUrl1);
				brandHolder.nameView.setText(cardList.get(position).getBrandName());
				// A score of exactly 0.0 hides the score view, and a comment count of "0" hides
				// the count.
				if(cardList.get(position).getScore() == 0.0) {
					brandHolder.scoreView.setVisibility(View.GONE);
				} else {
					brandHolder.scoreView.setVisibility(View.VISIBLE);
					brandHolder.scoreView.setScore(cardList.get(position).getScore());
				}
				if ("0".equals(cardList.get(position).getCommentCount())) {
					brandHolder.commentCountView.setVisibility(View.GONE);
				} else {
					brandHolder.commentCountView.setVisibility(View.VISIBLE);
					brandHolder.commentCountView.setText(Html.fromHtml(getResources().getString(R.string.brand_card_comment_num, cardList.get(position).getCommentCount())));
				}
				convertView.setOnClickListener(new BrandClickListener2(this, position));
				break;
			case TYPE_TITLE:
				if (TextUtils.isEmpty(cardList.get(position).getTitle())) {
					titleHolder.iconButton.setVisibility(View.GONE);
				} else {
					titleHolder.iconButton.setVisibility(View.VISIBLE);
					titleHolder.iconButton.setText(cardList.get(position).getTitle());
					titleHolder.iconButton.setColor(loadColor(R.color.white));
					titleHolder.iconButton.setTextSize(loadDimensionSize(R.dimen.product_card_linearlayout_margin));
				}	
				
				// An empty text leaves the title view as it was; it is not cleared as text rows
				// are.
				if (TextUtils.isEmpty(cardList.get(position).getText())) {
					//nothing to do.
				} else {
					Spannable spannable = (Spannable) Html.fromHtml(cardList.get(position).getText());
					URLSpan[] urls = spannable.getSpans(0, spannable.length(), URLSpan.class);
					for(URLSpan url:urls){
						spannable.setSpan(new UnderlineSpan(){
							@Override
							public void updateDrawState(TextPaint ds) {
							    ds.setColor(loadColor(R.color.product_card_detail_color));
							    ds.setUnderlineText(false);
							}
						}, spannable.getSpanStart(url), spannable.getSpanEnd(url), 0);
					}
					titleHolder.titleView.setText(spannable);
					titleHolder.titleView.setMovementMethod(LinkMovementMethod.getInstance());
				}
				break;
			}
			return convertView;
		}

		@Override
		public int getViewTypeCount() {
			// Seven types, matching the constants 0 to 6.
			return 7;
		}
		
		@Override
		public int getItemViewType(int position) {
			// Any type string not listed below falls back to an image row; switching on a String
			// needs a non-null type, or it throws.
			int type = TYPE_IMAGE;
			String s = cardList.get(position).getType();
			switch(s) {
			case "text":
				type = TYPE_TEXT;
				break;
			case "image":
				type = TYPE_IMAGE;
				break;
			case "product":
				type = TYPE_PRODUCT;
				break;
			case "brand":
				type = TYPE_BRAND;
				break;
			case "title":
				type = TYPE_TITLE;
				break;
			case "ul":
				type = TYPE_UL;
				break;
			case "ol":
				type = TYPE_OL;
				break;
			}
			return  type;	
		}
		
		@Override
	    public boolean isEnabled(int position) {
			return false;
	    }
		
		/**
		 * Holders keep the found child views in the row's tag so rebinding skips findViewById.
		 */
		class TitleItemHolder {
			CustomImageButton iconButton;
			TextView titleView;
		}
		
		class BrandCardHolder {
			TextView nameView;
			TextView commentCountView;
			HalfScoreView scoreView;
			DjNetworkImageView imageView;
			RelativeLayout detailLayout;
		}
		
		class TextItemHolder {
			TextView textView;
		}

		class ImageItemHolder {
			DjNetworkImageView imageView;
			TextView infoView;
		}

		class ProductCardHolder {
			TextView nameView;
			TextView priceView;
			DjNetworkImageView imageView;
			LinearLayout detailLayout;
		}
	}
	
	@Override
	public void onBackPressed() {
		// If the back flag is not set and ActivityTracker reports this screen as the top activity,
		// back closes it and opens the splash action; otherwise normal back handling applies.
		if(finishOnBack) {
			finish();
		} else if(ActivityTracker.isTopActivity(this)){
			finish();
			startActivity(new Intent("com.dorraro.dajia.action.splash"));
		} else {
			super.onBackPressed();
		}
	}
	
}
