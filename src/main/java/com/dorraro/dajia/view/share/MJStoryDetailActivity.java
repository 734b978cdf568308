/*
 * Shows one story as a list: a header with cover and title, adapter rows for the story's body
 * items, and a footer holding the statement, the likers' avatars, the comments and the mentioned
 * products. onCreate builds the header and footer views and starts the detail request, with this
 * activity as both success and error listener. onResponse then fills the header, replaces the
 * items behind MJStoryCustomAdapter and rebuilds each footer section, attaching the footer only
 * the first time. Stopping a scroll at the last row pages in more comments through
 * loadMoreComments, and onActivityResult inserts a comment returned by the reply screen at the
 * top.
 */
package com.dorraro.dajia.view.share;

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
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.NetworkImageView;
import com.dorraro.dajia.ActivityTracker;
import com.dorraro.dajia.AppSettings;
import com.dorraro.dajia.DjService;
import com.dorraro.dajia.JsonUtils;
import com.dorraro.dajia.R;
import com.dorraro.dajia.ResponseParser;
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
 * 故事详情
 *
 */
public class MJStoryDetailActivity extends BaseActionBarActivity implements OnClickListener, ErrorListener,
        Listener<JSONObject> {

    /**
     * 故事
     */
    public static final int TYPE_STORY = 0;

    /**
     * 表情
     */
    public static final int TYPE_EXPRESSION = 1;

    /**
     * 故事ID
     */
    private static final String EXTRA_MJ_STORY_ID = "EXTRA_MJ_STORY_ID";

    /**
     * 头部类型(0:故事,1:表情)
     */
    private static final String EXTRA_MJ_HEADER_TYPE = "EXTRA_MJ_HEADER_TYPE";

    /**
     * 标识,返回时是否直接finish activity
     */
    private static final String EXTRA_BACK_FINISH = "EXTRA_BACK_FINISH";

    /**
     * 图片封面
     */
    private DjNetworkImageView coverImage;

    /**
     * 标题
     */
    private TextView titleView5;

    /**
     * 编辑
     */
    private TextView authorView;

    /**
     * 摘要
     */
    private TextView abstractView;

    /**
     * 没有赞时隐藏
     */
    private View likeNumLayout;

    /**
     * 赞头像显示位置
     */
    private LinearLayout likeAvatarsLayout;

    /**
     * 赞头像显示位置总宽度
     */
    private int avatarsWidth;

    /**
     * 赞数量
     */
    private TextView likeNumView;

    /**
     * 产品列表标题
     */
    private TextView productListTitle;

    /**
     * 显示评论
     */
    LinearLayout commentsContainer;

    /**
     * 赞数量
     */
    TextView upButton;

    /**
     * 是否有更多评论
     */
    boolean hasMorePages;

    /**
     * 产品展开/折叠“+”符号
     */
    private ImageView proExpandIcon;

    /**
     * 头部类型：0：故事；1：表情
     */
    private int headerType;

    /**
     * 产品列表展开状态
     */
    private boolean productsExpanded;

    /**
     * Holds the header and the adapter rows. After the first successful response it also holds the
     * footer and a one-pixel padding view.
     */
    private ListView listView;

    /**
     * 列表适配器
     */
    private MJStoryCustomAdapter adapter;

    /**
     * 列表 ListHeaderView
     */
    private View headerView;

    /**
     * 列表 FooterView
     */
    private View footerView;

    /**
     * 声明
     */
    private TextView statementView;

    /**
     * 保存故事的ID
     */
    String storyId;

    /**
     * 查看原文
     */
    private TextView lookOriginalView;

    /**
     * 提到的产品标题
     */
    private LinearLayout productTitleLayout;

    /**
     * 产品容器
     */
    private LinearLayout productContainer;

    /**
     * 故事明细
     */
    private Content story;

    /**
     * 评论
     */
    private LinearLayout commentsLayout;

    /**
     * 返回时关闭当前Activity
     */
    private boolean backFinish;

    /**
     * 明细数据
     */
    List<ProductItem> items = new ArrayList<ProductItem>();

    /**
     * 大图放大时图片URLs
     */
    private List<String> imageUrls = new ArrayList<String>();

    /**
     * 评论分页大小
     */
    int pageSize = 2;

    /**
     * 评论内容
     */
    List<Comment> comments = new ArrayList<Comment>();

    /**
     * 折叠时隐藏的产品推荐
     */
    private List<View> hiddenProductViews = new ArrayList<View>();

    /**
     * Tapping it opens the reply screen, or the login screen when the session has no user id.
     */
    private View inputCommentView;

    /**
     * Share button in the custom action bar view. It does nothing until story has been loaded.
     */
    private View shareView;

    /**
     * Author avatar, bound only by initStoryHeader. It stays null for the expression header, and
     * onResponse only touches it on the story branch.
     */
    private CircleImageView avatarView;
    /**
     * 图片浏览器以及和信息显示
     */
    private ImageBrowser imageBrowser;

    /**
     * Reads the three extras, picks the header layout and wires the footer views. The header is
     * added before setAdapter. The footer is only inflated here and is attached later by
     * onResponse, after its sections are filled. The user id and token both come from AppSettings.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setTitle(R.string.meijia_story);
        setContentView(R.layout.story_detail_activity);
        // The story id drives the detail request, likes, comment paging and every CommentItemView
        // created on this screen.
        storyId = getIntent().getStringExtra(EXTRA_MJ_STORY_ID);
        backFinish = getIntent().getBooleanExtra(EXTRA_BACK_FINISH, false);
        // The header type falls back to TYPE_STORY when the extra is absent. Any other value
        // selects the expression header.
        headerType = getIntent().getIntExtra(EXTRA_MJ_HEADER_TYPE, TYPE_STORY);
        listView = (ListView) findViewById(R.id.list);
        inputCommentView = findViewById(R.id.input_comment);
        upButton = (TextView) findViewById(R.id.up);
        inputCommentView.setOnClickListener(this);
        findViewById(R.id.uplayout).setOnClickListener(this);
        if (headerType == TYPE_STORY) {
            initStoryHeader();
        } else {
            initExpressionHeader();
        }

        // Passing false for isSelectable means the header row cannot be selected in the list.
        listView.addHeaderView(headerView, null, false);

        // The footer is inflated and wired here but is added to the list only in onResponse, so
        // its sections are filled before it is shown.
        footerView = inflateLayout(R.layout.mj_story_footer);
        statementView = (TextView) footerView.findViewById(R.id.statement);
        likeNumLayout = footerView.findViewById(R.id.like_num_layout);
        likeAvatarsLayout = (LinearLayout) footerView.findViewById(R.id.like_avatars);
        likeNumView = (TextView) footerView.findViewById(R.id.like_num);
        productListTitle = (TextView) footerView.findViewById(R.id.pro_list_title);
        commentsContainer = (LinearLayout) footerView.findViewById(R.id.comments);
        lookOriginalView = (TextView) footerView.findViewById(R.id.look_original);
        lookOriginalView.setOnClickListener(this);
        productTitleLayout = (LinearLayout) footerView.findViewById(R.id.metion_product_title);
        productContainer = (LinearLayout) footerView.findViewById(R.id.metion_product);
        commentsLayout = (LinearLayout) footerView.findViewById(R.id.comments_layout);
        footerView.findViewById(R.id.all_comments).setOnClickListener(this);
        proExpandIcon = (ImageView) footerView.findViewById(R.id.pro_expand);
        footerView.findViewById(R.id.pro_title_container).setOnClickListener(this);

        // The adapter reads the shared items list directly. It shows no rows until onResponse
        // fills items and notifies it.
        adapter = new MJStoryCustomAdapter(this);
        listView.setAdapter(adapter);

        final String mUserID = AppSettings.getString("SETTING_USER_ID");
        final String mUserToken = AppSettings.getString("SETTING_USER_TOKEN");
        // The response arrives later through onResponse or onErrorResponse; everything below the
        // header waits for it.
        DjService.getInstance().getStoryInfo(mUserID, mUserToken, storyId, this, this);
        onStoryReset();
        // The paging trigger reads hasMorePages, which stays false until the first successful
        // response.
        setupScrollListener();
    }

    /**
     * Binds the avatar, cover, author, title and abstract of the story header. onResponse writes
     * to all of them on the TYPE_STORY branch, so the story layout must contain every one of these
     * ids.
     */
    private void initStoryHeader() {
        headerView = inflateLayout(R.layout.mj_story_header);
        avatarView = (CircleImageView) headerView.findViewById(R.id.avatar);
        coverImage = (DjNetworkImageView) headerView.findViewById(R.id.cover);
        authorView = (TextView) headerView.findViewById(R.id.author);
        titleView5 = (TextView) headerView.findViewById(R.id.story_title);
        abstractView = (TextView) headerView.findViewById(R.id.story_abstract);
    }

    /**
     * The expression header binds only the cover and the title. The title stays hidden until
     * onResponse sets its text, and avatarView, authorView and abstractView remain null.
     */
    private void initExpressionHeader() {
        headerView = inflateLayout(R.layout.mj_exp_header);
        coverImage = (DjNetworkImageView) headerView.findViewById(R.id.cover);
        titleView5 = (TextView) headerView.findViewById(R.id.story_title);
        titleView5.setVisibility(View.GONE);
    }

    /**
     * Reuses this screen for another story. headerType is not read again, so the header built in
     * onCreate is kept. onResponse clears the old items, comments, products and avatars before
     * filling in the new story.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent replaces the current one, so the extras follow it. The detail request is
        // then sent again for storyId.
        setIntent(intent);
        storyId = getIntent().getStringExtra(EXTRA_MJ_STORY_ID);
        backFinish = getIntent().getBooleanExtra(EXTRA_BACK_FINISH, false);
        final String mUserID = AppSettings.getString("SETTING_USER_ID");
        final String mUserToken = AppSettings.getString("SETTING_USER_TOKEN");
        DjService.getInstance().getStoryInfo(mUserID, mUserToken, storyId, this, this);
        onStoryReset();
    }

    /**
     * The share manager sees every result first, whatever its code. After that, only RESULT_OK
     * goes on, and only request code 15 is handled; that is the code used when the reply screen is
     * opened.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 处理分享授权结果
        SocialShareManager.init(activityContext).handleActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
        case 15:
            // addComments hides the section when the story had no comments, so it is shown again
            // before the first new comment goes in.
            if (!commentsLayout.isShown()) {
                commentsLayout.setVisibility(View.VISIBLE);
            }
            // The reply screen returns the new Comment as a serializable extra. The comment view
            // goes to index 0 and its divider to index 1, so both sit above the comments already
            // listed.
            Comment comment = (Comment) data.getSerializableExtra("EXTRA_COMMENT_CONTENT");
            final CommentItemView commentView = new CommentItemView(activityContext);
            commentView.bindComment(comment);
            commentView.setStoryId(storyId);
            commentsContainer.addView(commentView.getView(), 0);
            View divider2 = new View(activityContext);
            divider2.setBackgroundColor(loadColor(R.color.divider));
            // A full-width divider one pixel high, placed right after the new comment.
            android.widget.LinearLayout.LayoutParams lp = new android.widget.LinearLayout.LayoutParams(
                    android.widget.LinearLayout.LayoutParams.MATCH_PARENT, 1);
            commentsContainer.addView(divider2, 1, lp);
            break;
        }
    }

    /**
     * 设置自定义ActionBar View
     */
    @Override
    public View createCustomView() {
        View customView = inflateLayout(R.layout.article_action_btn);
        shareView = customView.findViewById(R.id.action_share);
        // The shared action layout also has a favorite action. It is hidden here, and only share
        // is shown and sent to onClick.
        customView.findViewById(R.id.action_favorite).setVisibility(View.GONE);
        shareView.setVisibility(View.VISIBLE);
        shareView.setOnClickListener(this);
        return customView;
    }

    @Override
    public void onResume() {
        // Analytics page tracking uses the same title string in onResume and onPause, so each page
        // start is paired with its end.
        com.umeng.analytics.MobclickAgent.onPageStart(getString(R.string.meijia_story));
        super.onResume();
    }

    @Override
    public void onPause() {
        com.umeng.analytics.MobclickAgent.onPageEnd(getString(R.string.meijia_story));
        super.onPause();
    }

    /**
     * Every click target on the screen goes through this switch on view id. An id with no matching
     * case does nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.input_comment:
            // An empty session user id counts as not logged in, so the login screen opens instead
            // of the reply screen.
            if (TextUtils.isEmpty(UserSession.getInstance().getUserId())) {
                startActivity(new Intent("com.dorraro.dajia.action.login"));
                return;
            } else {
                // The reply screen gets the story id inside a UserInfo extra and is started with
                // request code 15, which onActivityResult handles.
                UserInfo user = new UserInfo();
                user.setStoryId(storyId);
                Intent intent = new Intent("com.dorraro.dajia.action.mj_story_reply");
                intent.putExtra("EXTRA_MJ_STORY_REPLY", user);
                startActivityForResult(intent, 15);
                // Passing zero for both animations opens the reply screen without a transition.
                overridePendingTransition(0, 0);
            }
            break;
        case R.id.uplayout:
            // Login is checked here against the id stored in AppSettings, while the comment path
            // checks UserSession.
            final String mUserID = AppSettings.getString("SETTING_USER_ID");
            final String mUserToken = AppSettings.getString("SETTING_USER_TOKEN");
            if (TextUtils.isEmpty(mUserID)) {
                v.getContext().startActivity(new Intent("com.dorraro.dajia.action.login"));
                return;
            }
            // Always sends the "add" action. The result goes to ReplyResponseListener and failures
            // to NetworkErrorListener, both built around this activity.
            DjService.getInstance().likeStory(mUserID, mUserToken, "add", storyId, new ReplyResponseListener(this),
                    new NetworkErrorListener(this));
            break;
        case R.id.author:
        case R.id.avatar:
            Intent centeringIntent = new Intent("com.dorraro.dajia.action.user_center");
            // The author id is read from story, which exists only after a successful detail
            // response.
            centeringIntent.putExtra("EXTRA_ATTENTION_USERID", story.getAuthorId());
            startActivity(centeringIntent);
            break;
        case R.id.all_comments:
        case R.id.all_comment:// 全部评论
            // Both ids open the all comments screen with request code 8. onActivityResult has no
            // case for 8, so that screen's result is ignored.
            Intent intent = new Intent(("com.dorraro.dajia.action.all_comments"));
            startActivityForResult(intent, 8);
            break;
        case R.id.action_share:// 分享
            // Sharing needs the loaded story. Before the first successful response, the tap does
            // nothing.
            if (story != null) {
                String image = story.getCoverUrl();
                // The share link is built from the story id. The same link goes to every channel
                // and to the popup.
                String url = String.format("http://m.homestories.example/story/%s.html", story.getId());
                String socialTitle = story.getTitle() + "|" + "安居故事";
                // When the story has no share tag, a fixed hashtag text is used. It also starts
                // the Weibo text.
                String imageText = TextUtils.isEmpty(story.getShareTag()) ? "#和喜欢的一切住在一起#" : story.getShareTag();
                String weChatTitle = story.getTitle() + "|" + "安居故事";
                String weiBoContent = String.format("%s在@安居 看到好多业主的安居故事，特别喜欢这篇：「%s」，故事和装修都好棒，给了我好多灵感，好想把自己家也设计成这样！分享给你们看看%s",
                        imageText, story.getTitle(), url);
                String weChatContent = "家是幸福的港湾，TA的「安居故事」，也许能给你一丝温暖与灵感。想看更多「安居故事」，尽在「安居」App";

                // Each channel is set up on the manager that init returns. showPopup comes last,
                // after every channel is configured.
                SocialShareManager.init(activityContext).shareWeixin(this, socialTitle, weChatContent, image, url);
                SocialShareManager.init(activityContext).shareWeixinCircle(this, weChatTitle, image, url);
                SocialShareManager.init(activityContext).shareQq(this, socialTitle, weChatContent, image, url);
                SocialShareManager.init(activityContext).shareQzone(this, socialTitle, weChatContent, image, url);
                SocialShareManager.init(activityContext).shareSina(this, weiBoContent, image);
                SocialShareManager.init(activityContext).showPopup(this, url);
            }
            break;
        case R.id.pro_title_container:
            // Toggles the product cards after the first three. The icon and visibility are picked
            // from the old productsExpanded value before it flips. From the collapsed state, for
            // example, the hidden cards become visible, the close icon is set, and the flag turns
            // true.
            proExpandIcon
                    .setImageResource(productsExpanded ? R.drawable.icon_share_checkall : R.drawable.icon_share_checkall_close);
            for (int i = 0; i < hiddenProductViews.size(); i++) {
                hiddenProductViews.get(i).setVisibility(productsExpanded ? View.GONE : View.VISIBLE);
            }
            productsExpanded = !productsExpanded;
            break;
        }
    }

    /**
     * 在“赞“之前添加头像
     * 
     * @param avatarUrl
     */
    public void addLikeAvatar(String avatarUrl) {
        // Puts one avatar at the front of the row. The running width grows by one avatar plus its
        // margin. Once it reaches the screen width minus two margins, the last child is removed so
        // the row keeps its length. The count text is the liker count plus one, read before the
        // new liker is inserted: with 3 likers it shows 4, and the list then holds 4.
        likeNumLayout.setVisibility(View.VISIBLE);
        likeAvatarsLayout.setVisibility(View.VISIBLE);
        avatarsWidth += loadDimensionSize(R.dimen.about_copyright_margin)
                + loadDimensionSize(R.dimen.element_margin_extra_micro);
        DjNetworkImageView avatar = new DjNetworkImageView(this);
        LinearLayout.LayoutParams llImageParams = new LayoutParams(loadDimensionSize(R.dimen.about_copyright_margin),
                loadDimensionSize(R.dimen.about_copyright_margin));
        avatar.setLayoutParams(llImageParams);
        avatar.setImageUrl(avatarUrl);
        // 头像边框
        ImageView imageView = new ImageView(this);
        imageView.setLayoutParams(llImageParams);
        imageView.setImageResource(R.drawable.avatar_mask_normal);
        // 层叠布局
        RelativeLayout rlLayout = new RelativeLayout(this);
        LayoutParams llImageParams2 = new LayoutParams(loadDimensionSize(R.dimen.about_copyright_margin),
                loadDimensionSize(R.dimen.about_copyright_margin));
        llImageParams2.gravity = Gravity.CENTER;
        rlLayout.addView(avatar, llImageParams2);
        rlLayout.addView(imageView, llImageParams2);
        if (avatarsWidth >= ScreenUtils.getScreenWidth() - loadDimensionSize(R.dimen.element_margin_big)
                - loadDimensionSize(R.dimen.element_margin_extra_micro)) {
            likeAvatarsLayout.removeViews(likeAvatarsLayout.getChildCount() - 1, 1);
        }
        LinearLayout.LayoutParams llParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        llParams.rightMargin = loadDimensionSize(R.dimen.element_margin_extra_micro);
        // Index 0 puts the newest liker first, matching the insert at index 0 of the story's
        // likers below.
        likeAvatarsLayout.addView(rlLayout, 0, llParams);
        // 设置显示赞的数量
        likeNumView.setText(getString(R.string.like_num, (story.getLikers().size() + 1)));
        UserInfo2 info = new UserInfo2();
        info.setAvatarUrl(avatarUrl);
        // Inserted at the front so the stored likers keep the same order as the avatar row.
        story.getLikers().add(0, info);
    }

    /**
     * 清除暂存的文本
     */
    @Override
    protected void onStop() {
        // The stored draft text is cleared on every stop, not only when the screen finishes.
        super.onStop();
        AppSettings.putString2("SETTING_MEMORY_TEXT", "");
    }

    /**
     * 网络返回成功
     */
    @Override
    public void onResponse(JSONObject response) {
        // Shared handler for the detail request sent from onCreate and onNewIntent. Any code other
        // than 10000 shows the server's msg as a toast and leaves the screen as it was.
        int errId = JsonUtils.getInt(response, "code");
        if (errId != 10000) {// 服务器验证未通过
            String errorMsg = JsonUtils.getString(response, "msg");
            ToastUtil.getInstance().showShort(errorMsg);
        } else {
            final Content story = ResponseParser.parseArticleDetail(response);
            // The field is set before the helpers below run, because addLikeAvatars, addComments
            // and addProducts all read it.
            this.story = story;
            // More comment pages exist only when pageCount is above 1. A pageCount of 1 leaves
            // hasMorePages false, and scrolling then never fetches comments.
            hasMorePages = story.getPageCount() > 1 ? true : false;
            if (headerType == TYPE_STORY) {
                // The cover spans the screen width, and its height is that width times a fixed
                // factor. A 1080 px wide screen gives 1080 × 0.61333334 ≈ 662 px after the int
                // cast.
                ViewGroup.LayoutParams params = coverImage.getLayoutParams();
                params.width = ScreenUtils.getScreenWidth();
                params.height = (int) (ScreenUtils.getScreenWidth() * 0.61333334f);
                coverImage.setImageUrl(story.getCoverUrl());
                avatarView.setImageUrl(story.getAvatarUrl());
                authorView.setText(getString(R.string.story_author, story.getAuthorName()));
                titleView5.setText(story.getTitle());
                abstractView.setText(story.getSummary());
            } else {
                // The expression title was hidden when the header was inflated. It is shown only
                // now that there is text for it.
                titleView5.setVisibility(View.VISIBLE);
                coverImage.setImageUrl(story.getCoverUrl());
                titleView5.setText(story.getTitle());
            }
            // 是否点赞
            upButton.setSelected(story.isLiked());
            // Joining with an empty string turns the like count into plain text for the button.
            upButton.setText("" + story.getLikeCount());
            // The rows, comments, products and likers of any earlier response are replaced, so the
            // adapter is always notified.
            this.items.clear();
            this.items.addAll(story.getItems());
            adapter.notifyDataSetChanged();
            // imageUrls is rebuilt from the new items below and given to a new ImageBrowser.
            imageUrls.clear();
            comments.clear();
            commentsContainer.removeAllViews();
            hiddenProductViews.clear();
            productContainer.removeAllViews();
            likeAvatarsLayout.removeAllViews();
            // Zeroed together with the removed avatars, so the width check in addLikeAvatars
            // starts from an empty row.
            avatarsWidth = 0;
            // Collects, in item order, only items with a non-empty picture URL.
            for (int i = 0; i < this.items.size(); i++) {
                if (!TextUtils.isEmpty(this.items.get(i).getPictureUrl())) {
                    imageUrls.add(this.items.get(i).getPictureUrl());
                }
            }
            imageBrowser = new ImageBrowser(imageUrls);
            // The first batch of images is preloaded from index 0. getView asks for later batches
            // as image rows appear.
            imageBrowser.preloadRange(0);
            setStatement();
            // 添加赞、评论、故事产品列表
            addLikeAvatars();
            addComments();
            addProducts();
            // 添加FooterView, once: a later response fills the same footer again.
            if (listView.getFooterViewsCount() == 0) {
                listView.addFooterView(footerView, null, false);
                // A second footer one pixel high, added after the main footer. Unlike the main
                // footer, it uses the selectable default form.
                View paddingView = new View(activityContext);
                paddingView.setMinimumHeight(1);
                listView.addFooterView(paddingView);
            }
        }
    }

    /**
     * Builds one stacked avatar with mask for each liker, in list order. Each avatar carries the
     * liker's user id as its tag for UserCenterClickListener2. If the running width would reach
     * the screen width minus two margins, that avatar's width is taken back out and the method
     * returns, so no later likers are shown. If an avatar plus margin is 34 px and the limit 300
     * px, the eighth brings the width to 272 and the ninth to 306, so eight are shown.
     */
    private void addLikeAvatars() {
        if (story.getLikers().size() > 0) {
            likeNumLayout.setVisibility(View.VISIBLE);
            likeAvatarsLayout.setVisibility(View.VISIBLE);
            List<UserInfo2> avatars = story.getLikers();
            for (int i = 0; i < avatars.size(); i++) {
                UserInfo2 avatarInfo = avatars.get(i);
                avatarsWidth += loadDimensionSize(R.dimen.about_copyright_margin)
                        + loadDimensionSize(R.dimen.element_margin_extra_micro);
                NetworkImageView avatar = new NetworkImageView(activityContext);
                LayoutParams llImageParams = new LayoutParams(loadDimensionSize(R.dimen.about_copyright_margin),
                        loadDimensionSize(R.dimen.about_copyright_margin));
                avatar.setLayoutParams(llImageParams);
                avatar.setBackgroundResource(R.drawable.register_avatar_default);
                avatar.setImageUrl(avatarInfo.getAvatarUrl(), DjService.getImageLoader());
                avatar.setTag(avatarInfo.getUserId());
                avatar.setOnClickListener(new UserCenterClickListener2(this));
                // 头像边框
                ImageView imageView = new ImageView(activityContext);
                imageView.setLayoutParams(llImageParams);
                imageView.setImageResource(R.drawable.avatar_mask_normal);
                // 层叠布局
                RelativeLayout rlLayout = new RelativeLayout(activityContext);
                LayoutParams llImageParams2 = new LayoutParams(loadDimensionSize(R.dimen.about_copyright_margin),
                        loadDimensionSize(R.dimen.about_copyright_margin));
                llImageParams2.gravity = Gravity.CENTER;
                llImageParams2.rightMargin = loadDimensionSize(R.dimen.element_margin_extra_micro);
                rlLayout.addView(avatar, llImageParams2);
                rlLayout.addView(imageView, llImageParams2);
                if (avatarsWidth >= ScreenUtils.getScreenWidth() - loadDimensionSize(R.dimen.element_margin_big)
                        - loadDimensionSize(R.dimen.element_margin_extra_micro)) {
                    avatarsWidth -= loadDimensionSize(R.dimen.about_copyright_margin)
                            + loadDimensionSize(R.dimen.element_margin_extra_micro);
                    return;
                }
                LayoutParams llParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                llParams.rightMargin = loadDimensionSize(R.dimen.element_margin_extra_micro);
                // Index i equals the current child count, because onResponse emptied the row
                // before calling this.
                likeAvatarsLayout.addView(rlLayout, i, llParams);
                // 设置显示赞的数量
                likeNumView.setText(getString(R.string.like_num, story.getLikers().size()));
            }
        } else {
            // With no likers, both the count row and the avatar row are hidden.
            likeNumLayout.setVisibility(View.GONE);
            likeAvatarsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Scans the comments already shown, comparing by id. loadMoreComments uses it to skip repeats
     * when pages overlap. It calls equals on each stored comment's id, so those ids must not be
     * null.
     */
    boolean containsComment(Comment comment) {
        boolean result = false;
        for (int i = 0; i < comments.size(); i++) {
            if (comments.get(i).getId().equals(comment.getId())){
                result = true;
                break;
            }
        }
        return result;
    }

    private void setupScrollListener() {
        // Only the idle state is handled, so the paging check runs once a scroll stops, not on
        // every scroll frame.
        listView.setOnScrollListener(new OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                case OnScrollListener.SCROLL_STATE_IDLE:
                    // When the first and last visible positions are both 0, only the header row is
                    // on screen, so no comments are requested.
                    if (listView.getFirstVisiblePosition() == 0 && listView.getLastVisiblePosition() == 0) {
                        // 单页（不显示评论）
                        break;
                    }
                    // getCount includes the header and any footers. Once the footers exist, the
                    // last position is the padding view, so reaching it means the comment section
                    // is in view.
                    if (listView.getLastVisiblePosition() == (listView.getCount() - 1)) {
                        // 滑到末端，加载数据
                        if (hasMorePages) {
                            loadMoreComments();
                        }
                    }
                    break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    /**
     * 显示更多评论
     */
    final void loadMoreComments() {
        // Sends pageSize as the paging argument and adds one after each successful response: it
        // starts at 2, so the first fetch sends 2 and the next 3. Each returned comment not
        // already in comments is appended with a divider. hasMorePages is not changed here, so
        // every idle stop at the bottom sends another request. Failures go to this activity's
        // onErrorResponse.
        DjService.getInstance().getStoryComments(UserSession.getInstance().getUserId(),
                UserSession.getInstance().getToken(), storyId, pageSize,
                new Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        if (JsonUtils.getInt(response, "code") == 10000) {
                            Content information = ResponseParser.parseArticleDetail(response);
                            List<Comment> commentsList = information.getComments();
                            // pageSize goes up before the empty check, so even an empty page moves
                            // the next request on by one.
                            pageSize++;
                            if (commentsList.isEmpty()) {
                                return;
                            }
                            for (int i = 0; i < commentsList.size(); i++) {
                                // Repeats are skipped before any view is built, so only new
                                // comments reach both the list and the container.
                                if (containsComment(commentsList.get(i))){
                                    continue;
                                }else{
                                    comments.add(commentsList.get(i));
                                }
                                
                                Comment comment = commentsList.get(i);
                                CommentItemView commentView = new CommentItemView(activityContext);
                                commentView.bindComment(comment);
                                commentView.setStoryId(storyId);
                                commentsContainer.addView(commentView.getView());
                                View divider1 = new View(activityContext);
                                divider1.setBackgroundColor(loadColor(R.color.divider));
                                commentsContainer.addView(divider1, LayoutParams.MATCH_PARENT, 1);
                            }
                        } else {
                            String errorMsg = JsonUtils.getString(response, "msg");
                            ToastUtil.getInstance().showShort(errorMsg);
                        }
                    }
                }, this);

    }

    /**
     * 添加评论
     */
    private void addComments() {
        // The section is shown only when the story has comments. Those comments are recorded in
        // comments so containsComment can skip them when later pages arrive. The loop then adds a
        // view and a divider for each comment, in order, and runs zero times when there are none.
        if (story.getComments().size() == 0) {
            commentsLayout.setVisibility(View.GONE);
        } else {
            commentsLayout.setVisibility(View.VISIBLE);
            comments.addAll(story.getComments());
        }
        for (int i = 0; i < story.getComments().size(); i++) {
            Comment comment = story.getComments().get(i);
            CommentItemView commentView = new CommentItemView(activityContext);
            commentView.bindComment(comment);
            commentView.setStoryId(storyId);
            commentsContainer.addView(commentView.getView());
            View divider1 = new View(activityContext);
            divider1.setBackgroundColor(loadColor(R.color.divider));
            // This addView overload gives the divider full width and a height of 1 px.
            commentsContainer.addView(divider1, LayoutParams.MATCH_PARENT, 1);
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Any failed request sent with this activity as error listener shows the same generic
        // toast. Nothing on screen changes.
        ToastUtil.getInstance().showShort(R.string.network_error);
    }

    /**
     * 设置声明
     */
    public void setStatement() {
        // The statement is a fixed string resource, the same for every story.
        statementView.setText(getString(R.string.statement_story));
    };

    /**
     * 添加故事中的产品推荐
     */
    public void addProducts() {
        // With no products, both the title and the container are hidden. Otherwise each product
        // gets a card wired to UrlClickListener with its item id. Cards after the third (index
        // above 2) are hidden and kept in hiddenProductViews for the expand toggle, so 5 products
        // show 3 cards and hide 2.
        if (story.getProducts().size() == 0) {
            productTitleLayout.setVisibility(View.GONE);
            productContainer.setVisibility(View.GONE);
        } else {
            // The count in the title comes from getProductCount, not from the size of the products
            // list.
            productListTitle.setText(getString(R.string.mj_story_prolist, story.getProductCount()));
            for (int i = 0; i < story.getProducts().size(); i++) {
                View productView = inflateLayout(R.layout.story_product_card);
                TextView productName = (TextView) productView.findViewById(R.id.product_card_name);// 产品名称
                TextView productPrice = (TextView) productView.findViewById(R.id.product_card_price);// 产品价格
                TextView authorAndSoruce = (TextView) productView.findViewById(R.id.author_and_source);
                // 产品图片
                DjNetworkImageView productImage = (DjNetworkImageView) productView
                        .findViewById(R.id.product_card_image);
                ProductItem product = story.getProducts().get(i);
                final String itemId = product.getItemId();
                productView.setOnClickListener(new UrlClickListener(this, itemId));
                productName.setText(product.getName());
                productPrice.setText(product.getPrice());
                authorAndSoruce.setText(product.getType() + "  " + product.getText());
                // The image size is three quarters of the article picture size, sent as a resize
                // query. A 200 by 160 px size becomes w/150/h/120.
                int width = getResources().getDimensionPixelOffset(R.dimen.list_item_article_pic_width) * 3 / 4;
                int height = getResources().getDimensionPixelOffset(R.dimen.list_item_article_pic_height) * 3 / 4;
                String cover = String.format("?imageView2/0/w/%d/h/%d", width, height);
                productImage.setImageUrl(product.getCoverUrl() + cover);
                if (i > 2) {
                    productView.setVisibility(View.GONE);
                    hiddenProductViews.add(productView);
                }
                productContainer.addView(productView);
            }
        }
    };

    /**
     * Called after each detail request is sent. Its body is empty, so the call changes nothing.
     */
    public void onStoryReset() {

    }

    /**
     * 给一个尺寸将图片缩放成所设的图片尺寸
     * 
     * @param params
     *            LinearLayout params for image view
     * @param rawWidth
     *            raw width
     * @param rawHeight
     *            raw height
     */
    private void applyImageSize(LayoutParams params, int rawWidth, int rawHeight) {
        // A raw width of zero sets the width to 0 and leaves the height as it was. Widths below
        // 150 are shown at raw size. Wider images fill the screen width minus both page paddings,
        // with the height scaled by the raw ratio: a 600×400 raw image on a 1000 px content width
        // becomes 1000×666.
        if (rawWidth == 0) {
            params.width = 0;
        } else if (rawWidth < 150) {
            params.width = rawWidth;
            params.height = rawHeight;
        } else {
            int showWidth = ScreenUtils.getScreenWidth() - loadDimensionSize(R.dimen.page_edge_padding) * 2;
            params.width = showWidth;
            // The ratio is worked out in double division, so it keeps its fraction before the
            // float cast and the final int cast.
            params.height = (int) ((float) (rawHeight / (1.0 * rawWidth)) * showWidth);
        }
    }

    /**
     * 返回时直接关闭，或在需要时回到启动页
     */
    @Override
    public void onBackPressed() {
        // With the back-finish extra set, the screen just closes. Otherwise, when ActivityTracker
        // reports this as the top activity, it closes and opens the splash screen. In any other
        // case the normal back handling runs.
        if (backFinish) {
            finish();
        } else {
            if (ActivityTracker.isTopActivity(this)) {
                finish();
                startActivity(new Intent("com.dorraro.dajia.action.splash"));
            } else {
                super.onBackPressed();
            }
        }
    }

    /**
     * 故事详情适配器
     * 
     */
    class MJStoryCustomAdapter extends BaseAdapter {

        /**
         * Used only to inflate row layouts.
         */
        private Context context;
        // The click listeners of the product and brand cards reach the screen through this field.
        final MJStoryDetailActivity storyActivity = MJStoryDetailActivity.this;

        /**
         * Row types are the values 0 to 6, matching the 7 returned by getViewTypeCount. ListView
         * needs every getItemViewType result in that range so that recycled views go back to rows
         * of the same type.
         */
        private final int TYPE_TEXT = 0;;
        private final int TYPE_IMAGE = 1;
        private final int TYPE_PRODUCT = 2;
        private final int TYPE_BRAND = 3;
        private final int TYPE_TITLE = 4;
        private final int TYPE_UL = 5;
        private final int TYPE_OL = 6;

        public MJStoryCustomAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            // Rows come from the shared items list. The ListView counts the header and footers
            // itself.
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Positions serve as ids, so an id names a different item once a new response replaces
            // items.
            return position;
        }

        /**
         * Uses the holder pattern. A view of the row's type is inflated and tagged with its holder
         * only when convertView is null. Otherwise the recycled view is taken to be of the same
         * type, which getItemViewType ensures. The second switch reads the holder back, and the
         * third binds the item.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            int type = getItemViewType(position);
            TextHolder textHolder = null;
            ImageHolder imageHolder = null;
            ProductHolder productHolder = null;
            BrandHolder brandHolder = null;
            TitleHolder titleHolder = null;
            if (convertView == null) {
                switch (type) {
                // TYPE_TEXT and TYPE_OL share the plain text layout. TYPE_UL has its own layout
                // but uses the same TextHolder.
                case TYPE_TEXT:
                case TYPE_OL:
                    convertView = LayoutInflater.from(context).inflate(R.layout.articledetail_lv_text_item, parent,
                            false);
                    textHolder = new TextHolder();
                    textHolder.textView = (TextView) convertView.findViewById(R.id.text);
                    convertView.setTag(textHolder);
                    break;
                case TYPE_IMAGE:
                    convertView = LayoutInflater.from(context).inflate(R.layout.articledetail_lv_image_item, parent,
                            false);
                    imageHolder = new ImageHolder();
                    imageHolder.pictureView = (DjNetworkImageView) convertView.findViewById(R.id.article_detail_pic);
                    imageHolder.pictureInfoView = (TextView) convertView.findViewById(R.id.article_detail_pic_info);
                    convertView.setTag(imageHolder);
                    break;
                case TYPE_PRODUCT:
                    convertView = LayoutInflater.from(context).inflate(R.layout.product_card, parent, false);
                    // Card padding is set only at inflation, so recycled product and brand cards
                    // keep it.
                    int margin = getResources().getDimensionPixelSize(R.dimen.decorate_icon_size);
                    convertView.setPadding(margin, 0, margin,
                            getResources().getDimensionPixelSize(R.dimen.element_margin_extra_large));
                    productHolder = new ProductHolder();
                    productHolder.nameView = (TextView) convertView.findViewById(R.id.product_card_name);
                    productHolder.priceView = (TextView) convertView.findViewById(R.id.product_card_price);
                    productHolder.productImage = (DjNetworkImageView) convertView
                            .findViewById(R.id.product_card_image);
                    productHolder.productDetailLayout = (LinearLayout) convertView
                            .findViewById(R.id.product_card_productdetail);
                    convertView.setTag(productHolder);
                    break;
                case TYPE_BRAND:
                    convertView = LayoutInflater.from(context).inflate(R.layout.brand_card, parent, false);
                    int margin2 = getResources().getDimensionPixelSize(R.dimen.decorate_icon_size);
                    convertView.setPadding(margin2, 0, margin2,
                            getResources().getDimensionPixelSize(R.dimen.element_margin_extra_large));
                    brandHolder = new BrandHolder();
                    brandHolder.nameView = (TextView) convertView.findViewById(R.id.brand_card_name);
                    brandHolder.commentCountView = (TextView) convertView.findViewById(R.id.brand_card_comment_count);
                    brandHolder.scoreView = (HalfScoreView) convertView.findViewById(R.id.brand_card_score);
                    brandHolder.brandImage = (DjNetworkImageView) convertView.findViewById(R.id.brand_card_image);
                    brandHolder.brandDetailLayout = (RelativeLayout) convertView
                            .findViewById(R.id.brand_card_branddetail);
                    convertView.setTag(brandHolder);
                    break;
                case TYPE_TITLE:
                    convertView = LayoutInflater.from(context).inflate(R.layout.articledetail_lv_title_item, parent,
                            false);
                    titleHolder = new TitleHolder();
                    titleHolder.iconButton = (CustomImageButton) convertView.findViewById(R.id.image);
                    titleHolder.titleView = (TextView) convertView.findViewById(R.id.title);
                    convertView.setTag(titleHolder);
                    break;
                case TYPE_UL:
                    convertView = LayoutInflater.from(context).inflate(R.layout.articledetail_lv_ul_item, parent,
                            false);
                    textHolder = new TextHolder();
                    textHolder.textView = (TextView) convertView.findViewById(R.id.text);
                    convertView.setTag(textHolder);
                    break;
                }
            }
            switch (type) {
            case TYPE_TEXT:
            case TYPE_UL:
            case TYPE_OL:
                textHolder = (TextHolder) convertView.getTag();
                break;
            case TYPE_IMAGE:
                imageHolder = (ImageHolder) convertView.getTag();
                break;
            case TYPE_PRODUCT:
                productHolder = (ProductHolder) convertView.getTag();
                break;
            case TYPE_BRAND:
                brandHolder = (BrandHolder) convertView.getTag();
                break;
            case TYPE_TITLE:
                titleHolder = (TitleHolder) convertView.getTag();
                break;
            }
            switch (type) {
            case TYPE_TEXT:
            case TYPE_UL:
            case TYPE_OL:
                // Empty text clears the view, so a recycled row does not keep an earlier row's
                // text.
                if (TextUtils.isEmpty(items.get(position).getText())) {
                    textHolder.textView.setText("");
                } else {
                    // The fromHtml result is cast to Spannable so spans can be added. Each link
                    // gets an extra span that draws it in the detail color with no underline, and
                    // LinkMovementMethod keeps the links tappable.
                    Spannable spanned = (Spannable) Html.fromHtml(items.get(position).getText());
                    URLSpan[] urlSpans = spanned.getSpans(0, spanned.length(), URLSpan.class);
                    for (URLSpan urlSpan : urlSpans) {
                        spanned.setSpan(new UnderlineSpan() {

                            @Override
                            public void updateDrawState(TextPaint tp) {
                                tp.setColor(loadColor(R.color.product_card_detail_color));
                                tp.setUnderlineText(false);
                            }
                        }, spanned.getSpanStart(urlSpan), spanned.getSpanEnd(urlSpan), 0);

                    }
                    textHolder.textView.setText(spanned);
                    textHolder.textView.setMovementMethod(LinkMovementMethod.getInstance());
                }
                break;
            case TYPE_IMAGE:
                // The picture size is worked out again on each bind from the item's raw width and
                // height, then set back, so a recycled row takes the new size.
                android.widget.LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageHolder.pictureView
                        .getLayoutParams();
                applyImageSize(params, items.get(position).getWidth(), items.get(position).getHeight());
                imageHolder.pictureView.setLayoutParams(params);
                imageHolder.pictureView.setImageUrl(items.get(position).getPictureUrl());
                if (TextUtils.isEmpty(items.get(position).getText())) {
                    imageHolder.pictureInfoView.setVisibility(View.GONE);
                } else {
                    imageHolder.pictureInfoView.setVisibility(View.VISIBLE);
                    imageHolder.pictureInfoView.setText(items.get(position).getText());
                }
                // Every fifth image (index 4, 9, 14, ...) asks the browser to preload from the
                // next index; index 9, for example, preloads from 10.
                if (items.get(position).getImageIndex() % 5 == 4) {
                    imageBrowser.preloadRange(items.get(position).getImageIndex() + 1);
                }
                break;
            case TYPE_PRODUCT:
                // The same three-quarter resize query as the product cards in the footer.
                int width = getResources().getDimensionPixelOffset(R.dimen.list_item_article_pic_width) * 3 / 4;
                int height = getResources().getDimensionPixelOffset(R.dimen.list_item_article_pic_height) * 3 / 4;
                String cover = String.format("?imageView2/0/w/%d/h/%d", width, height);
                productHolder.productImage.setImageUrl(items.get(position).getCoverUrl() + cover);
                productHolder.nameView.setText(items.get(position).getName());
                // The price gets a yuan sign here, while the footer product cards show the raw
                // price.
                productHolder.priceView.setText("￥" + items.get(position).getPrice());
                // The listener is replaced on each bind, so a recycled card opens the item at its
                // current position.
                convertView.setOnClickListener(new ProductClickListener2(this, position));
                break;
            case TYPE_BRAND:
                int width2 = getResources().getDimensionPixelOffset(R.dimen.list_item_article_pic_width) * 3 / 4;
                int height2 = getResources().getDimensionPixelOffset(R.dimen.list_item_article_pic_height) * 3 / 4;
                String cover2 = String.format("?imageView2/0/w/%d/h/%d", width2, height2);
                // The brand image URL takes the same resize query used for products.
                brandHolder.brandImage.setImageUrl(items.get(position).getBrandImageUrl() + cover2);
                brandHolder.nameView.setText(items.get(position).getBrandName());
                // A score of 0 hides the stars. A comment count of exactly "0" hides the count;
                // any other string is shown through the HTML-formatted resource.
                if (items.get(position).getScore() == 0) {
                    brandHolder.scoreView.setVisibility(View.GONE);
                } else {
                    brandHolder.scoreView.setVisibility(View.VISIBLE);
                    brandHolder.scoreView.setScore(items.get(position).getScore());
                }
                if ("0".equals(items.get(position).getCommentCount())) {
                    brandHolder.commentCountView.setVisibility(View.GONE);
                } else {
                    brandHolder.commentCountView.setVisibility(View.VISIBLE);
                    brandHolder.commentCountView.setText(Html.fromHtml(getResources().getString(
                            R.string.brand_card_comment_num, items.get(position).getCommentCount())));
                }
                convertView.setOnClickListener(new BrandClickListener3(this, position));
                break;
            case TYPE_TITLE:
                // With no label the icon button is hidden. Otherwise it shows the label in white
                // at a fixed size.
                if (TextUtils.isEmpty(items.get(position).getLabel())) {
                    titleHolder.iconButton.setVisibility(View.GONE);
                } else {
                    titleHolder.iconButton.setVisibility(View.VISIBLE);
                    titleHolder.iconButton.setText(items.get(position).getLabel());
                    titleHolder.iconButton.setColor(loadColor(R.color.white));
                    titleHolder.iconButton.setTextSize(loadDimensionSize(R.dimen.product_card_linearlayout_margin));
                }
                if (!TextUtils.isEmpty(items.get(position).getText())) {
                    // Title text gets the same link colouring and tap handling as the text rows.
                    Spannable spanned = (Spannable) Html.fromHtml(items.get(position).getText());
                    URLSpan[] urlSpans = spanned.getSpans(0, spanned.length(), URLSpan.class);
                    for (URLSpan urlSpan : urlSpans) {
                        spanned.setSpan(new UnderlineSpan() {

                            @Override
                            public void updateDrawState(TextPaint tp) {
                                tp.setColor(loadColor(R.color.product_card_detail_color));
                                tp.setUnderlineText(false);
                            }
                        }, spanned.getSpanStart(urlSpan), spanned.getSpanEnd(urlSpan), 0);

                    }
                    titleHolder.titleView.setText(spanned);
                    titleHolder.titleView.setMovementMethod(LinkMovementMethod.getInstance());
                }
                break;
            }

            return convertView;
        }

        @Override
        public int getViewTypeCount() {
            // One type for each of the seven TYPE_ constants.
            return 7;
        }

        @Override
        public int getItemViewType(int position) {
            int type;
            // A switch on a String needs getType to be non-null. Any type string not listed is
            // drawn as an image row.
            switch (items.get(position).getType()) {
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
            default:
                type = TYPE_IMAGE;

            }
            return type;
        }

        @Override
        public boolean isEnabled(int position) {
            // Every row is disabled, so rows take no list selection or item clicks. Taps reach
            // each card's own listener or the links inside the text.
            return false;
        }

        /**
         * Each holder caches a row's child views. It is stored as the row view's tag at inflation
         * and read back when the view is reused.
         */
        class ImageHolder {

            DjNetworkImageView pictureView;

            TextView pictureInfoView;

        }

        class TextHolder {

            TextView textView;

        }

        class ProductHolder {

            TextView nameView;

            TextView priceView;

            DjNetworkImageView productImage;

            LinearLayout productDetailLayout;

        }

        class BrandHolder {

            TextView nameView;

            TextView commentCountView;

            HalfScoreView scoreView;

            DjNetworkImageView brandImage;

            RelativeLayout brandDetailLayout;

        }

        class TitleHolder {

            TextView titleView;

            CustomImageButton iconButton;

        }

    }

}
