/*
 * Hosts three ShareListFragment4 lists in one container, with orders "0", "4" and "3", and
 * switches between them from a drop-down popup under the header title. currentTabKey, tabIndex and
 * currentFragment are updated together on every switch and must stay consistent. A local broadcast
 * reports the progress of a share upload. The fragment pins a placeholder item at the top of the
 * home list, fills a progress banner, then either finalises the item or marks it deleted and arms
 * a retry. A second broadcast returns to the home list and refreshes all three lists.
 */
package com.dorraro.dajia.view.hot;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.dorraro.dajia.R;
import com.dorraro.dajia.ScreenUtils;
import com.dorraro.dajia.bean.ProductInfo;
import com.dorraro.dajia.bean.UserInfo2;
import com.dorraro.dajia.bean.UserSession;
import com.dorraro.dajia.common.view.BaseFragment;
import com.dorraro.dajia.view.ToastUtil;
import com.dorraro.dajia.view.share.ShareListFragment4;
import com.dorraro.dajia.view.share.SharePublisher;

import java.util.ArrayList;

public class ShareTabFragment extends BaseFragment implements OnClickListener {

    /**
     * Holds 0, 1 or 2 for home, attention or recommend; it picks which popup entry is drawn in
     * circle_red.
     */
    private int tabIndex;

    /**
     * Static, together with tab1Image, so the static hidePopup() can reach them; each onCreateView
     * replaces both.
     */
    private static PopupWindow sharePopup;
    /**
     * Read and written only by switchTab.
     */
    private int selectedTabId = R.id.tab2;

    public static ShareTabFragment instance;

    private TextView homeItem;
    private TextView attentionItem;
    private TextView recommendItem;

    /**
     * The tags that switchTab looks up in the child fragment manager.
     */
    private String homeFragmentTag = "2131362386";
    private String otherFragmentTag = "2131362514";
    private FragmentManager fragmentManager;
    private View rootView;
    private TextView tab1Text;
    private View tab2View;
    private static ImageView tab1Image;
    private View publishButton;

    /**
     * PROGRESS_* and ACTION_* are the values expected in the EXTRA_PROGRESS_TYPE extra of the
     * publish_share broadcast.
     */
    public static final int PROGRESS_START = 0;
    public static final int PROGRESS_UPDATE = 1;
    public static final int PROGRESS_DONE = 2;
    public static final int PROGRESS_FAILED = 3;
    public static final int ACTION_SCROLL_TOP = 4;
    public static final int ACTION_SET_VISIBILITY = 5;
    public static final int ACTION_REFRESH = 6;
    public static final int ACTION_REMOVE = 7;

    private ShareListFragment4 homeFragment;
    private ShareListFragment4 attentionFragment;
    private ShareListFragment4 recommendFragment;

    /**
     * Package-private so that HideProgressRunnable can hide this banner.
     */
    View container;
    private View progressView;
    private TextView progressText;
    private ImageView image;
    /**
     * Set to the server's share id when a publish finishes; while it is non-empty, tapping the
     * banner opens that share.
     */
    private String shareId = null;
    private boolean needsRetry = false;
    /**
     * True from PROGRESS_START or PROGRESS_UPDATE until PROGRESS_DONE or PROGRESS_FAILED; while it
     * is true, the publish button only shows a toast.
     */
    private boolean publishing = false;
    private ShareListFragment4 currentFragment;

    private PublishProgressReceiver publishProgressReceiver;
    private boolean receiverRegistered;
    private ResetHomeReceiver resetReceiver;
    /**
     * Holds the EXTRA_SHARE_ORDER value of the visible list: "0" for home, "4" for attention, "3"
     * for recommend.
     */
    private String currentTabKey = "0";

    public ShareTabFragment() {
        super();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returns the cached view when the view is requested again, so the three child lists are
        // not added a second time.
        if (rootView != null) {
            return rootView;
        }

        instance = this;

        rootView = inflateLayout(R.layout.share_tab_fragment);

        fragmentManager = getChildFragmentManager();

        homeFragment = new ShareListFragment4();
        Bundle homeBundle = new Bundle();
        homeBundle.putString("EXTRA_SHARE_ORDER", "0");
        homeFragment.setArguments(homeBundle);
        // All three lists go into the same container R.id.share_recm; home starts shown and the
        // other two start hidden.
        fragmentManager.beginTransaction().add(R.id.share_recm, homeFragment).show(homeFragment).commit();

        attentionFragment = new ShareListFragment4();
        Bundle attentionBundle = new Bundle();
        attentionBundle.putString("EXTRA_SHARE_ORDER", "4");
        attentionFragment.setArguments(attentionBundle);
        fragmentManager.beginTransaction().add(R.id.share_recm, attentionFragment).hide(attentionFragment).commit();

        recommendFragment = new ShareListFragment4();
        Bundle recommendBundle = new Bundle();
        recommendBundle.putString("EXTRA_SHARE_ORDER", "3");
        recommendFragment.setArguments(recommendBundle);
        fragmentManager.beginTransaction().add(R.id.share_recm, recommendFragment).hide(recommendFragment)
                .commit();
        currentFragment = homeFragment;
        tab1Text = (TextView) rootView.findViewById(R.id.tab1);
        tab1Image = (ImageView) rootView.findViewById(R.id.tab1_image);
        tab2View = rootView.findViewById(R.id.tab2);
        publishButton = rootView.findViewById(R.id.publish);

        this.container = rootView.findViewById(R.id.container);
        this.container.setOnClickListener(this);
        image = (ImageView) rootView.findViewById(R.id.image);
        progressView = rootView.findViewById(R.id.progress_view);
        progressText = (TextView) rootView.findViewById(R.id.progress_text);
        publishButton.setOnClickListener(this);
        tab1Text.setOnClickListener(this);
        tab1Image.setOnClickListener(this);
        tab2View.setOnClickListener(this);
        progressText.setOnClickListener(this);
        rootView.findViewById(R.id.header_bar).setOnClickListener(this);
        rootView.findViewById(R.id.cancel_load).setOnClickListener(this);

        rootView.findViewById(R.id.top_man).setOnClickListener(this);

        // The popup height covers the screen below the status bar and action bar, plus
        // element_margin_extra_micro.
        int screenHeight = ScreenUtils.getScreenHeight() - ScreenUtils.getStatusBarHeight()
                - getActivity().getResources().getDimensionPixelOffset(R.dimen.action_bar_height);
        screenHeight = screenHeight + getActivity().getResources().getDimensionPixelSize(R.dimen.element_margin_extra_micro);
        View view = inflater.inflate(R.layout.share_popwindow, null);
        homeItem = (TextView) view.findViewById(R.id.home);
        homeItem.setOnClickListener(this);
        attentionItem = (TextView) view.findViewById(R.id.my_attention);
        attentionItem.setOnClickListener(this);
        recommendItem = (TextView) view.findViewById(R.id.recommened);
        recommendItem.setOnClickListener(this);

        view.findViewById(R.id.popwindow_layout).setOnClickListener(this);
        sharePopup = new PopupWindow(view, LayoutParams.MATCH_PARENT, screenHeight);
        sharePopup.setFocusable(false);
        sharePopup.setOutsideTouchable(false);

        // The receivers are created here but registered only in onViewCreated.
        publishProgressReceiver = new PublishProgressReceiver();
        resetReceiver = new ResetHomeReceiver();
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both receivers are guarded against double registration.
        if (!receiverRegistered) {
            receiverRegistered = true;
            // Registered with LocalBroadcastManager, so only broadcasts sent through that manager
            // in this process arrive.
            LocalBroadcastManager.getInstance(getActivity()).registerReceiver(publishProgressReceiver,
                    new IntentFilter("com.dorraro.dajia.action.publish_share"));
            LocalBroadcastManager.getInstance(getActivity()).registerReceiver(resetReceiver,
                    new IntentFilter("com.dorraro.dajia.action.broadcast_attention_list_noti"));
        }
    }

    @Override
    public void onResume() {
        // Reports this tab's page start and end to Umeng analytics.
        MobclickAgent.onPageStart("首页TAB");
        super.onResume();
    }

    @Override
    public void onPause() {
        MobclickAgent.onPageEnd("首页TAB");
        // Closes the drop-down so it does not stay on screen over whatever replaces this fragment.
        hidePopup();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(publishProgressReceiver);
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(resetReceiver);
        super.onDestroy();
    }

    /**
     * Does nothing when tabId is already selected; otherwise it shows one tagged child and hides
     * the other.
     */
    private void switchTab(int tabId) {
        if (tabId != selectedTabId) {
            android.support.v4.app.Fragment one = fragmentManager.findFragmentByTag(homeFragmentTag);
            android.support.v4.app.Fragment two = fragmentManager.findFragmentByTag(otherFragmentTag);
            if (tabId == R.id.tab1) {
                tab1Text.setSelected(true);
                tab2View.setSelected(false);
                fragmentManager.beginTransaction().show(one).hide(two).commit();


            } else {
                tab1Text.setSelected(false);
                tab2View.setSelected(true);
                fragmentManager.beginTransaction().show(two).hide(one).commit();
            }
            selectedTabId = tabId;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // A banner tap opens the finished share if a share id is known; after a failure it
            // re-runs the publish once and clears the retry flag; otherwise it does nothing.
            case R.id.container:
            case R.id.progress_text:
                if (!TextUtils.isEmpty(shareId)) {
                    Intent intent = new Intent("com.dorraro.dajia.action.share_detail");
                    intent.putExtra("EXTRA_SHARE_ID", shareId);
                    intent.putExtra("EXTRA_SHARE_IS_MY_PUBLISH", true);
                    v.getContext().startActivity(intent);
                } else if (needsRetry) {
                    SharePublisher.publish();
                    needsRetry = false;
                }
                break;
            case R.id.header_bar:
                // Tapping the header bar scrolls the visible list to its top.
                currentFragment.getListView().setSelection(0);
                break;
            case R.id.tab1:
            case R.id.tab2:
            case R.id.tab1_image:
                // Toggles the drop-down, but only once homeFragment is attached; the arrow icon
                // flips to "up" while it is open.
                if (sharePopup != null && homeFragment.isAdded()) {
                    if (sharePopup.isShowing()) {
                        hidePopup();
                    } else {
                        // The drop-down sits under the title, moved down by
                        // element_margin_extra_micro minus divider_height.
                        sharePopup.showAsDropDown(tab1Text, 0
                                , loadDimensionSize(R.dimen.element_margin_extra_micro) - loadDimensionSize(R.dimen.divider_height));
                        tab1Image.setImageResource(R.drawable.icon_share_up);
                        switch (tabIndex){
                            case 0:
                                homeItem.setTextColor(loadColor(R.color.circle_red));
                                attentionItem.setTextColor(loadColor(R.color.title_text));
                                recommendItem.setTextColor(loadColor(R.color.title_text));
                                break;
                            case 1:
                                attentionItem.setTextColor(loadColor(R.color.circle_red));
                                homeItem.setTextColor(loadColor(R.color.title_text));
                                recommendItem.setTextColor(loadColor(R.color.title_text));
                                break;
                            case 2:
                                recommendItem.setTextColor(loadColor(R.color.circle_red));
                                attentionItem.setTextColor(loadColor(R.color.title_text));
                                homeItem.setTextColor(loadColor(R.color.title_text));
                        }
                    }
                }
                break;

            case R.id.top_man:
                v.getContext().startActivity(new Intent("com.dorraro.dajia.action.recommond_friends"));
                break;
            // Tapping the popup's background closes it.
            case R.id.popwindow_layout:
                hidePopup();
                break;
            case R.id.home:
                // Picking the list that is already visible only closes the popup.
                if ("0".equals(currentTabKey)) {
                    hidePopup();
                } else  {
                    fragmentManager.beginTransaction().show(homeFragment).hide(attentionFragment).hide(recommendFragment)
                            .commit();
                    currentFragment = homeFragment;
                    hidePopup();
                    currentTabKey = "0";
                    tabIndex = 0;
                    tab1Text.setText(getString(R.string.popwindow_home));
                }


                break;
            case R.id.my_attention:
                if ("4".equals(currentTabKey)) {
                    hidePopup();
                } else if (TextUtils.isEmpty(UserSession.getInstance().getUserId())) {
                    Intent intent = new Intent("com.dorraro.dajia.action.login");
                    startActivity(intent);
                } else {
                    fragmentManager.beginTransaction().hide(homeFragment).show(attentionFragment).hide(recommendFragment)
                            .commit();
                    currentFragment = attentionFragment;
                    hidePopup();
                    currentTabKey = "4";
                    tabIndex = 1;
                    tab1Text.setText(getString(R.string.attention));
                }

                break;
            case R.id.recommened:
                if ("3".equals(currentTabKey)) {
                    hidePopup();
                } else {
                    fragmentManager.beginTransaction().hide(homeFragment).hide(attentionFragment).show(recommendFragment)
                            .commit();
                    currentFragment = recommendFragment;
                    hidePopup();
                    currentTabKey = "3";
                    tabIndex = 2;
                    tab1Text.setText(getString(R.string.recommend));
                }
                break;

            case R.id.publish:
                // Publishing needs a logged-in user, and only one upload is allowed at a time.
                if (TextUtils.isEmpty(UserSession.getInstance().getUserId())) {
                    v.getContext().startActivity(new Intent("com.dorraro.dajia.action.login"));
                } else {
                    if (!publishing) {
                        Intent intent = new Intent("com.dorraro.dajia.action.choose_share_pic");
                        v.getContext().startActivity(intent);
                    } else {
                        ToastUtil.getInstance().showShort(R.string.pulishing);
                    }
                }
                break;
            case R.id.cancel_load:
                if (isAdded()) {
                    // The top_hide animation runs only while the fragment is attached, but the
                    // delayed hide below is always posted.
                    Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.top_hide);
                    container.startAnimation(anim);

                }
                // The Handler uses the current thread's looper; after 500 ms the banner is set to
                // GONE so it stops taking space and taps.
                new Handler().postDelayed(new HideProgressRunnable(this), 500);
                break;
        }
    }

    /**
     * Resets the arrow icon only if the popup was showing; otherwise the call does nothing.
     */
    public static void hidePopup() {
        if (sharePopup != null && sharePopup.isShowing()) {
            sharePopup.dismiss();
            tab1Image.setImageResource(R.drawable.icon_share_down);
        }
    }

    class PublishProgressReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing type gives -1, which matches no case, so the broadcast is ignored.
            int progressType = intent.getIntExtra("EXTRA_PROGRESS_TYPE", -1);
            // START, DONE and REMOVE read fields from this share, so those broadcasts must carry
            // EXTRA_SHARE.
            ProductInfo share = (ProductInfo) intent.getSerializableExtra("EXTRA_SHARE");
            int progress = intent.getIntExtra("EXTRA_PUBLISH_PROGRESS", 0);
            boolean isVisible = intent.getBooleanExtra("EXTRA_CONTAINER_IS_VISIBLE", false);
            switch (progressType) {
                case PROGRESS_START:
                    // Clears the previous share id so that a banner tap during the upload does not
                    // open the old share.
                    shareId = null;
                    publishing = true;
                    if (!"0".equals(currentTabKey)) {
                        // Forces the home list to be visible; commitAllowingStateLoss lets the
                        // switch go through even if the broadcast arrives after state has been
                        // saved.
                        getChildFragmentManager().beginTransaction().show(homeFragment).hide(attentionFragment).hide
                                (recommendFragment).commitAllowingStateLoss();
                        currentTabKey = "0";
                        tabIndex = 0;
                        // The title is set to the shaibei string here, while the other switches to
                        // home use popwindow_home.
                        tab1Text.setText(getString(R.string.shaibei));
                        currentFragment = homeFragment;
                    }


                    // The current session user is attached to the pending share, through
                    // setDefaultSku, as its author.
                    UserInfo2 userInfo2 = new UserInfo2();
                    userInfo2.setAvatar(UserSession.getInstance().getAvatar());
                    userInfo2.setUserId(UserSession.getInstance().getUserId());
                    userInfo2.setNickname(UserSession.getInstance().getNickname());
                    userInfo2.setMember(UserSession.getInstance().isMember());
                    share.setDefaultSku(userInfo2);

                    share.setPinned(true);

                    // The placeholder is prepended, so DONE and FAILED later expect it at adapter
                    // position 0.
                    homeFragment.prependItem(share);
                    // Jumps to position 0 when the list has one header view, and to position 2 in
                    // any other case.
                    homeFragment.getListView().setSelection(homeFragment.getListView().getHeaderViewsCount() == 1 ? 0 : 2);
                    image.setImageBitmap(share.getImage());
                    // Drops any leftover hide animation (DONE keeps it with setFillAfter) so the
                    // banner is visible again for the new upload.
                    container.clearAnimation();
                    progressText.setText(String.format("正在上传中(%d%%)...", 0));
                    needsRetry = false;

                    break;
                case PROGRESS_UPDATE:
                    publishing = true;

                    progressText.setText(String.format("正在上传中(%d%%)...", progress));
                    // Scales the bar from a 0–100 percentage: 45 on a 1080 px screen gives 0.45 ×
                    // 1080 = 486 px.
                    progressView.getLayoutParams().width = (int) ((float) (progress / 100.0) * ScreenUtils.getScreenWidth());
                    progressView.invalidate();
                    break;
                case PROGRESS_DONE:
                    publishing = false;
                    // The hide animation plays only if the fragment is attached and the banner is
                    // on screen.
                    if (isAdded() && container.isShown()) {
                        Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.top_hide);
                        anim.setFillAfter(true);
                        container.startAnimation(anim);
                    }
                    shareId = share.getShareId();
                    // Updates the pinned placeholder in place with the server's id, tags and
                    // specs, unpins it and marks it featured.
                    ProductInfo currentShare = (ProductInfo) homeFragment.getAdapter().getItem(0);
                    currentShare.setShareId(shareId);
                    currentShare.setPinned(false);
                    currentShare.setImageTags(share.getImageTags());
                    currentShare.setSpecList(share.getSpecList());

                    currentShare.setFeatured(true);
                    homeFragment.refreshAdapter();

                    if (!TextUtils.isEmpty(share.getSummary())) {
                        ToastUtil.getInstance().showShort(share.getSummary());
                    }
                    break;

                case PROGRESS_FAILED:
                    publishing = false;
                    // Marks the placeholder at position 0 as deleted rather than removing it from
                    // the list.
                    ProductInfo seq = (ProductInfo) homeFragment.getAdapter().getItem(0);
                    seq.setDeleted(true);
                    progressText.setText("发布失败，请重试");
                    homeFragment.refreshAdapter();
                    // Marks that the next banner tap publishes the stored share again.
                    needsRetry = true;
                    break;
                case ACTION_SCROLL_TOP:
                    // If the list is already at the top, this starts a refresh; otherwise it only
                    // scrolls back to the top.
                    if (currentFragment != null && currentFragment.getListView().getFirstVisiblePosition() == 0) {
                        currentFragment.startRefresh();
                    } else {
                        currentFragment.getListView().setSelection(0);
                    }

                    break;
                case ACTION_SET_VISIBILITY:
                    // The visibility comes from EXTRA_CONTAINER_IS_VISIBLE, which defaults to
                    // false and so hides the banner.
                    container.setVisibility(isVisible ? View.VISIBLE : View.GONE);
                    break;
                case ACTION_REFRESH:
                    currentFragment.getListView().setSelection(0);
                    currentFragment.startRefresh();
                    break;
                case ACTION_REMOVE:
                    // Searches only the visible list and removes the first item whose share id
                    // equals the broadcast's; TextUtils.equals also counts two nulls as equal.
                    ArrayList<Object> list= currentFragment.getAdapter().getItems();
                    for(int i=0;i<list.size();i++){
                        if(TextUtils.equals(((ProductInfo)list.get(i)).getShareId(), share.getShareId())){
                            list.remove(i);
                            break;
                        }
                    }
                    currentFragment.getAdapter().notifyDataSetChanged();
                    break;
            }
        }
    }

    /**
     * Handles the attention-list broadcast by switching back to the home list with the
     * popwindow_home title and refreshing all three lists, including the hidden ones.
     */
    class ResetHomeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            fragmentManager.beginTransaction().show(homeFragment).hide(attentionFragment).hide(recommendFragment)
                    .commitAllowingStateLoss();
            currentTabKey = "0";
            tabIndex = 0;
            tab1Text.setText(getString(R.string.popwindow_home));
            currentFragment = homeFragment;

            homeFragment.onRefresh();
            attentionFragment.onRefresh();
            recommendFragment.onRefresh();
        }

    }
}
