/*
 * Tag detail screen: a grid of ProductInfo posts under a header with tag info and a follow button,
 * plus an action-bar share button and a sort-order popup opened from the favorite slot. loadData
 * resets page to 1, requests the tag info and the first list page; loadNextPage asks for page + 1
 * with the same cursor. Replies and paging are handled by listener classes built with this
 * activity: a scroll listener, four sort-option listeners, and response and error listeners for
 * tag info and list pages. Follow and unfollow replies come back to onResponse and onErrorResponse
 * here. While the popup is open the share and back buttons are unbound.
 */
package com.dorraro.dajia.view.share;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorraro.dajia.DjService;
import com.dorraro.dajia.JsonUtils;
import com.dorraro.dajia.ScreenUtils;
import com.dorraro.dajia.SocialShareManager;
import com.dorraro.dajia.R;
import com.dorraro.dajia.bean.ProductInfo;
import com.dorraro.dajia.bean.UserSession;
import com.dorraro.dajia.common.view.GridViewWithHeaderAndFooter;
import com.dorraro.dajia.common.view.ItemAdapter;
import com.dorraro.dajia.common.view.ItemViewProvider;
import com.dorraro.dajia.common.view.LoadingStateActivity;
import com.dorraro.dajia.common.view.ReusableView;
import com.dorraro.dajia.common.view.ViewBinder;
import com.dorraro.dajia.common.view.ViewBinderFactory;
import com.dorraro.dajia.view.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class TagDetailActivity extends LoadingStateActivity implements View.OnClickListener,
        Response.ErrorListener, Response.Listener<JSONObject>,ItemViewProvider,ViewBinderFactory<ProductInfo>{
    /**
     * Numeric tag id from the intent; sent as text to the tag-info request and as an int to both
     * list requests.
     */
    private int tagLabelId;
    GridViewWithHeaderAndFooter gridView;
    private View headerView;

    /**
     * Passed as the cursor argument of every list request; onCreate starts it at 0.
     */
    int cursor;
    ItemAdapter adapter;

    boolean isLoading = false;
    LinearLayout tagWallContainer;
    View horizontalView;
    TextView noteNumberView;

    TextView defaultOrderView;
    TextView recommendOrderView;
    TextView newestOrderView;
    TextView popularOrderView;

    String shareUser;
    String tagName;
    /**
     * 0 means not followed and any other value means followed; updateFollowButton and the follow
     * click both branch on it.
     */
    int followState;
    String tagImage;
    /**
     * Text tag id used in the share URL and the follow and unfollow requests, unlike tagLabelId,
     * which is used for loading.
     */
    String tagId;
    boolean isRefreshing = false;
    /**
     * Base page for paging: loadData and reloadData set it to 1 and loadNextPage requests page + 1
     * without changing it.
     */
    int page = 1;
    View loadingView2;
    private TextView followButton;

    private ImageView favoriteButton;
    private ImageView shareButton;

    PopupWindow orderPopup;
    String labelDescription;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        tagLabelId = getIntent().getExtras().getInt("EXTRA_SHARE_LABEL_ID");

        super.onCreate(savedInstanceState);


        setTitle(getIntent().getExtras().getString("EXTRA_SHARE_LABEL_NAME"));

        gridView = (GridViewWithHeaderAndFooter) findViewById(R.id.gridView);



        // The publish button is shown and wired only when the intent sets EXTRA_IS_NEED_PUBLISH;
        // clicks go to the to_share case of onClick.
        if (getIntent().getBooleanExtra("EXTRA_IS_NEED_PUBLISH",false)){
            findViewById(R.id.to_share).setVisibility(View.VISIBLE);
            findViewById(R.id.to_share).setOnClickListener(this);
        }
        // showLoading adds its footer to gridView, so it must run after gridView is looked up.
        showLoading();
        adapter = new ItemAdapter(this);
        headerView = inflateLayout(R.layout.tag_detail_header);

        tagWallContainer = (LinearLayout) headerView.findViewById(R.id.tag_wall_container);
        noteNumberView = (TextView) headerView.findViewById(R.id.note_number);

        horizontalView = headerView.findViewById(R.id.horizontal_view);
        followButton = (TextView) headerView.findViewById(R.id.follow);
        followButton.setOnClickListener(this);


        // Adding the header only when the grid has none keeps a single header if this runs against
        // a grid that already has one.
        if (gridView.getHeaderViewCount() == 0)
            this.gridView.addHeaderView(headerView, null, false);

        gridView.setOnScrollListener(new TagDetailScrollListener(this));
        cursor = 0;
        initPopupWindow();




    }

    /**
     * Adds a footer with a rotating spinner, one turn per 1000 ms, on a transparent background;
     * loadData adds it again only when the grid has no footer.
     */
    private void showLoading() {
        loadingView2 = inflateLayout(R.layout.loading);

        loadingView2.findViewById(R.id.loading_more_toast).setBackgroundColor(0x00000000);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.loading_rotate);
        animation.setDuration(1000);
        loadingView2.findViewById(R.id.imageview_loading).startAnimation(animation);

        gridView.addFooterView(loadingView2);
    }

    private void initPopupWindow() {
        orderPopup = new PopupWindow(this);
        View popView = LayoutInflater.from(this).inflate(R.layout.tag_category_order, null);
        orderPopup.setContentView(popView);
        orderPopup.setWidth(ScreenUtils.getScreenWidth());
        // Height is the screen minus status bar and action bar plus a small margin, for example
        // 1920 - 75 - 144 + 3 = 1704 px, so the popup fills the area below the action bar.
        orderPopup.setHeight(ScreenUtils.getScreenHeight() - ScreenUtils.getStatusBarHeight()
                - getResources().getDimensionPixelOffset(R.dimen.action_bar_height)
                + getResources().getDimensionPixelSize(R.dimen.element_margin_extra_micro));
        // With no background and neither focusable nor outside-touchable, the popup closes through
        // the container's dismiss listener or the action_favorite toggle in onClick.
        orderPopup.setOutsideTouchable(false);
        orderPopup.setFocusable(false);
        orderPopup.setBackgroundDrawable(null);

        popView.findViewById(R.id.continer).setOnClickListener(new TagDetailDismissListener(this));
        defaultOrderView = (TextView) popView.findViewById(R.id.default_order);
        // Default order starts highlighted in new_red; resetOrderColors greys all four options.
        defaultOrderView.setTextColor(loadColor(R.color.new_red));
        recommendOrderView = (TextView) popView.findViewById(R.id.only_recommend);
        newestOrderView = (TextView) popView.findViewById(R.id.new_publish);
        popularOrderView = (TextView) popView.findViewById(R.id.more_popular);

        // Listener numbers do not follow on-screen order: default uses 0, recommend 3, newest 1
        // and popular 2.
        defaultOrderView.setOnClickListener(new TagDetailSortOption0Listener(this));

        recommendOrderView.setOnClickListener(new TagDetailSortOption3Listener(this));

        newestOrderView.setOnClickListener(new TagDetailSortOption1Listener(this));

        popularOrderView.setOnClickListener(new TagDetailSortOption2Listener(this));
    }

    /**
     * Greys every sort label and rebinds share and back clicks to this activity, undoing the
     * bindActionListeners(null) done when the popup opened.
     */
    final void resetOrderColors() {
        int grey = loadColor(R.color.dark_grey);
        defaultOrderView.setTextColor(grey);
        recommendOrderView.setTextColor(grey);
        newestOrderView.setTextColor(grey);
        popularOrderView.setTextColor(grey);
        bindActionListeners(this);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_tag_detail;
    }

    /**
     * loadData also sets page to 1 and calls loadTagInfo, so a reload sends the tag-info request
     * twice.
     */
    @Override
    protected void reloadData() {
        page = 1;
        loadTagInfo();
        loadData();
    }

    /**
     * The favorite slot is reused as the sort-order button with the order icon; both buttons send
     * clicks to onClick.
     */
    @Override
    public View createCustomView() {
        View actionLayout = inflateLayout(R.layout.article_action_btn);

        shareButton = (ImageView) actionLayout.findViewById(R.id.action_share);
        shareButton.setImageResource(R.drawable.share);
        shareButton.setOnClickListener(this);


        favoriteButton = (ImageView) actionLayout.findViewById(R.id.action_favorite);
        favoriteButton.setImageResource(R.drawable.icon_category_order);
        favoriteButton.setOnClickListener(this);

        return actionLayout;
    }

    private void loadTagInfo() {

        // Sends the session's user id and token with the label id as a string; replies go to
        // TagDetailInfoResponseListener and failures to TagDetailErrorListener2, both holding this
        // activity.
        DjService.getInstance().getTopicTagInfo(UserSession.getInstance().getUserId(),
                UserSession.getInstance().getToken(), tagLabelId + "",
                new TagDetailInfoResponseListener(this),
                new TagDetailErrorListener2(this));
    }

    /**
     * followState 0 shows the add-follow label in red on the not-followed background; any other
     * value shows cancel-follow in grey.
     */
    final void updateFollowButton() {
        if (followState == 0) {
            followButton.setText(getString(R.string.add_follow));
            followButton.setBackgroundResource(R.drawable.icon_guanzhu_background_no);
            followButton.setTextColor(loadColor(R.color.new_red));
        } else {
            followButton.setText(getString(R.string.follow_cancel));
            followButton.setBackgroundResource(R.drawable.icon_guanzhu_background_yes);
            followButton.setTextColor(loadColor(R.color.grey));
        }
    }

    /**
     * Asks for the page after page with the current cursor; TagDetailPageResponseListener handles
     * the reply and TagDetailErrorListener the failure.
     */
    final void loadNextPage() {
        DjService.getInstance().getShaibeiListByTopicTag(
                UserSession.getInstance().getUserId(),
                UserSession.getInstance().getToken(), tagLabelId, cursor, page + 1,
                new TagDetailPageResponseListener(this),
                new TagDetailErrorListener(this));
    }



    @Override
    protected void loadData() {
        page = 1;
        loadTagInfo();
        // The spinner footer is added again only when the grid exists and has no footer, so
        // repeated loads do not stack spinners.
        if (gridView != null && gridView.getFooterViewCount() == 0)
            showLoading();
        // First page uses TagDetailResponseListener, not the next-page listener, and failures go
        // to TagDetailRetryErrorListener.
        DjService.getInstance().getShaibeiListByTopicTag(
                UserSession.getInstance().getUserId(),
                UserSession.getInstance().getToken(), tagLabelId, cursor, 1,
                new TagDetailResponseListener(this),
                new TagDetailRetryErrorListener(this));

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent, Object itemObject) {
        ViewBinder<ProductInfo> holder;
        if (convertView == null) {
            holder = createBinder(this);
        } else {
            holder = (ViewBinder<ProductInfo>) convertView.getTag();
            if (holder instanceof ReusableView) {
                // When needsNewBinder returns true a new binder is created, so the recycled binder
                // is used only when it returns false.
                if (((ReusableView<ProductInfo>) holder).needsNewBinder((ProductInfo) itemObject)) {
                    holder = createBinder(this);
                }
            }
        }
        // Bind comes before createView, and the binder is stored on the returned view so recycling
        // in this method can find it.
        holder.bind((ProductInfo) itemObject);
        View view = holder.createView();
        view.setTag(holder);
        return view;
    }

    @Override
    public ViewBinder<ProductInfo> createBinder(Context context) {
        // Each call makes a new TagDetailPopupAdapter holding this activity, so rows never share a
        // binder.
        return new TagDetailPopupAdapter(this);
    }

    public void setItems(List<ProductInfo> infos) {
        this.adapter.setItems(infos);
    }
    public void setItemArray(Object[] objects) {
        this.adapter.setItems(objects);
    }
    /**
     * Unlike setItems, appending asks the adapter to redraw right after adding.
     */
    public void appendItems(List<ProductInfo> infos) {
        this.adapter.addAll(infos);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            // Opens the share-picture chooser with this tag's name as the only entry in
            // EXTRA_USER_TAGS.
            case R.id.to_share:
                Intent intent = new Intent("com.dorraro.dajia.action.choose_share_pic");
                ArrayList<String> tagList = new ArrayList<String>();
                tagList.add(getIntent().getExtras().getString("EXTRA_SHARE_LABEL_NAME"));
                intent.putStringArrayListExtra("EXTRA_USER_TAGS",tagList);
                startActivity(intent);
                break;
            // Toggles the order popup; opening it unbinds share and back clicks and closing it
            // rebinds them to this activity.
            case R.id.action_favorite:
                if (orderPopup.isShowing()) {
                    orderPopup.dismiss();
                    bindActionListeners(this);
                } else {
                    orderPopup.showAsDropDown(favoriteButton);
                    bindActionListeners(null);
                }
                break;
            case R.id.action_share:
                String msgUrl = String.format("http://m.sample.example/shaibei/topic_tag/%s.html", tagId);
                String qqTitle = String.format(getString(R.string.share_tag_qq_title), tagName);
                String shareContent = getString(R.string.tag_share_content);
                String wechatTitle = String.format(getString(R.string.tag_share_wechat_title), tagName);
                String weiboContent = String.format(getString(R.string.tag_share_weibo), shareUser, tagName, msgUrl);

                SocialShareManager.init(activityContext).shareQq(this, qqTitle, shareContent, tagImage, msgUrl);
                SocialShareManager.init(activityContext).shareWeixinCircle(this, wechatTitle, tagImage, msgUrl);
                SocialShareManager.init(activityContext).shareQzone(this, qqTitle, shareContent, tagImage, msgUrl);
                SocialShareManager.init(activityContext).shareWeixin(this, qqTitle, shareContent, tagImage, msgUrl);
                SocialShareManager.init(activityContext).shareSina(this, weiboContent, tagImage);
                SocialShareManager.init(activityContext).showPopup(this, msgUrl);
                break;
            // Following needs a logged-in user: an empty user id opens the login screen and stops
            // here.
            case R.id.follow:
                if (TextUtils.isEmpty(UserSession.getInstance().getUserId())) {
                    startActivity(new Intent("com.dorraro.dajia.action.login"));
                    return;
                }
                // followState picks follow or unfollow; both requests reply to onResponse and
                // onErrorResponse of this activity.
                if (followState == 0) {
                    DjService.getInstance()
                            .addFollowTopicTag(UserSession.getInstance().getUserId(),
                                    UserSession.getInstance().getToken(), null, tagId, this, this);

                } else {
                    DjService.getInstance()
                            .deleteFollowTopicTag(UserSession.getInstance().getUserId(),
                                    UserSession.getInstance().getToken(), null, tagId, this, this);

                }
                break;

        }

    }

    /**
     * Handles only follow and unfollow replies: the server msg is always shown, and only code
     * 10000 flips the state, for example 0 becomes 1 and the button switches to cancel-follow.
     */
    @Override
    public void onResponse(JSONObject response) {
        String msg = JsonUtils.getString(response, "msg");

        ToastUtil.getInstance().showShort(msg);

        int code = JsonUtils.getInt(response, "code");
        if (code == 10000) {
            followState = followState == 0 ? 1 : 0;
            updateFollowButton();
        }

    }

    /**
     * A failed follow request only shows a network-error toast; followState and the button stay as
     * they were.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        ToastUtil.getInstance().showShort(R.string.network_error);
    }

    /**
     * Passing null disables the share and back buttons, which keeps them inactive while the order
     * popup is open.
     */
    void bindActionListeners(View.OnClickListener listener) {
        this.shareButton.setOnClickListener(listener);
        this.backIcon.setOnClickListener(listener);
    }


}
