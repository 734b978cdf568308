/*
 * Shows a user's profile page with their shared items in a grid whose cells are sized to a third
 * of the screen width. onCreate wires two header views and a footer around the grid, then starts
 * the profile request and the first-page request; their results go to listener objects handed this
 * activity. Clicks are routed by view id to reload, expand the bio, open the follow or fan lists,
 * toggle following, view the avatar, or share. getView and createBinder make each grid cell a
 * ProductImageReusable, reusing one when its holder allows.
 */
package com.dorraro.dajia.view.me;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorraro.dajia.DjService;
import com.dorraro.dajia.R;
import com.dorraro.dajia.ScreenUtils;
import com.dorraro.dajia.SocialShareManager;
import com.dorraro.dajia.bean.ProductInfo;
import com.dorraro.dajia.bean.UserInfo;
import com.dorraro.dajia.bean.UserSession;
import com.dorraro.dajia.common.view.BaseActionBarActivity;
import com.dorraro.dajia.common.view.CircleImageView;
import com.dorraro.dajia.common.view.GridViewWithHeaderAndFooter;
import com.dorraro.dajia.common.view.ItemAdapter;
import com.dorraro.dajia.common.view.ItemViewProvider;
import com.dorraro.dajia.common.view.ReusableView;
import com.dorraro.dajia.common.view.ViewBinder;
import com.dorraro.dajia.common.view.ViewBinderFactory;

import java.lang.reflect.Field;
import java.util.List;

public class UserCenterActivity extends BaseActionBarActivity implements View.OnClickListener,
        ItemViewProvider, ViewBinderFactory<ProductInfo> {

    /**
     * Share title, text, URLs and image path used by the share click. This class never assigns
     * them, and the share button starts hidden.
     */
    String shareTitle;
    String shareContent;
    String shareUrl;
    String shareLink;
    String shareImagePath;

    private View contentContainer;
    View shareButton;

    /**
     * Id of the profile being shown, taken from EXTRA_ATTENTION_USERID. It is not the same as the
     * logged-in user's id read from UserSession.
     */
    String userId;

    CircleImageView avatarView;
    ImageView levelImage;
    View memberImage;
    View vipImage;
    TextView abstractView;
    /**
     * Each count has two views. The header copies live in headerView2 and scroll with the grid;
     * these are looked up in the activity layout.
     */
    TextView shaibeiNumView;
    TextView shaibeiCountView;
    TextView couponNumView;
    TextView headerShaibeiNumView;
    TextView headerShaibeiCountView;
    TextView headerCouponNumView;
    TextView followButton;
    TextView brandNameView;

    String userName;
    String abstractText;

    /**
     * Last page loaded. loadNextPage asks for page + 1, and the shaibei click resets it to 1.
     */
    int page = 1;
    boolean reloading = false;
    boolean refreshing = false;
    boolean canExpand = false;
    /**
     * Flipped by the abstract click, and only while canExpand is true.
     */
    boolean collapsed = true;
    /**
     * Sort order sent with every list request. The shaibei click sets it back to "1".
     */
    String sortType = "1";
    int lastPage = 1;
    int sortState = 0;
    int[] location = new int[2];
    boolean loaded = false;

    View userContentBar;
    View emptyView;

    boolean isFollowing;
    UserInfo userInfo;
    private View headerView2;
    private View headerView;
    private View footerView;
    View followLayout;
    /**
     * Width of one cell: the screen width minus one dash gap, divided by three. For example, 1080
     * px minus a 30 px gap gives 350 px.
     */
    int itemWidth;
    GridViewWithHeaderAndFooter gridView;

    /**
     * Built with this activity, which implements ItemViewProvider.
     */
    ItemAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_center);
        // getStringExtra gives null when the extra is absent. That value is then passed to every
        // request as is.
        userId = getIntent().getStringExtra("EXTRA_ATTENTION_USERID");
        itemWidth = (ScreenUtils.getScreenWidth() - loadDimensionSize(R.dimen.dash_gap)) / 3;
        contentContainer = findViewById(R.id.container);
        userContentBar = findViewById(R.id.user_content_bar);
        headerView = inflateLayout(R.layout.header_user_center);
        headerView2 = inflateLayout(R.layout.header2_user_center);
        footerView = inflateLayout(R.layout.footer_user_center);
        followLayout = headerView.findViewById(R.id.follow_layout);
        followButton = (TextView) headerView.findViewById(R.id.follow);
        followButton.setOnClickListener(this);
        avatarView = (CircleImageView) headerView.findViewById(R.id.avatar);
        avatarView.setOnClickListener(this);
        levelImage = (ImageView) headerView.findViewById(R.id.image_lv);
        levelImage.setOnClickListener(this);
        memberImage = headerView.findViewById(R.id.image_member);
        vipImage = headerView.findViewById(R.id.image_vip);
        memberImage.setOnClickListener(this);
        brandNameView = (TextView) headerView.findViewById(R.id.brand_name);
        // Every header count view has a twin with the same id in the activity layout. Both twins
        // get the same click handler below.
        headerShaibeiNumView = (TextView) headerView2.findViewById(R.id.shaibei_num);
        shaibeiNumView = (TextView) findViewById(R.id.shaibei_num);
        headerShaibeiCountView = (TextView) headerView2.findViewById(R.id.shaibei_count);
        shaibeiCountView = (TextView) findViewById(R.id.shaibei_count);
        headerCouponNumView = (TextView) headerView2.findViewById(R.id.coupon_num);
        couponNumView = (TextView) findViewById(R.id.coupon_num);
        emptyView = headerView2.findViewById(R.id.empty_view);

        abstractView = (TextView) headerView.findViewById(R.id.abstract_me_share);
        abstractView.setOnClickListener(this);
        headerView2.findViewById(R.id.shaibei).setOnClickListener(this);
        // Both copies of each button reach the same onClick case, because the switch there goes by
        // view id.
        findViewById(R.id.shaibei).setOnClickListener(this);
        headerView2.findViewById(R.id.shaibei_count_layout).setOnClickListener(this);
        findViewById(R.id.shaibei_count_layout).setOnClickListener(this);
        headerView2.findViewById(R.id.coupon).setOnClickListener(this);
        findViewById(R.id.coupon).setOnClickListener(this);

        gridView = (GridViewWithHeaderAndFooter) findViewById(R.id.all_grid);
        // The order of the addHeaderView calls sets the order on screen: profile header first,
        // then the count bar. The false argument makes both headers and the footer non-selectable.
        gridView.addHeaderView(headerView, null, false);
        // The empty view fills the screen below three 45dp bars and a 170dp block. At 3x density:
        // 1920 − 3 × 135 − 510 = 1005 px.
        int height = ScreenUtils.getScreenHeight() - loadDimensionSize(R.dimen.element_margin_45dp)
                * 3 - loadDimensionSize(R.dimen.element_margin_170dp);
        emptyView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
        gridView.addHeaderView(headerView2, null, false);
        gridView.addFooterView(footerView, null, false);
        adapter = new ItemAdapter(this);
        gridView.setAdapter(adapter);
        gridView.setOnScrollListener(new UserCenterScrollListener(this));
        // Both requests are started on creation; neither call here waits for the other's result.
        loadUserInfo();
        loadFirstPage();
        gridView.setOnItemClickListener(new ShareItemClickListener(this));
    }

    /**
     * Builds the action bar view. The favorite button is removed, and the share button gets its
     * click handler but is hidden, so share cannot be tapped until something makes it visible.
     */
    @Override
    public View createCustomView() {
        View actionBarView = inflateLayout(R.layout.article_action_btn);
        actionBarView.findViewById(R.id.action_favorite).setVisibility(View.GONE);
        shareButton = actionBarView.findViewById(R.id.action_share);
        shareButton.setOnClickListener(this);
        shareButton.setVisibility(View.GONE);
        return actionBarView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Reloads from page 1 with the default sort: it clears the adapter, resets reloading,
            // then requests the first page. Either copy of the shaibei view leads here.
            case R.id.shaibei: {
                page = 1;
                sortType = "1";
                adapter.clearAndRefresh();
                reloading = false;
                loadFirstPage();
                break;
            }
            case R.id.abstract_me_share: {
                // Does nothing while canExpand is false.
                if (canExpand) {
                    adapter.notifyDataSetChanged();
                    // Flipped first, so the branch below uses the new state. true shows the full
                    // text with the collapse label; false limits it to two lines.
                    collapsed = !collapsed;

                    if (collapsed) {
                        abstractView.setMaxLines(100);
                        abstractView.setText(Html.fromHtml(getString(R.string.hava_more_collapse,
                                abstractText)));
                    } else {
                        abstractView.setMaxLines(2);
                        abstractView.setText(abstractText);

                        // Posted so it runs on a later pass of the UI thread, after this click
                        // returns and the two-line text can be measured.
                        abstractView.post(new AbstractEllipsizeRunnable(this));
                    }
                }
                break;
            }
            case R.id.shaibei_count_layout: {
                // The title extra is added only once the profile has loaded; the user id is always
                // sent.
                Intent attentionIntent = new Intent("com.dorraro.dajia.action.attention");
                if (userInfo != null) {
                    attentionIntent.putExtra("EXTRA_ATTENTION_TITLE",
                            getString(R.string._attention, userInfo.getName()));
                }
                attentionIntent.putExtra("EXTRA_ATTENTION_USERID", userId);
                startActivity(attentionIntent);
                break;
            }
            case R.id.coupon: {
                Intent attentionIntent = new Intent("com.dorraro.dajia.action.funs");
                if (userInfo != null) {
                    attentionIntent.putExtra("EXTRA_FUNS_TITLE",
                            getString(R.string._funs, userInfo.getName()));
                }
                attentionIntent.putExtra("EXTRA_ATTENTION_USERID", userId);
                startActivity(attentionIntent);
                break;
            }
            case R.id.follow: {
                // This local userId is the logged-in user and hides the field. this.userId is the
                // profile being followed or unfollowed.
                final String userId = UserSession.getInstance().getUserId();
                final String sessionId = UserSession.getInstance().getToken();
                // With no logged-in user, opens login instead of sending a request.
                if (TextUtils.isEmpty(userId)) {
                    startActivity(new Intent("com.dorraro.dajia.action.login"));
                    break;
                }

                // isFollowing chooses unfollow or follow. The flag itself is not changed in this
                // method.
                if (isFollowing) {
                    DjService.getInstance().deleteFollow(userId, sessionId, "",
                            this.userId, new UnfollowResponseListener(this), new FollowErrorListener(this));
                } else {
                    DjService.getInstance().addFollow(userId, sessionId, "",
                            this.userId, new FollowSuccessListener(this), new FollowErrorListener(this));
                }
                break;
            }
            case R.id.avatar: {
                Intent avatarIntent = new Intent("com.dorraro.dajia.action.big_avatar");
                // Opens the large avatar only when a URL is known. Otherwise the tap does nothing.
                if (userInfo != null && !TextUtils.isEmpty(userInfo.getAvatarUrl())) {
                    avatarIntent.putExtra("EXTRA_AVATAR_URL", userInfo.getAvatarUrl());
                    startActivity(avatarIntent);
                }
                break;
            }
            case R.id.action_share:
                // Snapshot of the content container. Only the Sina call below uses it.
                Bitmap bitmap = captureView(contentContainer);
                // All platform calls run before showPopup. shareWeixinCircle gets no content text,
                // and only the Sina call gets the image.
                SocialShareManager.init(activityContext).shareWeixin(this, shareTitle, shareContent,
                        shareUrl, shareLink);
                SocialShareManager.init(activityContext).shareWeixinCircle(this, shareTitle,
                        shareUrl, shareLink);

                SocialShareManager.init(activityContext).shareQq(this, shareTitle, shareContent,
                        shareUrl, shareLink);
                SocialShareManager.init(activityContext).shareQzone(this, shareTitle, shareContent,
                        shareUrl, shareLink);
                SocialShareManager.init(activityContext).shareSinaBitmap(this, shareImagePath,
                        bitmap);
                SocialShareManager.init(activityContext).showPopup(this, shareLink);
                break;
            default:
                break;

        }
    }

    /** 等级图标 */
    void loadLevelIcon(ImageView imageView, String level) {
        // Looks up, by reflection, the drawable field named icon_lv plus the level; for example,
        // level "3" reads R.drawable.icon_lv3. A missing field or any other error leaves the image
        // unchanged.
        int resId;
        try {
            Field field = R.drawable.class.getField("icon_lv" + level);
            resId = field.getInt(null);
            imageView.setImageResource(resId);
        } catch (Exception e) {

        }
    }

    /**
     * Sends the viewer's session id and token along with the viewed userId.
     */
    private void loadUserInfo() {
        DjService.getInstance().getShaibeiUserProfile(UserSession.getInstance().getUserId(),
                UserSession.getInstance().getToken(), userId, new UserCenterResponseListener(this),
                new UserCenterErrorListener(this));
    }

    /**
     * Draws the view into a new ARGB_8888 bitmap of its current size. The view must already be
     * laid out, since Bitmap.createBitmap rejects a zero width or height.
     */
    public Bitmap captureView(View view) {
        Bitmap bmp = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        view.draw(canvas);
        return bmp;
    }

    /**
     * Requests page + 1 with the current sort. page is not advanced here, so repeating the call
     * before page changes fetches the same page again.
     */
    final void loadNextPage() {
        DjService.getInstance().getShaibeiListByUser(UserSession.getInstance().getUserId(),
                UserSession.getInstance().getToken(), userId, sortType, page + 1, new LoadPageResponseListener(this),
                new LoadPageErrorListener(this));
    }

    /**
     * Always requests page 1, using the LoadMore listeners rather than the LoadPage ones that
     * loadNextPage uses.
     */
    private void loadFirstPage() {
        DjService.getInstance().getShaibeiListByUser(UserSession.getInstance().getUserId(),
                UserSession.getInstance().getToken(), userId, sortType, 1, new LoadMoreResponseListener(this),
                new LoadMoreErrorListener(this));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent, Object item) {
        ViewBinder<ProductInfo> binder = null;
        // A new row gets a fresh binder. A recycled row keeps the binder from its tag, which is
        // replaced only if it is a ReusableView that asks for a new one.
        if (convertView == null) {
            binder = createBinder(this);
        } else {
            // Expects every recycled view to carry a ViewBinder tag, which the end of this method
            // sets.
            binder = (ViewBinder<ProductInfo>) convertView.getTag();
            if (binder instanceof ReusableView<?>) {
                ReusableView<ProductInfo> reusableHolder = (ReusableView<ProductInfo>) binder;
                if (reusableHolder.needsNewBinder((ProductInfo) item)) {
                    binder = createBinder(this);
                }
            }
        }

        // Binding comes before createView, the same order ItemViewHolder and FavoriteItemHolder
        // need, since their view exists only after bind.
        binder.bind((ProductInfo) item);
        View view = binder.createView();
        // The tag lets the next recycle of this view find its binder.
        view.setTag(binder);
        return view;
    }

    @Override
    public ViewBinder<ProductInfo> createBinder(Context context) {
        return new ProductImageReusable(this);
    }

    /**
     * Replaces all items with result, unlike appendItems, which adds to the end.
     */
    public void addItems(List<ProductInfo> result) {
        adapter.setItems(result);
    }

    /**
     * Same replacement as addItems, but takes an array.
     */
    public void addObjects(Object[] result) {
        adapter.setItems(result);
    }

    /**
     * Adds result to the end of the items, then redraws the grid.
     */
    public void appendItems(List<ProductInfo> result) {
        adapter.addAll(result);
        adapter.notifyDataSetChanged();
    }
}
