/*
 * Builds and fills one large-picture feed card for a share. The constructor inflates the card
 * layout, finds its child views and registers this object as the click listener for most of them.
 * bindShare copies a ProductInfo into those views each time it is called: the header, the text
 * with restyled links, the counts, the picture, up to three comments, a category strip, and tag
 * overlays that addTagViews places using buildTagMatrix. onClick turns taps into activity intents
 * or DjService requests whose listeners receive this view. Some taps write state such as expanded
 * text or tag visibility back onto shareItem, so a later bindShare restores it; every tap except
 * the member icons reads shareItem, which bindShare sets.
 */
package com.dorraro.dajia.view.share;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.dorraro.dajia.AppSettings;
import com.dorraro.dajia.DjService;
import com.dorraro.dajia.R;
import com.dorraro.dajia.ScreenUtils;
import com.dorraro.dajia.bean.Comment;
import com.dorraro.dajia.bean.ImageTag;
import com.dorraro.dajia.bean.ProductInfo;
import com.dorraro.dajia.bean.ProductInfo.RecommendType;
import com.dorraro.dajia.bean.SortableCategory;
import com.dorraro.dajia.bean.UserSession;
import com.dorraro.dajia.common.view.DjNetworkImageView;
import com.dorraro.dajia.common.view.LeaveConfirmPopup;
import com.dorraro.dajia.view.ToastUtil;
import com.dorraro.dajia.view.indicator.StepIndicatorView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Implements the volley ErrorListener so the like request can report failures to onErrorResponse.
 * It also implements the popup listener so onConfirm and onCancel receive the confirm popup's
 * choice.
 */
public class BigPicShareView implements View.OnClickListener, com.android.volley.Response.ErrorListener, LeaveConfirmPopup.PopupActionListener {

    boolean isShown = false;

    /**
     * Called by the popup registered in the constructor when the user confirms. It hides the
     * popup, then asks DjService to delete the bound share using the stored user id and token.
     * Success and failure go to listeners that hold this view.
     */
    @Override
    public void onConfirm() {
        loadingDialog.hide();
        String userId = AppSettings.getString("SETTING_USER_ID");
        String token = AppSettings.getString("SETTING_USER_TOKEN");
        DjService.getInstance().deleteShaibei(userId, token, this.shareItem.getShareId(),
                new PublishShareResponseListener(BigPicShareView.this),
                new ShareFetchErrorListener(BigPicShareView.this));
    }

    /**
     * Cancelling only hides the popup; no request is sent.
     */
    @Override
    public void onCancel() {
        loadingDialog.hide();
    }

    /**
     * Restyles the links in the share text.
     */
    private class SeparatorSpan extends ClickableSpan {

        public SeparatorSpan() {
            super();
        }

        /**
         * Does nothing when tapped. The URLSpan it overlays stays in the text, so this span
         * changes only how the range is drawn.
         */
        @Override
        public void onClick(View widget) {
        }

        /**
         * Runs when the text is drawn: it removes the underline and sets the BrandBlue color on
         * each range it covers. It is an inner class so it can read the outer view's context for
         * the color.
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false);
            ds.setColor(context.getResources().getColor(
                    R.color.BrandBlue));
        }
    }

    /**
     * When true, tapping the picture shows or hides the tag overlay instead of opening the detail
     * screen. It is false until setToggleEnabled is called.
     */
    private boolean toggleOnPicClick;
    /**
     * The item last given to bindShare; it is null until the first bind.
     */
    ProductInfo shareItem;
    View rootView;
    Context context;
    TextView shareView;
    private TextView cmtView1;
    private TextView cmtView2;
    private final TextView cmtView3;
    private TextView replyView;
    private View spaceView;
    TextView likeView;
    ImageView likeIconView;
    TextView contentView;
    final View followLayout;
    final TextView followView;
    private TextView userNameView;
    private final TextView infoView;
    private final TextView recommendUserNameView;
    private DjNetworkImageView avatarView;
    private final View memberIconView;
    private final View vipIconView;
    private final View recommendMemberIcon;
    private final View recommendVipIcon;
    private TextView addCommentView;
    /**
     * Shared loader from DjService, used for the main picture; the avatar view is given only a
     * URL.
     */
    com.android.volley.toolbox.ImageLoader imageLoader;
    private NetworkImageView picView;
    /**
     * Looked up lazily the first time a share without a spec list is bound.
     */
    private ImageView localPicView;
    private View localPicLayout;
    private FrameLayout picLabelContainer;
    private FrameLayout labelContainer;
    private final View scrollView;
    private final LinearLayout tagWallContainer;
    private final TextView checkAllView;
    private final ImageView checkAllIconView;
    final View checkAllContainer;
    /**
     * Shows the sending or failed text for pinned items. onClick compares its text to decide
     * whether a tap retries.
     */
    private TextView sendStateView;
    private final View bottomDividerView;
    private View topMaskView;
    private View bottomMaskView;
    private TextView productCountView;

    /**
     * Read only by the picture case in onClick, so it can change between binds without rebinding.
     */
    public void setToggleEnabled(boolean toggleable) {
        toggleOnPicClick = toggleable;
    }

    /**
     * Only turns the divider on; bindShare never hides it, so it stays shown for this card.
     */
    public void showBottomDivider() {
        bottomDividerView.setVisibility(View.VISIBLE);
    }

    /**
     * The layout is inflated with no parent, hence the lint suppression; the root's own layout
     * attributes are not applied by a parent here.
     */
    @SuppressLint("InflateParams")
    public BigPicShareView(Context context) {
        super();

        this.context = context;
        imageLoader = DjService.getImageLoader();

        rootView = LayoutInflater.from(context).inflate(R.layout.list_item_share_big_pic,
                null);
        contentView = (TextView) rootView.findViewById(R.id.content);

        followLayout = rootView.findViewById(R.id.follow_layout);
        followView = (TextView) rootView.findViewById(R.id.follow);
        followView.setOnClickListener(this);
        // LinkMovementMethod lets taps reach the clickable spans in the share text. The view's own
        // click listener is set as well, so taps on the text also go to onClick to expand or
        // collapse it.
        contentView.setMovementMethod(LinkMovementMethod.getInstance());
        contentView.setOnClickListener(this);
        picView = (NetworkImageView) rootView.findViewById(R.id.pic);
        infoView = (TextView) rootView.findViewById(R.id.info);

        userNameView = (TextView) rootView.findViewById(R.id.uname);
        userNameView.setOnClickListener(this);
        recommendUserNameView = (TextView) rootView.findViewById(R.id.uname1);
        recommendUserNameView.setOnClickListener(this);
        avatarView = (DjNetworkImageView) rootView.findViewById(R.id.avatar);
        avatarView.setOnClickListener(this);
        memberIconView = rootView.findViewById(R.id.image_member);
        vipIconView = rootView.findViewById(R.id.image_vip);
        memberIconView.setOnClickListener(this);
        recommendMemberIcon = rootView.findViewById(R.id.image_member1);
        recommendMemberIcon.setOnClickListener(this);
        recommendVipIcon = rootView.findViewById(R.id.image_vip1);
        checkAllView = (TextView) rootView.findViewById(R.id.check_all);
        checkAllIconView = (ImageView) rootView.findViewById(R.id.check_all_icon);
        checkAllContainer = rootView.findViewById(R.id.check_all_container);
        addCommentView = (TextView) rootView.findViewById(R.id.label_add_comment);
        checkAllContainer.setOnClickListener(this);
        picLabelContainer = (FrameLayout) rootView.findViewById(R.id.pic_label_container);
        labelContainer = (FrameLayout) rootView.findViewById(R.id.label_container);
        scrollView = rootView.findViewById(R.id.scrollview);
        tagWallContainer = (LinearLayout) rootView.findViewById(R.id.tag_wall_container);
        sendStateView = (TextView) rootView.findViewById(R.id.send_state);
        addCommentView.setOnClickListener(this);

        // Makes the picture area as tall as the screen is wide, a square. This matches
        // addTagViews, which scales both tag coordinates by the screen width.
        picLabelContainer.getLayoutParams().height = ScreenUtils.getScreenWidth();
        shareView = (TextView) rootView.findViewById(R.id.share);
        shareView.setOnClickListener(this);
        // The reply child gets its listener here, before replyView is assigned below; both refer
        // to the same view.
        rootView.findViewById(R.id.reply).setOnClickListener(this);
        spaceView = rootView.findViewById(R.id.space);
        topMaskView = rootView.findViewById(R.id.top_mask);
        bottomMaskView = rootView.findViewById(R.id.buttom_mask);
        bottomDividerView = rootView.findViewById(R.id.bottom_divider);


        cmtView1 = (TextView) rootView.findViewById(R.id.cmt1);
        cmtView2 = (TextView) rootView.findViewById(R.id.cmt2);
        cmtView3 = (TextView) rootView.findViewById(R.id.cmt3);
        replyView = (TextView) rootView.findViewById(R.id.reply);
        likeView = (TextView) rootView.findViewById(R.id.like);
        likeIconView = (ImageView) rootView.findViewById(R.id.like_icon);
        rootView.findViewById(R.id.icon_container).setOnClickListener(this);
        sendStateView.setOnClickListener(this);


        // The root is routed to onClick too; its id decides which case, if any, runs.
        rootView.setOnClickListener(this);

        picView.setOnClickListener(this);

        localPicLayout = rootView.findViewById(R.id.local_pic_layout);

        productCountView = (TextView) rootView.findViewById(R.id.product_count);


        scaleAnimation = AnimationUtils.loadAnimation(context, R.anim.scale_anim);

        // The confirm popup reports back through onConfirm and onCancel.
        loadingDialog = new LeaveConfirmPopup(this.context);
        loadingDialog.setActionListener(this);
        // The padding fields are declared further down with zero initializers, but Java runs those
        // before this constructor body, so the values set here are the ones kept.
        initPaddings();
    }

    /**
     * Converts 10dp and 16dp to pixels. addTagViews subtracts them from a tag's anchor point, so
     * the indicator's origin sits left of and above that point.
     */
    private void initPaddings() {

        horizontalPadding = (int) ScreenUtils.dpToPx(10, context);
        verticalPadding = (int) ScreenUtils.dpToPx(16, context);
    }

    /**
     * Can be called again on the same card. labelContainer and tagWallContainer are cleared before
     * new children are added, so earlier tags and chips don't pile up.
     */
    public void bindShare(ProductInfo product) {
        labelContainer.removeAllViews();
        shareItem = product;

        // A count of zero hides the label; otherwise the count is formatted into the product_count
        // string using the CHINA locale.
        if (shareItem.getRatingCount() == 0) {
            productCountView.setVisibility(View.GONE);
        } else {
            productCountView.setText(String.format(Locale.CHINA, context.getString(R.string.product_count), shareItem.getRatingCount()));
            productCountView.setVisibility(View.VISIBLE);
        }
        // A pinned item is shown as pending: masks over the card, greyed add-comment text and a
        // send-state label. The label shows red failed text when the item is also deleted, and
        // otherwise the sending text that onClick checks before retrying.
        if (product.getPinned()) {
            topMaskView.setVisibility(View.VISIBLE);
            bottomMaskView.setVisibility(View.VISIBLE);
            addCommentView.setTextColor(context.getResources().getColor(R.color.light_grey));

            sendStateView.setVisibility(View.VISIBLE);
            if (product.getDeleted()) {
                sendStateView.setTextColor(context.getResources().getColor(R.color.brand_red));
                sendStateView.setText(R.string.send_failed);
            } else {
                sendStateView.setTextColor(context.getResources().getColor(R.color.light_grey));
                sendStateView.setText(context.getString(R.string.sending));
            }
        } else {
            sendStateView.setVisibility(View.GONE);
            topMaskView.setVisibility(View.GONE);
            bottomMaskView.setVisibility(View.GONE);
            addCommentView.setTextColor(context.getResources().getColor(R.color.blue_text));
        }

        // Kept in htmlContent so the expand or collapse tap can rebuild the same styled text.
        htmlContent = product.getBrand();
        // The cast relies on Html.fromHtml returning a mutable spannable, which setSpan below
        // needs.
        Spannable spannableString = (Spannable) Html.fromHtml(htmlContent);
        URLSpan[] urls = spannableString.getSpans(0, spannableString.length(),
                URLSpan.class);
        // Each link range gets a SeparatorSpan over the same start and end with no flags, which
        // changes only how links look.
        for (URLSpan span : urls) {
            spannableString.setSpan(new SeparatorSpan(),
                    spannableString.getSpanStart(span),
                    spannableString.getSpanEnd(span), 0);
        }
        contentView.setText(spannableString);
        if (TextUtils.isEmpty(spannableString)) {
            contentView.setVisibility(View.GONE);
        } else {
            contentView.setVisibility(View.VISIBLE);
        }
        // A selected item means expanded text: up to 100 lines with the retract label. Otherwise
        // the text gets 5 lines and the check_all label, and onClick compares against that label
        // to know the current state.
        if (shareItem.getSelected()) {
            contentView.setMaxLines(100);
            checkAllIconView
                    .setImageResource(R.drawable.icon_share_checkall_close);
            checkAllView.setText(contentView.getResources().getString(
                    R.string.retract));
        } else {
            checkAllIconView.setImageResource(R.drawable.icon_share_checkall);
            contentView.setMaxLines(5);
            checkAllView.setText(contentView.getResources().getString(
                    R.string.check_all));
        }

        // The visible flag holds the overlay state that the picture tap toggles when
        // toggleOnPicClick is set.
        if (shareItem.getVisible()) {
            labelContainer.setVisibility(View.VISIBLE);
        } else {
            labelContainer.setVisibility(View.GONE);
        }


        // Hidden on every bind; whether it is shown again is left to ShareTextExpandRunnable.
        // Because the runnable is posted, it runs on contentView's queue after this method
        // returns.
        checkAllContainer.setVisibility(View.GONE);
        contentView.post(new ShareTextExpandRunnable(this));


        // Not recommended, or weight 2 with any type but global, gives the normal header. Global,
        // group and label recommendations use the second name view, the info text and the second
        // icon pair. Any other type leaves the header as the previous bind set it. Example: a
        // group recommendation with weight 2 still gets the normal header.
        if (shareItem.getRecommendType() == RecommendType.NOT_RECOMMEND
                || (shareItem.getWeight() == 2 && shareItem.getRecommendType() != RecommendType.GLOBLE_RECOMMEND)) {
            showNormalUser();
        } else if (shareItem.getRecommendType() == RecommendType.GLOBLE_RECOMMEND
                || shareItem.getRecommendType() == RecommendType.GROUP_RECOMMEND
                || shareItem.getRecommendType() == RecommendType.LABEL_RECOMMEND) {
            userNameView.setVisibility(View.GONE);
            recommendUserNameView.setVisibility(View.VISIBLE);
            recommendUserNameView.setText(product.getDefaultSku().getNickname());
            infoView.setVisibility(View.VISIBLE);
            recommendUserNameView.setText(product.getDefaultSku().getNickname());

            memberIconView.setVisibility(View.GONE);
            vipIconView.setVisibility(View.GONE);

            recommendMemberIcon.setVisibility(shareItem.getDefaultSku().isMember() ? View.VISIBLE : View.GONE);
            recommendVipIcon.setVisibility(shareItem.getDefaultSku().isVip() ? View.VISIBLE : View.GONE);
        }

        // Sets the hint for the three recommendation types. In the weight-2 case above,
        // showNormalUser has hidden infoView, so the text is set but not seen.
        switch (shareItem.getRecommendType()){
            case GLOBLE_RECOMMEND:
                infoView.setText(context.getString(R.string.recommend_hint));
                break;
            case GROUP_RECOMMEND:
                infoView.setText(context.getString(R.string.subject_recommend_hint2));
                break;
            case LABEL_RECOMMEND:
                infoView.setText(R.string.label_recommend);
                break;
        }



        // A rating of zero means not collected. The selected state set here is what the share tap
        // later reads to choose between delete and add.
        shareView.setText(context.getString(R.string.collect));
        shareView.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.icon_favorites), null, null, null);
        if (shareItem.getRating() == 0) {
            shareView.setSelected(false);
            shareView.setText(context.getString(R.string.collect));
        } else {
            shareView.setSelected(true);
            shareView.setText(R.string.collect_already);
        }

        // The followed style applies for weight 1 or 2, a featured item, or when the stored user
        // id matches the author's. Of these, only weight 2 on a non-featured item by another user
        // keeps the button visible. Example: weight 0, not featured, another author gives the red
        // add-follow button.
        if (product.getWeight() == 1 || product.getWeight() == 2 || product.getFeatured() || AppSettings.getString("SETTING_USER_ID").equals(shareItem.getDefaultSku().getUserId())) {
            followLayout.setBackgroundResource(R.drawable.icon_guanzhu_background_yes);
            followView.setTextColor(context.getResources().getColor(R.color.des_text));
            followView.setText(context.getString(R.string.followed));
            if (product.getWeight() == 1 || product.getFeatured() || AppSettings.getString("SETTING_USER_ID").equals(shareItem.getDefaultSku().getUserId())) {
                followLayout.setVisibility(View.GONE);
            } else {
                followLayout.setVisibility(View.VISIBLE);
            }
        } else {
            followLayout.setBackgroundResource(R.drawable.icon_guanzhu_background_no);
            followLayout.setVisibility(View.VISIBLE);
            followView.setTextColor(context.getResources().getColor(R.color.circle_red));
            followView.setText(context.getString(R.string.add_follow));
        }
        // Stock is shown as the comment count and sold as the like count; zero shows a fixed label
        // string instead of a number.
        replyView.setText(product.getStock() == 0 ? "评论" : product.getStock()
                + "");
        likeView.setText(product.getSold() == 0 ? "喜欢" : product.getSold() + "");

        // Appends a 100 by 100 resize query to the avatar URL, joined with & when the URL already
        // has a query and with ? otherwise. Example: a.jpg becomes a.jpg?imageView2/2/w/100/h/100,
        // and a.jpg?v=1 becomes a.jpg?v=1&imageView2/2/w/100/h/100.
        StringBuilder builder = new StringBuilder();
        if (shareItem.getDefaultSku().getAvatar().contains("?")) {
            builder.append(String.format("&imageView2/2/w/%d/h/%d", 100, 100));
        } else {
            builder.append(String.format("?imageView2/2/w/%d/h/%d", 100, 100));
        }
        avatarView.setImageUrl(shareItem.getDefaultSku().getAvatar() + builder.toString());
        // The on-sale flag drives the selected state of both the like text and its icon.
        if (product.getOnSale()) {
            likeView.setSelected(true);
            likeIconView.setSelected(true);
        } else {
            likeView.setSelected(false);
            likeIconView.setSelected(false);
        }

        // The width left inside the small margin on both sides.
        final int screenWidth = ScreenUtils.getScreenWidth() - contentView.getResources().getDimensionPixelSize(R.dimen.element_margin_small) * 2;
        if (product.getSpecList() != null && product.getSpecList().size() > 0) {
            // The URL is the first spec's label. r is a quarter of the inner width in integer
            // math, and 3r is requested for both sides. Example: a 1080 px screen with 16 px
            // margins gives 1048, r = 262, and a request of 786 by 786. This query always starts
            // with a ?, unlike the avatar URL.
            int r = 100 * screenWidth / 400;
            picView.setImageUrl(product.getSpecList().get(0).getLabel()
                    + String.format("?imageView2/2/w/%d/h/%d", r * 3, r * 3), imageLoader);
            if (localPicView != null && localPicView.getVisibility() == View.VISIBLE) {
                localPicView.setVisibility(View.GONE);
            }
        } else {
            // Without specs, the picture comes from the item's in-memory bitmap.
            localPicLayout.setVisibility(View.VISIBLE);
            if (localPicView == null) {
                localPicView = (ImageView) rootView.findViewById(R.id.local_pic);
            }
            localPicView.setImageBitmap(product.getImage());
            localPicView.setVisibility(View.VISIBLE);
        }

        // Shows up to three related comments, one per text view; with three or more entries, only
        // the first three appear. Each line is the share_cmt_in_list template filled with the
        // nickname and content, then parsed as HTML.
        if (product.getRelatedProducts() != null && product.getRelatedProducts().size() != 0) {
            if (product.getRelatedProducts().size() == 1) {
                spaceView.setVisibility(View.VISIBLE);
                cmtView1.setVisibility(View.VISIBLE);
                cmtView2.setVisibility(View.GONE);
                cmtView3.setVisibility(View.GONE);
                if( product.getRelatedProducts().size()>0) {
                    Comment comment = product.getRelatedProducts().get(0);
                    cmtView1.setText(Html.fromHtml(contentView.getResources().getString(R.string.share_cmt_in_list, comment.getUser().getNickname(), comment.getContent())));
                }
            } else if (product.getRelatedProducts().size() == 2) {
                cmtView1.setVisibility(View.VISIBLE);
                cmtView2.setVisibility(View.VISIBLE);
                cmtView3.setVisibility(View.GONE);
                spaceView.setVisibility(View.VISIBLE);
                if( product.getRelatedProducts().size()>0) {
                    Comment comment = product.getRelatedProducts().get(0);
                    cmtView1.setText(Html.fromHtml(contentView.getResources().getString(R.string.share_cmt_in_list, comment.getUser().getNickname(), comment.getContent())));
                }
                if( product.getRelatedProducts().size()>1) {
                    Comment comment = product.getRelatedProducts().get(1);
                    cmtView2.setText(Html.fromHtml(contentView.getResources().getString(R.string.share_cmt_in_list, comment.getUser().getNickname(), comment.getContent())));
                }
            } else {
                cmtView1.setVisibility(View.VISIBLE);
                cmtView2.setVisibility(View.VISIBLE);
                cmtView3.setVisibility(View.VISIBLE);
                spaceView.setVisibility(View.VISIBLE);
                if( product.getRelatedProducts().size()>0) {
                    Comment comment = product.getRelatedProducts().get(0);
                    cmtView1.setText(Html.fromHtml(contentView.getResources().getString(R.string.share_cmt_in_list, comment.getUser().getNickname(), comment.getContent())));
                }
                if( product.getRelatedProducts().size()>1) {
                    Comment comment = product.getRelatedProducts().get(1);
                    cmtView2.setText(Html.fromHtml(contentView.getResources().getString(R.string.share_cmt_in_list, comment.getUser().getNickname(), comment.getContent())));
                }
                if( product.getRelatedProducts().size()>2) {
                    Comment comment = product.getRelatedProducts().get(2);
                    cmtView3.setText(Html.fromHtml(contentView.getResources().getString(R.string.share_cmt_in_list, comment.getUser().getNickname(), comment.getContent())));
                }
            }
        } else {
            cmtView1.setVisibility(View.GONE);
            cmtView2.setVisibility(View.GONE);
            cmtView3.setVisibility(View.GONE);
            spaceView.setVisibility(View.GONE);
        }


        // This runs after the comment block, so its spaceView setting wins: the space shows only
        // when there are no categories. The strip is shown whenever the list is non-empty, and
        // entries skipped below still count toward that.
        List<SortableCategory> categories = product.getCategoryTree();
        if (categories.size() > 0) {
            scrollView.setVisibility(View.VISIBLE);
            spaceView.setVisibility(View.GONE);
        } else {
            scrollView.setVisibility(View.GONE);
            spaceView.setVisibility(View.VISIBLE);
        }
        tagWallContainer.removeAllViews();
        for (int i = 0, j = categories.size(); i < j; i++) {
            SortableCategory category = categories.get(i);
            if (category.getRank() == 0x0001 || category.getRank() == 0x0009) {
                continue;
            }
            // Each chip is built in code with a pixel text size from a dimension, the tag
            // background, a fixed height from a dimension and a small right margin. Its listener
            // receives this view and the category.
            TextView categoryView = new TextView(context);
            categoryView.setText(category.getName());
            categoryView.setTextColor(context.getResources().getColor(R.color.light_grey));
            categoryView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.text_size_extra_middle));
            categoryView.setBackgroundResource(R.drawable.share_tag_shape);
            categoryView.setPadding(context.getResources().getDimensionPixelSize(R.dimen.element_margin_small), context.getResources().getDimensionPixelSize(R.dimen.element_margin_2dp), context.getResources().getDimensionPixelSize(R.dimen.element_margin_small), 0);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, context.getResources().getDimensionPixelOffset(R.dimen.element_margin_25dp));
            layoutParams.setMargins(0, 0, context.getResources().getDimensionPixelSize(R.dimen.element_margin_extra_micro), 0);
            categoryView.setLayoutParams(layoutParams);
            categoryView.setOnClickListener(new ShareLabelClickListener(this, category));
            tagWallContainer.addView(categoryView);
        }


        // Tags come last and go into labelContainer, which was cleared at the start of this
        // method.
        addTagViews();
    }

    /**
     * Shows the plain name with the author's member and vip icons, and hides the recommendation
     * name, the info text and the second icon pair.
     */
    private void showNormalUser() {
        userNameView.setVisibility(View.VISIBLE);
        recommendUserNameView.setVisibility(View.GONE);
        userNameView.setText(shareItem.getDefaultSku().getNickname());
        infoView.setVisibility(View.GONE);

        recommendMemberIcon.setVisibility(View.GONE);
        recommendVipIcon.setVisibility(View.GONE);

        memberIconView.setVisibility(shareItem.getDefaultSku().isMember() ? View.VISIBLE : View.GONE);
        vipIconView.setVisibility(shareItem.getDefaultSku().isVip() ? View.VISIBLE : View.GONE);
    }

    /**
     * Turns each row from buildTagMatrix into one StepIndicatorView placed over the square
     * picture. Within a row, columns 0 and 1, 2 and 3, and 4 and 5 each merge into one line, built
     * from the first comma field of each entry and joined by a space. The middle line gets a fixed
     * suffix only when column 3 is set.
     */
    private void addTagViews() {

        // Serves as both the width and the height of the picture area, since the constructor made
        // it square.
        final int screenWidth = ScreenUtils.getScreenWidth();

        String[][] tags = buildTagMatrix();
        for (int i = 0; i < tags.length; i++) {
            String[] tagRow = tags[i];
            String otherTopTags = null, otherBottomTags = null;
            String priceTopTags = null, priceBottomTags = null;
            String detailTopTags = null, detailBottomTags = null;
            if (!TextUtils.isEmpty(tagRow[0])) {
                otherTopTags = tagRow[0].split(",")[0];
            }
            if (!TextUtils.isEmpty(tagRow[1])) {
                if (otherTopTags == null) {
                    otherTopTags = "";
                }
                otherTopTags += (" " + tagRow[1].split(",")[0]);
                otherTopTags = otherTopTags.trim();
            }
            if (!TextUtils.isEmpty(tagRow[2])) {
                priceTopTags = tagRow[2].split(",")[0];
            }
            if (!TextUtils.isEmpty(tagRow[3])) {
                if (priceTopTags == null) {
                    priceTopTags = "";
                }
                priceTopTags += (" " + tagRow[3].split(",")[0]);
                priceTopTags = priceTopTags.trim();
                priceTopTags += "元";
            }
            if (!TextUtils.isEmpty(tagRow[4])) {
                detailTopTags = tagRow[4].split(",")[0];
            }
            if (!TextUtils.isEmpty(tagRow[5])) {
                if (detailTopTags == null) {
                    detailTopTags = "";
                }
                detailTopTags += (" " + tagRow[5].split(",")[0]);
                detailTopTags = detailTopTags.trim();
            }
            String positionX = "0";
            String positionY = "0";
            // The anchor comes from the first non-empty entry in the row, using its second and
            // third comma fields, so the first field must contain no comma. A row with no entries
            // keeps 0, 0, but such a row ends the loop below.
            for (String tag : tagRow) {
                if (!TextUtils.isEmpty(tag)) {
                    positionX = tag.split(",")[1];
                    positionY = tag.split(",")[2];
                    break;
                }
            }
            // Empty lines are dropped. Example: column 0 "Red,0.2,0.3" and column 3 "99,0.2,0.3"
            // give the lines "Red" and "99" plus the suffix, anchored at 0.2, 0.3.
            List<String> tagInfos = new ArrayList<String>();
            if (!TextUtils.isEmpty(otherTopTags)) {
                tagInfos.add(otherTopTags);
            }
            if (!TextUtils.isEmpty(priceTopTags)) {
                tagInfos.add(priceTopTags);
            }
            if (!TextUtils.isEmpty(detailTopTags)) {
                tagInfos.add(detailTopTags);
            }
            FrameLayout.LayoutParams params = null;
            StepIndicatorView stepIndicatorView = null;
            int marginLeft = 0;
            int marginTop = 0;
            // One to three lines build an indicator with that many lines. The offset is the
            // fraction times the screen width, minus the padding. Example: x 0.2 and y 0.3 on a
            // 1080 px width, with paddings of 30 and 48 px, give left 186 and top 276.
            switch (tagInfos.size()) {
                case 1:
                    params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                    stepIndicatorView = new StepIndicatorView(context, tagInfos.get(0));
                    marginLeft = (int) (Float.parseFloat(positionX) * screenWidth - horizontalPadding);
                    marginTop = (int) (Float.parseFloat(positionY) * screenWidth - verticalPadding);
                    break;
                case 2:
                    params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                    stepIndicatorView = new StepIndicatorView(context, tagInfos.get(0),
                            tagInfos.get(1));
                    marginLeft = (int) (Float.parseFloat(positionX) * screenWidth - horizontalPadding);
                    marginTop = (int) (Float.parseFloat(positionY) * screenWidth - verticalPadding);
                    break;
                case 3:
                    params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                    stepIndicatorView = new StepIndicatorView(context, tagInfos.get(0),
                            tagInfos.get(1), tagInfos.get(2));
                    marginLeft = (int) (Float.parseFloat(positionX) * screenWidth - horizontalPadding);
                    marginTop = (int) (Float.parseFloat(positionY) * screenWidth - verticalPadding);
                    break;
                default:
                    // rows are filled in order, so the first empty row ends the tags
                    return;
            }
            // Clamps the indicator's reported size to fit inside the square, then floors the
            // offsets at zero. Zero wins when the indicator is larger than the picture, so its
            // left or top edge stays visible.
            if (marginLeft + stepIndicatorView.getMeasuredViewWidth() > screenWidth) {

                marginLeft = screenWidth - stepIndicatorView.getMeasuredViewWidth();
            }
            if (marginTop + stepIndicatorView.getMeasuredViewHeight() > screenWidth) {
                marginTop = screenWidth - stepIndicatorView.getMeasuredViewHeight();
            }
            if (marginLeft < 0) {
                marginLeft = 0;
            }
            if (marginTop < 0) {
                marginTop = 0;
            }
            params.setMargins(marginLeft, marginTop, 0, 0);
            labelContainer.addView(stepIndicatorView, params);
        }
    }

    Animation scaleAnimation;


    /**
     * The confirm popup created in the constructor; onConfirm and onCancel both hide it.
     */
    private LeaveConfirmPopup loadingDialog;


    /**
     * The inflated root, which the caller places on screen.
     */
    public View getView() {
        return rootView;
    }

    /**
     * Brand HTML from the last bind, reused when the text is expanded or collapsed.
     */
    private String htmlContent;

    /**
     * Pixel offsets set by initPaddings; these zero initializers run before the constructor body,
     * so they don't undo it.
     */
    private int horizontalPadding = 0;
    private int verticalPadding = 0;

    /**
     * Dispatches on the tapped view's id. Every case except the member icons reads shareItem.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.pic:
                if (!toggleOnPicClick) {
                    // Pending or failed items don't open the detail screen.
                    if (shareItem.getDeleted() || shareItem.getPinned()) {
                        return;
                    }
                    Intent intent = new Intent("com.dorraro.dajia.action.share_detail");
                    intent.putExtra("EXTRA_SHARE_ID", shareItem.getShareId());
                    v.getContext().startActivity(intent);
                } else {
                    // Flips the stored flag, so a later bindShare restores the same overlay state.
                    shareItem.setVisible(!shareItem.getVisible());
                    labelContainer.setVisibility(shareItem.getVisible() ? View.VISIBLE : View.GONE);
                }
                break;
            case R.id.avatar:
            case R.id.uname1:
            case R.id.uname:
                // All three header views open the author's user center, keyed by the sku's user
                // id.
                Intent intent = new Intent("com.dorraro.dajia.action.user_center");
                intent.putExtra("EXTRA_ATTENTION_USERID", shareItem.getDefaultSku().getUserId());
                v.getContext().startActivity(intent);
                break;
            case R.id.reply:
                intent = new Intent("com.dorraro.dajia.action.share_detail");
                intent.putExtra("EXTRA_SHARE_ID", shareItem.getShareId());
                // Same detail intent as the picture, plus a flag asking it to scroll to the
                // comments.
                intent.putExtra("EXTRA_SCROLL_TO_COMMENT", true);

                v.getContext().startActivity(intent);
                break;
            case R.id.icon_container:
                // A like requires a stored user id; without one, the login screen opens and
                // nothing is sent.
                String userId = AppSettings.getString("SETTING_USER_ID");
                String token = AppSettings.getString("SETTING_USER_TOKEN");
                if (TextUtils.isEmpty(userId)) {
                    intent = new Intent("com.dorraro.dajia.action.login");
                    v.getContext().startActivity(intent);
                    return;
                }
                // The request always uses "add" and sends errors to this view's onErrorResponse
                // callback, so it shows a network toast.
                String operation = "add";
                DjService.getInstance().likeShaibei(userId, token,
                        operation,
                        shareItem.getShareId(),
                        new ShareLikeResponseListener(
                                BigPicShareView.this),
                        this);
                break;
            case R.id.share:
                // Collect needs a login too. It reads shareView's selected state, set in bindShare
                // from the rating, and sends delete when already collected and add otherwise.
                userId = AppSettings.getString("SETTING_USER_ID");
                token = AppSettings.getString("SETTING_USER_TOKEN");
                if (TextUtils.isEmpty(userId)) {
                    intent = new Intent("com.dorraro.dajia.action.login");
                    v.getContext().startActivity(intent);
                    return;
                }
                ShareSubmitErrorListener errorListener = new ShareSubmitErrorListener(
                        BigPicShareView.this);
                ShareCollectResponseListener successListener = new ShareCollectResponseListener(
                        BigPicShareView.this);
                if (shareView.isSelected()) {
                    DjService.getInstance().favoriteShaibei(userId, token,
                            shareItem.getShareId(),
                            "delete",
                            successListener,
                            errorListener);
                } else {
                    DjService.getInstance().favoriteShaibei(userId, token,
                            shareItem.getShareId(),
                            "add",
                            successListener,
                            errorListener);
                }
                break;
            case R.id.label_add_comment:
                intent = new Intent("com.dorraro.dajia.action.share_detail");
                intent.putExtra("EXTRA_SHARE_ID", shareItem.getShareId());
                // Opens the detail screen with a flag asking it to start a reply.
                intent.putExtra("EXTRA_SHARE_CALL_REPLY", true);
                v.getContext().startActivity(intent);
                break;
            case R.id.send_state:
                // Acts only when the label doesn't show the sending text, which is the failed
                // state set in bindShare. The item is then marked deleted and unpinned before
                // SharePublisher.publish is called.
                if (!context.getString(R.string.sending).equals(sendStateView.getText().toString())) {
                    shareItem.setDeleted(true);
                    shareItem.setPinned(false);
                    SharePublisher.publish();
                }
                break;
            case R.id.container:
                // Same rule as the picture tap: pending or failed items stay put.
                if (shareItem.getDeleted() || shareItem.getPinned()) {
                    return;
                }
                intent = new Intent("com.dorraro.dajia.action.share_detail");
                intent.putExtra("EXTRA_SHARE_ID", shareItem.getShareId());
                v.getContext().startActivity(intent);
                break;
            case R.id.check_all_container:
            case R.id.content:
                // The label text holds the state: check_all means collapsed, so the tap expands to
                // 100 lines; otherwise it collapses to 5. The choice is stored on shareItem for
                // the next bind, and the text is rebuilt from htmlContent as in bindShare.
                if (contentView.getResources().getString(R.string.check_all)
                        .equals(checkAllView.getText().toString())) {
                    contentView.setMaxLines(100);
                    checkAllIconView
                            .setImageResource(R.drawable.icon_share_checkall_close);
                    checkAllView.setText(contentView.getResources().getString(
                            R.string.retract));
                    shareItem.setSelected(true);
                } else {
                    contentView.setMaxLines(5);
                    checkAllIconView
                            .setImageResource(R.drawable.icon_share_checkall);
                    checkAllView.setText(contentView.getResources().getString(
                            R.string.check_all));
                    shareItem.setSelected(false);
                }
                Spannable spannableString = (Spannable) Html
                        .fromHtml(htmlContent);
                URLSpan[] urls = spannableString.getSpans(0,
                        spannableString.length(), URLSpan.class);
                for (URLSpan span : urls) {
                    spannableString.setSpan(new SeparatorSpan(),
                            spannableString.getSpanStart(span),
                            spannableString.getSpanEnd(span), 0);
                }
                contentView.setText(spannableString);
                contentView.invalidate();
                break;
            case R.id.follow:
                // Follow reads the login from UserSession, while the like and collect taps read
                // AppSettings.
                userId = UserSession.getInstance().getUserId();
                token = UserSession.getInstance().getToken();
                if (TextUtils.isEmpty(userId)) {
                    Intent intent2 = new Intent("com.dorraro.dajia.action.login");
                    v.getContext().startActivity(intent2);
                    return;
                }
                // Weight 1 or 2 counts as already followed, as in bindShare, so the tap unfollows;
                // any other weight follows. Each path uses its own listener pair, both holding
                // this view.
                if (shareItem.getWeight() == 1 || shareItem.getWeight() == 2) {
                    DjService.getInstance().deleteFollow(userId, token, "",
                            shareItem.getDefaultSku().getUserId(),
                            new ShareUnfollowResponseListener(BigPicShareView.this),
                            new ShareDeleteErrorListener(BigPicShareView.this));
                } else {
                    DjService.getInstance().addFollow(userId, token, "",
                            shareItem.getDefaultSku().getUserId(),
                            new ShareCardFollowSuccessListener(
                                    BigPicShareView.this),
                            new NetworkErrorListener2(BigPicShareView.this));
                }
                break;
            // Only the two member icons are registered for this case; the vip icons have no
            // listener.
            case R.id.image_member:
            case R.id.image_member1:
                Intent intent3 = new Intent("com.dorraro.dajia.action.web");
                intent3.putExtra("EXTRA_WEBURL", "http://h5.shop.example/dj/hybrid/common/index.html#hybrid/app/my_point/page/member.js");
                memberIconView.getContext().startActivity(intent3);
                break;


        }
    }

    /**
     * Error callback for the like request, which passes this view as its error listener. Any
     * failure shows the same short network-error toast.
     */
    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        ToastUtil.getInstance().showShort(R.string.network_error);
    }

    /**
     * Groups up to the first 40 image tags into a 40 by 6 table. Each distinct caption gets the
     * next row in order of first appearance, and the tag type minus one picks the column. At most
     * 40 tags means at most 40 captions, so the row index stays in range. Cells hold the url, x
     * and y joined by commas, and unset cells stay null.
     */
    private String[][] buildTagMatrix() {
        List<ImageTag> allTags = shareItem.getImageTags();
        List<ImageTag> selectedTags = null;
        if (allTags.size() > 40) {
            selectedTags = allTags.subList(0, 40);
        } else {
            selectedTags = allTags;
        }
        List<String> tagsAxes = new ArrayList<String>();
        String tags[][] = new String[40][6];
        for (ImageTag tag : selectedTags) {
            if (!tagsAxes.contains(tag.getCaption())) {
                tagsAxes.add(tag.getCaption());
            }
            int x = tagsAxes.indexOf(tag.getCaption());
            int y = tag.getType() - 1;


            // Types outside 1 to 6 fall into column 0, and a later tag with the same caption and
            // column replaces the earlier cell. Example: captions a (type 1), a (type 3) and b
            // (type 2) fill [0][0], [0][2] and [1][1].
            if (y < 0 || y > 5) {
                y = 0;
            }

            String positionX = tag.getUrl() + "," + tag.getPositionX() + "," + tag.getPositionY();
            tags[x][y] = positionX;

        }
        return tags;
    }
}
