/*
 * Shows one share, whose ID comes from the launching intent, inside a ShareDetailFragment. Around
 * that fragment it wires the bottom bar (like, comment and share panel) and the action-bar share
 * and favorite buttons. Both onCreate and onNewIntent build a fresh fragment from the intent
 * extras and may first mark the linked message as read. The fragment reports back through
 * ShareDetailCallback and public members such as setShareInfo, bindFavoriteAction and isMarked.
 * Comments are written in a separate screen started with request code 15, and the Comment it
 * returns is pushed into the fragment in onActivityResult.
 */
package com.dorraro.dajia.view.share;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.dorraro.dajia.ActivityTracker;
import com.dorraro.dajia.AppSettings;
import com.dorraro.dajia.DjService;
import com.dorraro.dajia.R;
import com.dorraro.dajia.SocialShareManager;
import com.dorraro.dajia.bean.Comment;
import com.dorraro.dajia.bean.ReceiverInfo;
import com.dorraro.dajia.bean.UserSession;
import com.dorraro.dajia.common.view.BaseActionBarActivity;

import org.json.JSONObject;

public class ShareDetailActivity extends BaseActionBarActivity implements View.OnClickListener,
        ShareDetailFragment.ShareDetailCallback {
    public TextView upCountView;
    ShareDetailFragment shareFragment;
    /**
     * When set, the next returned comment first triggers a full comment reload in the fragment,
     * and onActivityResult then clears the flag.
     */
    public boolean pendingRefresh = false;
    /**
     * Read by bindFavoriteAction to set the favorite button's selected state, so it must hold the
     * loaded value before that call.
     */
    public boolean isFavorite = false;
    /**
     * Assigned in createCustomView, so bindFavoriteAction and setShareInfo need the custom action
     * view to exist before they run.
     */
    ImageView favoriteButton;
    private ImageView shareButton;
    /**
     * Share being shown; onNewIntent replaces it, and the like, comment and favorite actions use
     * whatever value it holds when clicked.
     */
    String shareId;
    /**
     * Share panel that showShareLayout slides in and the cancel button slides out.
     */
    public View shareLayout;
    private View inputCommentView;

    String userId;
    String userToken;
    /**
     * Created anew on each bindFavoriteAction call.
     */
    Response.ErrorListener favoriteErrorListener;
    Response.Listener<JSONObject> favoriteSuccessListener;
    private boolean scrollToComment;
    private String shareTitle;
    private String shareDesc;
    private String shareImage;
    private String shareUrl;
    private String shareThumb;
    private boolean isMyPublish;
    /**
     * When true, back only finishes; otherwise onBackPressed may open the splash screen instead.
     */
    private boolean backFinish;
    /**
     * Message log entry to mark as read; 0 means none, and markMessageRead then sends nothing.
     */
    private int msgLogId;
    /**
     * Opens the comment screen straight away at the end of onCreate.
     */
    private boolean callReply;
    private boolean notMarkRead;
    /**
     * Whether the current user has liked the share; refreshLikeState mirrors it on the like count
     * view.
     */
    public boolean isMarked;
    /**
     * Set from the loaded share: true when the share is a recommended one (type 1).
     */
    public boolean isRecommend;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_detail);
        setTitle(R.string.share_detail_title);
        // Every extra has a default except the share ID, which stays null if absent; a null ID
        // leaves the favorite button without a click listener in bindFavoriteAction.
        shareId = getIntent().getStringExtra("EXTRA_SHARE_ID");
        scrollToComment = getIntent().getBooleanExtra("EXTRA_SCROLL_TO_COMMENT", false);
        callReply = getIntent().getBooleanExtra("EXTRA_SHARE_CALL_REPLY", false);
        isMyPublish = getIntent().getBooleanExtra("EXTRA_SHARE_IS_MY_PUBLISH", false);
        backFinish = getIntent().getBooleanExtra("EXTRA_BACK_FINISH", false);
        msgLogId = getIntent().getIntExtra("EXTRA_MSG_LOG_ID", 0);
        notMarkRead = getIntent().getBooleanExtra("EXTRA_NOT_MARK_READ", false);

        // The fragment receives only the scroll flag and the share ID; the other extras stay in
        // this activity.
        shareFragment = new ShareDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("EXTRA_SCROLL_TO_COMMENT", scrollToComment);
        bundle.putString("EXTRA_SHARE_ID", shareId);
        shareFragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().add(R.id.container, shareFragment).commit();

        upCountView = (TextView) findViewById(R.id.up);
        findViewById(R.id.uplayout).setOnClickListener(this);
        shareLayout = findViewById(R.id.share_layout);
        findViewById(R.id.share_wx).setOnClickListener(this);
        findViewById(R.id.share_wx_circle).setOnClickListener(this);
        findViewById(R.id.cancel_share).setOnClickListener(this);
        inputCommentView = findViewById(R.id.input_comment);
        inputCommentView.setOnClickListener(this);
        // Session values cached here; the click handlers below read the user ID and token from
        // AppSettings instead.
        userId = UserSession.getInstance().getUserId();
        userToken = UserSession.getInstance().getToken();

        if (!notMarkRead) {
            markMessageRead();
        }

        // performClick runs the input_comment branch of onClick, which opens login when no user or
        // token is stored and the reply screen otherwise.
        if (callReply) {
            inputCommentView.performClick();
        }
    }

    /**
     * Sends a mark-as-read request for msgLogId, converted to a string (42 becomes "42"); the
     * reply goes to DetailRefreshListener and errors go to EmptyErrorListener.
     */
    private void markMessageRead() {
        if (msgLogId != 0) {
            // Credentials come from AppSettings, not from the session fields set in onCreate.
            String userId = AppSettings.getString("SETTING_USER_ID");
            String userToken = AppSettings.getString("SETTING_USER_TOKEN");
            // 标记该信息为已阅
            DjService.getInstance().markMessagesAsRead(userId, userToken, 0, msgLogId + "",
                    new DetailRefreshListener(this), new EmptyErrorListener(this));
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        shareId = intent.getStringExtra("EXTRA_SHARE_ID");
        msgLogId = intent.getIntExtra("EXTRA_MSG_LOG_ID", 0);
        notMarkRead = intent.getBooleanExtra("EXTRA_NOT_MARK_READ", false);

        if (!notMarkRead) {
            markMessageRead();
        }

        shareFragment = new ShareDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("EXTRA_SHARE_ID", shareId);
        shareFragment.setArguments(bundle);
        // Unlike add in onCreate, replace removes the previous fragment, so only the new share
        // stays in the container.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, shareFragment)
                .commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarded before the result check so the social share manager sees every result,
        // cancelled ones included.
        SocialShareManager.init(activityContext).handleActivityResult(requestCode,
                resultCode, data);

        // Only successful results go on; a RESULT_OK for request 15 must carry an intent with the
        // comment extra.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // 15 is the request code onClick uses when it opens the reply screen.
            case 15: {
                Comment comment = (Comment) data
                        .getSerializableExtra("EXTRA_COMMENT_CONTENT");
                if (pendingRefresh) {
                    shareFragment.reloadComments();
                    pendingRefresh = false;
                }
                shareFragment.addComment(comment);
                shareFragment.refreshCommentList();
            }
                break;
        }
    }

    @Override
    public View createCustomView() {
        View rootView = this.inflateLayout(R.layout.article_action_btn);
        shareButton = (ImageView) rootView.findViewById(R.id.action_share);
        favoriteButton = (ImageView) rootView.findViewById(R.id.action_favorite);
        return rootView;
    }

    /**
     * Syncs the favorite button's selected state with isFavorite and creates new favorite response
     * listeners.
     */
    public void bindFavoriteAction() {
        // 根据是否已收藏此分享，来绑定收藏按钮的交互行为
        if (isFavorite) {
            favoriteButton.setSelected(true);
        } else {
            favoriteButton.setSelected(false);
        }
        favoriteSuccessListener = new FavoriteResponseListener(this);
        favoriteErrorListener = new FavoriteErrorListener(this);
        // Without a share ID the button still shows its state but has no click handler.
        if (shareId != null) {
            favoriteButton.setOnClickListener(new FavoriteClickListener(this));
        }
    }

    /**
     * Stores the texts and URLs that the share panel's WeChat buttons read, and installs the given
     * listener on the action-bar share button; onClick's action_share branch runs only when that
     * listener is this activity.
     */
    public void setShareInfo(String shareTitle, String shareDesc, String shareImage,
            String shareUrl, String shareThumb, View.OnClickListener shareClickListener) {
        this.shareTitle = shareTitle;
        this.shareDesc = shareDesc;
        this.shareImage = shareImage;
        this.shareUrl = shareUrl;
        this.shareThumb = shareThumb;
        shareButton.setOnClickListener(shareClickListener);
    }

    /**
     * Shows the like button as pressed when the user has liked the share.
     */
    public void refreshLikeState() {
        upCountView.setSelected(isMarked);
    }

    /**
     * Hides the loading view once the fragment has rendered the share.
     */
    @Override
    public void hideLoading() {
        findViewById(R.id.loading).setVisibility(View.GONE);
    }

    @Override
    public void showShareLayout() {
        if (isMyPublish) {
            shareLayout.setVisibility(View.VISIBLE);
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.top_show);
            shareLayout.startAnimation(animation);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.uplayout:
                // Liking checks only for a user ID; the comment and WeChat branches also require a
                // token.
                String userId = AppSettings.getString("SETTING_USER_ID");
                String userToken = AppSettings.getString("SETTING_USER_TOKEN");
                if (TextUtils.isEmpty(userId)) {
                    v.getContext().startActivity(new Intent("com.dorraro.dajia.action.login"));
                } else {
                    // Sends an "add" like request for the current shareId; success goes to
                    // ReplyResponseListener2 and failure to DetailNetworkErrorListener.
                    DjService.getInstance().likeShaibei(userId, userToken, "add", shareId,
                            new ReplyResponseListener2(this), new DetailNetworkErrorListener(this));
                }
                break;
            case R.id.input_comment:
                String fid = AppSettings.getString("SETTING_USER_ID");
                String token = AppSettings.getString("SETTING_USER_TOKEN");
                if (TextUtils.isEmpty(fid) || TextUtils.isEmpty(token)) {
                    startActivity(new Intent("com.dorraro.dajia.action.login"));
                } else {
                    ReceiverInfo shareReply = new ReceiverInfo();
                    // 评论分享的id存在receiverName中
                    shareReply.setReceiverName(shareId);
                    Intent intent = new Intent("com.dorraro.dajia.action.share_reply");
                    intent.putExtra("EXTRA_SHARE_REPLY", shareReply);
                    // Request code 15 routes the posted comment back through onActivityResult.
                    startActivityForResult(intent, 15);
                    // Zero animation resources make the reply screen appear without a transition.
                    overridePendingTransition(0, 0);
                }
                break;
            case R.id.share_wx:
                String uId = AppSettings.getString("SETTING_USER_ID");
                String uToken = AppSettings.getString("SETTING_USER_TOKEN");
                if (TextUtils.isEmpty(uId) || TextUtils.isEmpty(uToken)) {
                    startActivity(new Intent("com.dorraro.dajia.action.login"));
                } else {
                    SocialShareManager.init(activityContext).shareWeixin(this, shareTitle,
                            shareDesc, shareImage,
                            shareUrl);
                }
                break;
            case R.id.share_wx_circle:
                String uId1 = AppSettings.getString("SETTING_USER_ID");
                String uToken1 = AppSettings.getString("SETTING_USER_TOKEN");
                if (TextUtils.isEmpty(uId1) || TextUtils.isEmpty(uToken1)) {
                    startActivity(new Intent("com.dorraro.dajia.action.login"));
                } else {
                    // The circle share takes no title, only the description, image and URL.
                    SocialShareManager.init(activityContext).shareWeixinCircle(this,
                            shareDesc, shareImage,
                            shareUrl);
                }
                break;
            case R.id.cancel_share:
                // Plays the hide animation, then posts HideViewRunnable to the decor view to run
                // 500 ms later.
                Animation animation = AnimationUtils.loadAnimation(this, R.anim.top_hide);
                shareLayout.startAnimation(animation);
                postToDecorDelayed(new HideViewRunnable(this), 500L);
                break;
            case R.id.action_share:
                // Sets up content for each platform in turn before the popup menu appears.
                SocialShareManager.init(activityContext).shareWeixin(this, shareTitle,
                        shareDesc, shareUrl,
                        shareImage);
                SocialShareManager.init(activityContext).shareWeixinCircle(this,
                        shareDesc, shareUrl, shareImage);
                SocialShareManager.init(activityContext).shareQq(this, shareTitle,
                        shareDesc, shareUrl, shareImage);
                SocialShareManager.init(activityContext).shareQzone(this, shareTitle,
                        shareDesc, shareUrl, shareImage);
                SocialShareManager.init(activityContext).shareSina(this, shareThumb,
                        shareUrl);
                // Menu clicks go to ShareMenuClickListener and ShareMenuSecondClickListener.
                SocialShareManager.init(activityContext).showPopupWithActions(this,
                        shareImage, true,
                        new ShareMenuClickListener(this),
                        new ShareMenuSecondClickListener(this));
                break;
        }
    }

    @Override
    public void onBackPressed() {
        if (backFinish) {
            finish();
        } else {
            if (ActivityTracker.isTopActivity(this)) {
                finish();
                startActivity(new Intent("com.dorraro.dajia.action.splash"));
            } else {
                setResult(RESULT_OK);
                finish();
            }
        }
    }

    /**
     * Clears the draft that ShareReplyActivity saves on destroy and restores on create, so a draft
     * does not carry over to another share.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 清空暂存
        AppSettings.putString2("SETTING_MEMORY_TEXT", "");
    }
}
