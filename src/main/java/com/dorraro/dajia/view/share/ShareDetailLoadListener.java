/*
 * Handles the share-detail JSON reply and renders the whole detail screen from it. On code 10000
 * the data is parsed into fragment.shareDetail, then the fragment's views are filled in order:
 * follow button, first image, HTML body, tag wall, liked-user avatars, author row, the host
 * activity's like/favorite state and share payload, and the product strip. Child click listeners
 * get this object and reach the fragment through its fragment field. Rendering stops early when
 * the fragment is not attached or the share has no user; any other code only toasts the server's
 * msg.
 */
package com.dorraro.dajia.view.share;

import android.text.Html;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.style.URLSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.toolbox.NetworkImageView;
import com.dorraro.dajia.AppSettings;
import com.dorraro.dajia.DjService;
import com.dorraro.dajia.JsonUtils;
import com.dorraro.dajia.R;
import com.dorraro.dajia.ResponseParser;
import com.dorraro.dajia.ScreenUtils;
import com.dorraro.dajia.TimeFormatter;
import com.dorraro.dajia.bean.ShopInfo;
import com.dorraro.dajia.bean.SortableCategory;
import com.dorraro.dajia.bean.SpecItem;
import com.dorraro.dajia.bean.UserInfo2;
import com.dorraro.dajia.view.ToastUtil;

import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

/**
 * 加载帖子详情数据回调函数
 */
class ShareDetailLoadListener implements Response.Listener<JSONObject> {

    /**
     * Shared by every child listener created here, which read it as parent.fragment.
     */
    final ShareDetailFragment fragment;

    ShareDetailLoadListener(ShareDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(JSONObject response) {
        int code = JsonUtils.getInt(response, "code");
        if (code == 10000) {
            // shareDetail is assigned first; loadProducts and loadLabelNames are called right
            // after it, before any view is touched.
            fragment.shareDetail = ResponseParser.parseProductInfo(JsonUtils.getJsonObject(response, "data"));
            fragment.loadProducts();
            fragment.loadLabelNames();
            //是否是被关注用户
            if (fragment.shareDetail.getFollowStatus() == 1 || fragment.shareDetail.isOwnShare() || AppSettings.getString("SETTING_USER_ID").equals(fragment.shareDetail.getUser().getUserId())) {
                // Hidden when getFollowStatus() is 1, the share is marked own, or the id stored
                // under SETTING_USER_ID equals the author's id; otherwise the unfollowed look is
                // shown.
                fragment.followLayout.setVisibility(View.GONE);
            } else {
                fragment.followLayout.setBackgroundResource(R.drawable.icon_guanzhu_background_no);
                // getString needs an attached fragment and throws IllegalStateException otherwise,
                // hence the check before setting the label.
                if (fragment.isAdded()) {
                    fragment.follow.setText(fragment.getString(R.string.add_follow));
                }
            }
            // A reply arriving after the fragment was detached stops here: shareDetail and the
            // follow button are already updated, but nothing below runs.
            if (!fragment.isAdded()) {
                return;
            }
            if (null != fragment.shareDetail) {
                List<SpecItem> images = fragment.shareDetail.getImages();
                // Only the first image is shown; with an empty list the image view keeps whatever
                // it had.
                if (images.size() > 0) {
                    SpecItem image = images.get(0);
                    fragment.image.setImageUrl(image.getLabel());
                }
                fragment.renderTagWall();
                // The body HTML becomes spans; for each link found, a URLSpan with an empty URL
                // whose onClick just calls super is set over the same start and end.
                Spannable style = (Spannable) Html.fromHtml(fragment.shareDetail.getContent());
                URLSpan[] urls = style.getSpans(0, style.length(), URLSpan.class);
                for (URLSpan span : urls) {
                    style.setSpan(new URLSpan("") {
                        @Override
                        public void onClick(View widget) {
                            super.onClick(widget);
                        }
                    }, style.getSpanStart(span), style.getSpanEnd(span), 0);
                }
                fragment.imageAbstract.setText(style);
                List<SortableCategory> tags = fragment.shareDetail.getTags();
                // Visibility follows the full tag count, before ranks 1 and 9 are skipped, so a
                // list holding only such tags leaves the scroll view visible with no labels.
                if (tags.size() > 0) {
                    fragment.scrollView.setVisibility(View.VISIBLE);
                } else {
                    fragment.scrollView.setVisibility(View.GONE);
                }
                // Cleared first so a repeated reply rebuilds the wall instead of adding labels
                // twice.
                fragment.tagWallContainer.removeAllViews();
                for (int i = 0, n = tags.size(); i < n; i++) {
                    final SortableCategory tag = tags.get(i);
                    if (tag.getRank() == 1 || tag.getRank() == 9)//1和9过滤掉
                        continue;
                    TextView label = new TextView(fragment.getActivity());
                    label.setText(tag.getName());
                    label.setTextColor(fragment.getActivity().getResources().getColor(R.color.light_grey));
                    // COMPLEX_UNIT_PX is used because getDimensionPixelSize already returns
                    // pixels; the default sp unit would scale them again.
                    label.setTextSize(TypedValue.COMPLEX_UNIT_PX, fragment.getActivity().getResources().getDimensionPixelSize(R.dimen.text_size_extra_middle));
                    label.setBackgroundResource(R.drawable.share_tag_shape);
                    label.setPadding(fragment.getActivity().getResources().getDimensionPixelSize(R.dimen.element_margin_small), fragment.getActivity().getResources().getDimensionPixelSize(R.dimen.element_margin_2dp),
                            fragment.getActivity().getResources().getDimensionPixelSize(R.dimen.element_margin_small), 0);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                            fragment.getActivity().getResources().getDimensionPixelOffset(R.dimen.element_margin_25dp));
                    params.setMargins(0, 0, fragment.getActivity().getResources().getDimensionPixelSize(R.dimen.element_margin_extra_micro), 0);
                    label.setLayoutParams(params);
                    label.setOnClickListener(new ShareTagClickListener(this, tag));
                    fragment.tagWallContainer.addView(label);
                }

                final UserInfo2 user = fragment.shareDetail.getUser();
                // A share without a user stops here, skipping the like avatars, author row, share
                // payload, recommend flag and product strip.
                if (user == null) {
                    return;
                }
                if (fragment.shareDetail.getLikeUsers().size() > 0) {
                    // Old avatars are removed and likeAvatarsWidth reset to 0, so the running
                    // width starts from 0 on each render.
                    if (fragment.likeAvatars.getChildCount() != 0) {
                        fragment.likeAvatars.removeAllViewsInLayout();
                    }
                    fragment.likeAvatarsWidth = 0;
                    fragment.likeNumLayout.setVisibility(View.VISIBLE);
                    fragment.likeAvatars.setVisibility(View.VISIBLE);
                    List<UserInfo2> userInfo2s = fragment.shareDetail.getLikeUsers();
                    for (int i = 0; i < userInfo2s.size(); i++) {
                        final UserInfo2 tUser = userInfo2s.get(i);

                        // Each avatar adds its size plus one gap to the running width before the
                        // fit check below.
                        fragment.likeAvatarsWidth += fragment.getDimenPixelSize(R.dimen.about_copyright_margin) + fragment.getDimenPixelSize(R.dimen.element_margin_extra_micro);
                        NetworkImageView avatar = new NetworkImageView(fragment.activity);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(fragment.getDimenPixelSize(R.dimen.about_copyright_margin), fragment.getDimenPixelSize(R.dimen.about_copyright_margin));
                        avatar.setLayoutParams(params);
                        avatar.setBackgroundResource(R.drawable.register_avatar_default);
                        avatar.setImageUrl(tUser.getAvatar(), DjService.getImageLoader());
                        // The user id is stored as the view's tag, which UserAvatarClickListener
                        // reads on click.
                        avatar.setTag(tUser.getUserId());
                        avatar.setOnClickListener(new UserAvatarClickListener(this));

                        // The mask is added after the avatar in the same RelativeLayout, so it
                        // draws on top at the same size.
                        ImageView mask = new ImageView(fragment.activity);
                        mask.setLayoutParams(params);
                        mask.setImageResource(R.drawable.avatar_mask_normal);
                        RelativeLayout layout1 = new RelativeLayout(fragment.activity);
                        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(fragment.getDimenPixelSize(R.dimen.about_copyright_margin), fragment.getDimenPixelSize(R.dimen.about_copyright_margin));
                        params1.gravity = Gravity.CENTER;
                        params1.rightMargin = fragment.getDimenPixelSize(R.dimen.element_margin_extra_micro);
                        layout1.addView(avatar, params1);
                        layout1.addView(mask, params1);
                        //总宽度=像素宽度+(n-1)间距
                        if (fragment.likeAvatarsWidth >= ScreenUtils.getScreenWidth() - fragment.getDimenPixelSize(R.dimen.element_margin_big) - fragment.getDimenPixelSize(R.dimen.element_margin_extra_micro)) {
                            // Worked example with 30 px avatars, 5 px gaps, a 720 px screen and 20
                            // px element_margin_big: the limit is 720 - 20 - 5 = 695; after 19
                            // avatars the width is 665, the 20th brings it to 700, which reaches
                            // the limit, so its 35 px are taken back and the loop stops with 19
                            // avatars and width 665.
                            fragment.likeAvatarsWidth -= fragment.getDimenPixelSize(R.dimen.about_copyright_margin) + fragment.getDimenPixelSize(R.dimen.element_margin_extra_micro);
                            break;
                        } else {
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            layoutParams.rightMargin = fragment.getDimenPixelSize(R.dimen.element_margin_extra_micro);
                            // Insertion index i stays contiguous because the loop stops at the
                            // first avatar that does not fit.
                            fragment.likeAvatars.addView(layout1, i, layoutParams);
                        }
                    }
                } else {
                    // With no liked users the count row and the avatar row are both hidden.
                    fragment.likeNumLayout.setVisibility(View.GONE);
                    fragment.likeAvatars.setVisibility(View.GONE);
                }
                fragment.authorAvatar.setImageUrl(user.getAvatar());
                fragment.author.setText(user.getName());
                //是否是会员
                fragment.memberImage.setVisibility(user.isMember() ? View.VISIBLE : View.GONE);
                //是否是VIP会员
                fragment.vipImage.setVisibility(user.isVip() ? View.VISIBLE : View.GONE);
                fragment.date.setText(TimeFormatter.formatDateTime(fragment.shareDetail.getCreatedTime()));
                fragment.likeNum.setText(fragment.getString(R.string.like_num, fragment.shareDetail.getLikeCount()));

                // Everything in this block touches fragment.activity and getString, so it runs
                // only while the fragment is attached.
                if (fragment.isAdded()) {
                    //初始化喜欢和分享
                    fragment.activity.upCountView.setSelected(fragment.shareDetail.isLiked());
                    // Concatenating with "" passes a String; setText with a bare int would be
                    // treated as a string resource id.
                    fragment.activity.upCountView.setText("" + fragment.shareDetail.getLikeCount());
                    fragment.activity.isMarked = fragment.shareDetail.isLiked();
                    // isFavorite is true only when getRating() is exactly 1; bindFavoriteAction is
                    // called after both flags are set.
                    fragment.activity.isFavorite = fragment.shareDetail.getRating() == 1;
                    fragment.activity.bindFavoriteAction();
                    // Defaults: the author name plus a fixed suffix as title, plain text of the
                    // HTML body as content, a link built from shareId, and the first image if any;
                    // each non-empty server share field overrides its default below.
                    String shareTitle = fragment.shareDetail.getUser().getName() + "的分享";
                    String shareContent = Html.fromHtml(fragment.shareDetail.getContent()).toString();
                    String shareLink = "http://m.sharesite.example/shaibei/" + fragment.shareId + ".html";
                    String shareImageUrl = "";
                    if (fragment.shareDetail.getImages().size() > 0) {
                        shareImageUrl = ((SpecItem) fragment.shareDetail.getImages().get(0)).getLabel();
                    }
                    String shareContent1;
                    // Short text for Sina: 150 characters of plain text become the first 100 plus
                    // "...", 103 in all; exactly 100 also gets "...", while 99 stays as is.
                    if (Html.fromHtml(fragment.shareDetail.getContent()).toString().length() >= 100) {
                        String temp = Html.fromHtml(fragment.shareDetail.getContent()).toString().substring(0, 100);
                        shareContent1 = new String(temp + "...");
                    } else {
                        shareContent1 = Html.fromHtml(fragment.shareDetail.getContent()).toString();
                    }
                    if (!TextUtils.isEmpty(fragment.shareDetail.getShareTitle())) {
                        shareTitle = fragment.shareDetail.getShareTitle();
                    }
                    if (!TextUtils.isEmpty(fragment.shareDetail.getShareContent())) {
                        shareContent = fragment.shareDetail.getShareContent();
                    }
                    if (!TextUtils.isEmpty(fragment.shareDetail.getShareLinkUrl())) {
                        shareLink = fragment.shareDetail.getShareLinkUrl();
                    }
                    if (!TextUtils.isEmpty(fragment.shareDetail.getShareImageUrl())) {
                        shareImageUrl = fragment.shareDetail.getShareImageUrl();
                    }
                    // Built after the link override, so the Sina text carries the final link; a
                    // non-empty prefix is put in front.
                    String sinaContent = fragment.getString(R.string.share_wb_content, shareContent1, shareLink);
                    if (!TextUtils.isEmpty(fragment.shareDetail.getPrefix())) {
                        sinaContent = fragment.shareDetail.getPrefix() + sinaContent;
                    }
                    if (fragment.isAdded()) {
                        // The same values go to the activity and to the ShareButtonClickListener
                        // that handles its share button; hideLoading runs only on this attached
                        // path.
                        fragment.activity.setShareInfo(shareTitle, shareContent, shareImageUrl, shareLink, sinaContent,
                                new ShareButtonClickListener(this, shareTitle, shareContent, shareImageUrl, shareLink, sinaContent));
                        fragment.callback.hideLoading();
                    }


                }

                // isRecommend is true only for type 1; refreshLikeState is called after it is set.
                fragment.activity.isRecommend = (fragment.shareDetail.getType() == 1);
                //刷新喜欢按钮状态
                fragment.activity.refreshLikeState();

                // A null or empty product list hides the code container, product layout and
                // product bar together.
                if (fragment.shareDetail.getProductList() == null || fragment.shareDetail.getProductList().size() == 0) {
                    fragment.mysteryCodeContainer.setVisibility(View.GONE);
                    fragment.productLayout.setVisibility(View.GONE);
                    fragment.productBar.setVisibility(View.GONE);
                } else {
                    fragment.mysteryCodeContainer.setVisibility(View.VISIBLE);
                    fragment.productLayout.setVisibility(View.VISIBLE);
                    fragment.productBar.setVisibility(View.VISIBLE);
                    // Each thumbnail is a square of 0.25333333 of the screen width: on a 1080 px
                    // screen that is 273.6, cut to 273 px by the int cast.
                    int width = (int) (ScreenUtils.getScreenWidth() * 0.25333333f);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, width);
                    fragment.mysteryCodeLayout.removeAllViews();
                    List<ShopInfo> products = fragment.shareDetail.getProductList();
                    for (int i = 0; i < products.size(); i++) {
                        ShopInfo product = products.get(i);
                        NetworkImageView image = new NetworkImageView(fragment.getActivity());
                        image.setBackgroundResource(R.drawable.share_default_pic_middle);
                        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        // The thumbnail URL is the product's getDescription() value plus a query
                        // carrying the width twice, for example ?imageView2/0/w/273/h/273;
                        // Locale.CHINA fixes the digit format.
                        image.setImageUrl(product.getDescription() + String.format(Locale.CHINA, "?imageView2/0/w/%d/h/%d", width, width), DjService.getImageLoader());
                        if (i == products.size() - 1) {
                            params.rightMargin = fragment.getResources().getDimensionPixelSize(R.dimen.text_element_margin_middle);
                        }
                        image.setOnClickListener(new ProductLinkClickListener(this, product));
                        fragment.mysteryCodeLayout.addView(image, params);

                    }
                }
            }
        } else {
            // Any code other than 10000 leaves every view untouched and shows the server's msg as
            // a toast.
            String message = JsonUtils.getString(response, "msg");
            ToastUtil.getInstance().showShort(message);
        }
    }
}
