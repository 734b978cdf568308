/*
 * Builds the share detail screen as one ListView whose header holds the share and whose rows are
 * the comments. onViewCreated reads the share id from the arguments and requests the share and the
 * first comment page. Package-visible fields and methods such as setPageInfo, setLoadingFinished,
 * addComments and appendComments take in the loaded data. onScroll asks for further pages only
 * while loadingFinished is set, and loadComments clears that flag until setLoadingFinished sets it
 * again. The product, label and tag helpers convert shareDetail for the edit screen or the picture
 * and need it loaded first.
 */
package com.dorraro.dajia.view.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorraro.dajia.AppSettings;
import com.dorraro.dajia.DjService;
import com.dorraro.dajia.R;
import com.dorraro.dajia.ScreenUtils;
import com.dorraro.dajia.bean.Comment;
import com.dorraro.dajia.bean.ImageTag;
import com.dorraro.dajia.bean.Label;
import com.dorraro.dajia.bean.ProductInfo;
import com.dorraro.dajia.bean.ShopInfo;
import com.dorraro.dajia.bean.ShopProduct;
import com.dorraro.dajia.bean.SortableCategory;
import com.dorraro.dajia.bean.UserInfo2;
import com.dorraro.dajia.common.view.BaseFragment;
import com.dorraro.dajia.common.view.DjNetworkImageView;
import com.dorraro.dajia.common.view.LeaveConfirmPopup;
import com.dorraro.dajia.view.indicator.StepIndicatorView;

import java.util.ArrayList;
import java.util.List;

/**
 * 晒贝详情: the picture with its product tags, the text, the share's tags, the author with the
 * follow button, the likers, the linked products and the paged comment list below them. The share
 * is loaded by ShareDetailLoadListener and the comments by ShareListLoadListener.
 */
public class ShareDetailFragment extends BaseFragment implements View.OnClickListener,
        AbsListView.OnScrollListener, LeaveConfirmPopup.PopupActionListener {

    /**
     * Implemented by the hosting activity.
     */
    public interface ShareDetailCallback {
        /**
         * Shows the share panel (only the activity knows whether the share was just published).
         */
        void showShareLayout();

        /**
         * Called once the share detail has been rendered.
         */
        void hideLoading();
    }

    /**
     * Both fields point to the same host, set in onAttach; a host that is not a
     * ShareDetailActivity implementing ShareDetailCallback makes the casts throw.
     */
    ShareDetailActivity activity;
    ShareDetailCallback callback;

    /**
     * Read from the arguments in onViewCreated and sent with every share, comment and delete
     * request.
     */
    String shareId;
    /**
     * Set from EXTRA_SCROLL_TO_COMMENT; addComments clears it after the first jump, so later
     * reloads keep the scroll position.
     */
    private boolean scrollToComment;

    /**
     * The loaded share; null until ShareDetailLoadListener has stored it.
     */
    ProductInfo shareDetail;
    /**
     * Products of the share that hang on no picture tag, handed to the edit screen.
     */
    ArrayList<ShopProduct> products = new ArrayList<ShopProduct>();
    /**
     * Names of the share's tags, handed to the edit screen.
     */
    ArrayList<String> labelNames = new ArrayList<String>();
    /**
     * Confirm dialog; it starts as the delete confirmation, PublishShareClickListener may replace it.
     */
    LeaveConfirmPopup loadingHelper;
    /**
     * Picks the request that onClick sends: an unfollow when true, a follow when false.
     */
    boolean isFollowing;

    private ListView listView;
    private View headerView;
    DjNetworkImageView image;
    private FrameLayout labelContainer;
    TextView imageAbstract;
    View scrollView;
    LinearLayout tagWallContainer;
    LinearLayout likeAvatars;
    /**
     * Running width of the liker avatar row in pixels; setUserAvatar adds one avatar's size plus
     * margin for each avatar added and subtracts it for each one dropped.
     */
    int likeAvatarsWidth;
    View likeNumLayout;
    TextView likeNum;
    DjNetworkImageView authorAvatar;
    TextView author;
    View memberImage;
    View vipImage;
    TextView date;
    View followLayout;
    TextView follow;
    View productBar;
    View productLayout;
    View mysteryCodeContainer;
    LinearLayout mysteryCodeLayout;

    /**
     * True while the only comment is the placeholder that stands for "no comments yet".
     */
    boolean showEmptyHint;
    /**
     * Backing list of CommentAdapter; a change here shows only after notifyDataSetChanged.
     */
    private final List<Comment> comments = new ArrayList<Comment>();
    private CommentAdapter adapter;
    /**
     * Page of the last comment page stored; with totalPages also at 1, onScroll asks for nothing
     * until setPageInfo reports more pages.
     */
    int pageIndex = 1;
    private int totalPages = 1;
    /**
     * False from loadComments until setLoadingFinished(true), which keeps onScroll from sending
     * the same page twice while a reply is pending.
     */
    private boolean loadingFinished = true;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (ShareDetailActivity) activity;
        callback = (ShareDetailCallback) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        listView = new ListView(getActivity());
        listView.setDivider(null);

        headerView = inflateLayout(R.layout.share_detail_header);
        image = (DjNetworkImageView) headerView.findViewById(R.id.image);
        // The picture is square, and the tag markers are placed in fractions of its side.
        image.getLayoutParams().height = ScreenUtils.getScreenWidth();
        labelContainer = (FrameLayout) headerView.findViewById(R.id.pic_label_container);
        imageAbstract = (TextView) headerView.findViewById(R.id.content);
        // Lets links in the share text respond to taps.
        imageAbstract.setMovementMethod(LinkMovementMethod.getInstance());
        scrollView = headerView.findViewById(R.id.scrollview);
        tagWallContainer = (LinearLayout) headerView.findViewById(R.id.tag_wall_container);
        authorAvatar = (DjNetworkImageView) headerView.findViewById(R.id.author_avatar);
        authorAvatar.setOnClickListener(this);
        author = (TextView) headerView.findViewById(R.id.author);
        author.setOnClickListener(this);
        memberImage = headerView.findViewById(R.id.image_member);
        vipImage = headerView.findViewById(R.id.image_vip);
        date = (TextView) headerView.findViewById(R.id.date);
        followLayout = headerView.findViewById(R.id.follow_layout);
        followLayout.setOnClickListener(this);
        follow = (TextView) headerView.findViewById(R.id.follow);
        likeNumLayout = headerView.findViewById(R.id.like_num_layout);
        likeAvatars = (LinearLayout) headerView.findViewById(R.id.like_avatars);
        likeNum = (TextView) headerView.findViewById(R.id.like_num);
        productBar = headerView.findViewById(R.id.pro_list_title);
        productLayout = headerView.findViewById(R.id.metion_product);
        mysteryCodeContainer = headerView.findViewById(R.id.shop_pic_container);
        mysteryCodeLayout = (LinearLayout) headerView.findViewById(R.id.product_pic_container);

        // The header is added before setAdapter, which older Android versions of ListView require.
        listView.addHeaderView(headerView);
        adapter = new CommentAdapter();
        listView.setAdapter(adapter);
        // This fragment's onScroll drives the comment paging.
        listView.setOnScrollListener(this);
        // The list sits in a plain layout: BaseFragment.onDestroyView empties the root view, which
        // a ListView does not allow.
        FrameLayout rootView = new FrameLayout(getActivity());
        rootView.addView(listView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = getArguments();
        // Arguments must be set before the fragment is shown; with none, getArguments returns null
        // and this line throws.
        shareId = arguments.getString("EXTRA_SHARE_ID");
        scrollToComment = arguments.getBoolean("EXTRA_SCROLL_TO_COMMENT", false);

        loadingHelper = new LeaveConfirmPopup(getActivity());
        loadingHelper.setActionListener(this);

        String userId = AppSettings.getString("SETTING_USER_ID");
        String userToken = AppSettings.getString("SETTING_USER_TOKEN");
        // The share and the first comment page are requested together, and their replies may
        // arrive in either order.
        DjService.getInstance().getShaibeiInfo(userId, userToken, shareId,
                new ShareDetailLoadListener(this), new ShareNoopErrorListener(this));
        loadComments(1);
        // Runs on every view creation, before any reply, and not only after the share has loaded.
        callback.showShareLayout();
    }

    private void loadComments(int page) {
        // Cleared before sending, so onScroll cannot ask for the next page until this one has been
        // handled.
        loadingFinished = false;
        DjService.getInstance().getShaibeiComments(AppSettings.getString("SETTING_USER_ID"),
                AppSettings.getString("SETTING_USER_TOKEN"), shareId, page,
                new ShareListLoadListener(this), new ShareNoopErrorListener(this));
    }

    /**
     * Pixel size of a dimension resource; the fragment must be attached for getResources to work.
     */
    int getDimenPixelSize(int id) {
        return getResources().getDimensionPixelSize(id);
    }

    /**
     * Collects the share's products that no picture tag carries, in the form the edit screen
     * takes.
     */
    void loadProducts() {
        // A fresh list on each call, so loading again does not duplicate products; a null product
        // list leaves it empty.
        products = new ArrayList<ShopProduct>();
        List<ShopInfo> productList = shareDetail.getProductList();
        if (productList == null) {
            return;
        }
        for (ShopInfo info : productList) {
            // Products with a nonzero tag relation id are skipped; buildLabels carries picture-tag
            // products through each tag's product.
            if (info.getShaibeiTagRelId() != 0) {
                continue;
            }
            ShopProduct product = new ShopProduct();
            product.setName(info.getName());
            product.setPrice(info.getPrice());
            product.setUrl(info.getLink());
            product.setImage(info.getImage());
            product.setSource(info.getSource());
            product.setStoreName(info.getStoreName());
            products.add(product);
        }
    }

    /**
     * Collects the names of the share's tags.
     */
    void loadLabelNames() {
        // Rebuilt from scratch on each call; getTags must return a list here, since the loop does
        // not check for null.
        labelNames = new ArrayList<String>();
        for (SortableCategory tag : shareDetail.getTags()) {
            labelNames.add(tag.getName());
        }
    }

    /**
     * The picture tags as labels for the edit screen, each with its product and position.
     */
    ArrayList<Label> buildLabels() {
        ArrayList<Label> labels = new ArrayList<Label>();
        // Priority follows list order: the first tag gets 0, the second 1, and so on.
        int priority = 0;
        for (ImageTag tag : shareDetail.getImageTags()) {
            Label label = new Label();
            label.setTitle(tag.getCaption());
            label.setProduct(tag.getProduct());
            Label.Position position = new Label.Position();
            // Positions are copied as stored, the same fractions of the picture side that
            // renderTagWall uses.
            position.positionX = tag.getPositionX();
            position.positionY = tag.getPositionY();
            label.setPosition(position);
            label.setPriority(priority++);
            labels.add(label);
        }
        return labels;
    }

    /**
     * Puts one marker with its caption on the picture for every picture tag, at the tag's position
     * in fractions of the picture's side.
     */
    void renderTagWall() {
        // Old markers are removed, so rendering again does not stack them.
        labelContainer.removeAllViews();
        int screenWidth = ScreenUtils.getScreenWidth();
        for (ImageTag tag : shareDetail.getImageTags()) {
            // Tags without a caption get no marker, though buildLabels still returns them.
            if (TextUtils.isEmpty(tag.getCaption())) {
                continue;
            }
            StepIndicatorView marker = new StepIndicatorView(getActivity(), tag.getCaption());
            // Example: on a 1080-pixel screen, a tag at x 0.5 and y 0.9 starts at 540 and 972; a
            // 200-pixel-tall marker would end at 1172, so its top is pulled back to 880.
            int marginLeft = (int) (tag.getPositionX() * screenWidth);
            int marginTop = (int) (tag.getPositionY() * screenWidth);
            // Keeps the marker inside the square picture.
            if (marginLeft + marker.getMeasuredViewWidth() > screenWidth) {
                marginLeft = screenWidth - marker.getMeasuredViewWidth();
            }
            if (marginTop + marker.getMeasuredViewHeight() > screenWidth) {
                marginTop = screenWidth - marker.getMeasuredViewHeight();
            }
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            // Math.max keeps a marker that is wider or taller than the picture from getting a
            // negative margin; it then starts at the edge.
            params.setMargins(Math.max(marginLeft, 0), Math.max(marginTop, 0), 0, 0);
            labelContainer.addView(marker, params);
        }
    }

    void setPageInfo(int page, int totalPages) {
        // onScroll compares these two values to decide whether another page exists.
        this.pageIndex = page;
        this.totalPages = totalPages;
    }

    void setLoadingFinished(boolean finished) {
        loadingFinished = finished;
    }

    /**
     * Replaces the comments with the first page.
     */
    void addComments(List<Comment> list) {
        // Replacing the whole list also resets showEmptyHint, so a later addComment keeps this
        // page instead of clearing it.
        comments.clear();
        comments.addAll(list);
        showEmptyHint = false;
        adapter.notifyDataSetChanged();
        // Opened from a comment message: the list starts at the first comment, once.
        if (scrollToComment) {
            scrollToComment = false;
            // Header rows come first in ListView positions, so selecting the header count lands on
            // the first comment row.
            listView.setSelection(listView.getHeaderViewsCount());
        }
    }

    void appendComments(List<Comment> list) {
        // Later pages go after the existing rows; unlike addComments, this leaves showEmptyHint
        // and the scroll position alone.
        comments.addAll(list);
        adapter.notifyDataSetChanged();
    }

    /**
     * Loads the first page of comments again.
     */
    public void reloadComments() {
        loadComments(1);
    }

    /**
     * Puts a comment just written at the top of the list, in place of the "no comments" row.
     */
    public void addComment(Comment comment) {
        // The placeholder row is removed before the new comment goes in, so the list never shows
        // both.
        if (showEmptyHint) {
            comments.clear();
            showEmptyHint = false;
        }
        // No redraw happens here; refreshCommentList must be called afterwards to show the new
        // row.
        comments.add(0, comment);
    }

    public void refreshCommentList() {
        adapter.notifyDataSetChanged();
    }

    /**
     * Puts the current user's avatar at the front of the likers after a like, and counts it.
     */
    public void setUserAvatar(String avatarUrl) {
        likeNumLayout.setVisibility(View.VISIBLE);
        likeAvatars.setVisibility(View.VISIBLE);
        int size = getDimenPixelSize(R.dimen.about_copyright_margin);
        int margin = getDimenPixelSize(R.dimen.element_margin_extra_micro);
        // Counted before the check below, so the new avatar is included when deciding whether the
        // row is full.
        likeAvatarsWidth += size + margin;

        DjNetworkImageView avatar = new DjNetworkImageView(activity);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
        avatar.setLayoutParams(params);
        avatar.setImageUrl(avatarUrl);
        ImageView mask = new ImageView(activity);
        mask.setLayoutParams(params);
        mask.setImageResource(R.drawable.avatar_mask_normal);
        RelativeLayout layout = new RelativeLayout(activity);
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(size, size);
        params1.gravity = Gravity.CENTER;
        layout.addView(avatar, params1);
        layout.addView(mask, params1);
        // A full row drops its last avatar, so the row keeps its width.
        if (likeAvatarsWidth >= ScreenUtils.getScreenWidth() - getDimenPixelSize(R.dimen.element_margin_big) - margin
                && likeAvatars.getChildCount() > 0) {
            // The last child is removed because new avatars are inserted at index 0, so the last
            // one is the earliest shown. Example: if the screen is 1080 pixels with a big margin
            // of 30 and a gap of 4, the row counts as full once the width reaches 1046.
            likeAvatars.removeViews(likeAvatars.getChildCount() - 1, 1);
            likeAvatarsWidth -= size + margin;
        }
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.rightMargin = margin;
        // Index 0 puts the new avatar first in the row.
        likeAvatars.addView(layout, 0, layoutParams);

        // Without a loaded share, only the avatar row changes and the count text stays as it was.
        if (shareDetail != null) {
            UserInfo2 user = new UserInfo2();
            user.setAvatar(avatarUrl);
            user.setId(AppSettings.getString("SETTING_USER_ID"));
            // The local share is updated so that later reads of the likers and the count match the
            // screen without a reload.
            shareDetail.getLikeUsers().add(0, user);
            shareDetail.setLikeCount(shareDetail.getLikeCount() + 1);
            likeNum.setText(getString(R.string.like_num, shareDetail.getLikeCount()));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.author_avatar:
            case R.id.author:
                // Taps before the share or its author has loaded are ignored.
                if (shareDetail != null && shareDetail.getUser() != null) {
                    Intent intent = new Intent("com.dorraro.dajia.action.user_center");
                    intent.putExtra("EXTRA_ATTENTION_USERID", shareDetail.getUser().getUserId());
                    startActivity(intent);
                }
                break;
            case R.id.follow_layout: {
                if (shareDetail == null) {
                    break;
                }
                String userId = AppSettings.getString("SETTING_USER_ID");
                String userToken = AppSettings.getString("SETTING_USER_TOKEN");
                // A missing id or token opens login instead of sending a request.
                if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(userToken)) {
                    startActivity(new Intent("com.dorraro.dajia.action.login"));
                } else if (isFollowing) {
                    DjService.getInstance().deleteFollow(userId, userToken, null,
                            shareDetail.getUser().getUserId(), new UnfollowResponseListener2(this),
                            new UnfollowErrorListener2(this));
                } else {
                    DjService.getInstance().addFollow(userId, userToken, null,
                            shareDetail.getUser().getUserId(), new FollowResponseListener2(this),
                            new FollowErrorListener2(this));
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * The delete confirmation: deletes the share; ShareDeleteResponseListener closes the screen.
     */
    @Override
    public void onConfirm() {
        // The popup is hidden before the delete request is sent, not after its reply.
        loadingHelper.hide();
        DjService.getInstance().deleteShaibei(AppSettings.getString("SETTING_USER_ID"),
                AppSettings.getString("SETTING_USER_TOKEN"), shareId,
                new ShareDeleteResponseListener(this), new ShareNoopErrorListener(this));
    }

    @Override
    public void onCancel() {
        loadingHelper.hide();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    /**
     * Asks for the next page when the last row comes into view and the previous page has arrived.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Example: with 10 comment rows plus the header, totalItemCount is 11; when rows 3 to 10
        // are visible, 3 + 8 reaches 11, and page 2 is asked for if pageIndex is below totalPages
        // and no load is pending.
        if (loadingFinished && totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount
                && pageIndex < totalPages) {
            loadComments(pageIndex + 1);
        }
    }

    /**
     * Comment rows; the placeholder comment with id "0" shows the "no comments yet" row.
     */
    class CommentAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return comments.size();
        }

        @Override
        public Object getItem(int position) {
            return comments.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            // Two view types keep the placeholder row and comment rows from being recycled into
            // each other.
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            // A comment with id "0" is the placeholder and gets type 1; every other comment gets
            // type 0.
            return "0".equals(comments.get(position).getId()) ? 1 : 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (getItemViewType(position) == 1) {
                if (convertView == null) {
                    // The placeholder view is built once and reused as it is, since its content
                    // never changes.
                    TextView emptyView = new TextView(activity);
                    emptyView.setGravity(Gravity.CENTER);
                    int padding = getDimenPixelSize(R.dimen.element_margin_big);
                    emptyView.setPadding(padding, padding, padding, padding);
                    emptyView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.blank_comment, 0, 0);
                    emptyView.setText(R.string.share_blank_comment);
                    emptyView.setTextColor(getResources().getColor(R.color.light_grey));
                    convertView = emptyView;
                }
                return convertView;
            }
            ShareCommentView2 commentView;
            if (convertView == null) {
                // A comment view is built only for a new row; it keeps the share id and is stored
                // in the view's tag so that recycled rows can find it.
                commentView = new ShareCommentView2(activity);
                commentView.setShareId(shareId);
                convertView = commentView.getView();
                convertView.setTag(commentView);
            } else {
                commentView = (ShareCommentView2) convertView.getTag();
            }
            // Bound on every call, since a recycled row may still show another comment.
            commentView.bindComment(comments.get(position));
            return convertView;
        }
    }
}
