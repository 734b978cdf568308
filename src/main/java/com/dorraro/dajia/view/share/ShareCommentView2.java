/*
 * Builds and binds one row of the share comment list. It inflates list_item_share_comment, fills
 * the row from a Comment in bindComment, and turns taps on its parts into screen launches or a
 * like request. Callers create it, set shareId and readOnly, call bindComment before any click
 * that reads comment, then add getView to a container. Likes go through DjService, with a
 * LikeResponseListener2 for the reply and this object as the Volley error listener.
 * CommentCopyListener and LikeResponseListener2 read the package-visible commentText, likeCount
 * and comment fields directly.
 */
package com.dorraro.dajia.view.share;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.NetworkImageView;
import com.dorraro.dajia.AppSettings;
import com.dorraro.dajia.DjService;
import com.dorraro.dajia.FilePathUtils;
import com.dorraro.dajia.R;
import com.dorraro.dajia.TimeFormatter;
import com.dorraro.dajia.bean.Article2;
import com.dorraro.dajia.bean.Comment;
import com.dorraro.dajia.bean.Comment.CommentTarget;
import com.dorraro.dajia.bean.Post;
import com.dorraro.dajia.bean.ReceiverInfo;
import com.dorraro.dajia.bean.UserInfo2;
import com.dorraro.dajia.view.ToastUtil;

public class ShareCommentView2 implements OnClickListener,
        Response.ErrorListener {

    /**
     * Number of picture slots per row: 3 on small screens, 4 otherwise. Up to one fewer thumbnails
     * are drawn, and the last slot holds either the final picture or a count tile.
     */
    private static final int MAX_VISIBLE_PICS = FilePathUtils.isSmallScreen ? 3
            : 4;

    private TextView authorName;

    private NetworkImageView authorAvatar;

    private TextView authorLevel;

    /**
     * Package-visible so CommentCopyListener can copy its displayed text.
     */
    TextView commentText;

    private TextView time;

    private View hotBadge;

    private LinearLayout picsLayout;

    private TextView productName;

    private TextView source;

    /**
     * Package-visible; LikeResponseListener2 updates its text and selected state after a
     * successful like.
     */
    TextView likeCount;

    private TextView replyButton;

    /**
     * The comment currently bound; click handling for comment-based cases expects it to be set by
     * bindComment.
     */
    Comment comment;

    private View view;

    private Context context;

    /**
     * Share id sent as the receiver name in the reply intent.
     */
    private String shareId;

    /**
     * When true, reply and like taps do nothing; the other taps still open their screens.
     */
    private boolean readOnly;

    /**
     * Box showing the comment this one answers; it is hidden when there is no reply target.
     */
    private final LinearLayout replyCommentLayout;

    private final TextView replyCommentText;

    /**
     * The row is inflated without a parent, so its layout params come from whatever container adds
     * getView later. This object handles clicks on the row and its parts, and the comment text
     * also gets a long-click copy handler.
     */
    @SuppressLint("InflateParams")
    public ShareCommentView2(Context context) {
        this.context = context;

        view = LayoutInflater.from(context).inflate(
                R.layout.list_item_share_comment, null);
        authorAvatar = (NetworkImageView) view.findViewById(R.id.author_avatar);
        authorName = (TextView) view.findViewById(R.id.author_name);
        commentText = (TextView) view.findViewById(R.id.comment);
        authorLevel = (TextView) view.findViewById(R.id.author_level);
        time = (TextView) view.findViewById(R.id.time);
        hotBadge = view.findViewById(R.id.hot);
        picsLayout = (LinearLayout) view.findViewById(R.id.pics);
        productName = (TextView) view.findViewById(R.id.product_name);
        source = (TextView) view.findViewById(R.id.source);
        likeCount = (TextView) view.findViewById(R.id.up);
        replyButton = (TextView) view.findViewById(R.id.reply);
        replyCommentLayout = (LinearLayout) view
                .findViewById(R.id.reply_comment_layout);
        replyCommentText = (TextView) view.findViewById(R.id.reply_comment);

        // setItemClickListener replaces this row-level listener.
        view.setOnClickListener(this);
        replyButton.setOnClickListener(this);
        likeCount.setOnClickListener(this);
        authorLevel.setOnClickListener(this);
        productName.setOnClickListener(this);
        picsLayout.setOnClickListener(this);
        authorAvatar.setOnClickListener(this);
        commentText.setOnClickListener(this);
        commentText.setOnLongClickListener(new CommentCopyListener(this,
                context));
    }

    /**
     * After this call, taps on the row background no longer reach onClick, but its child views
     * still do.
     */
    public void setItemClickListener(OnClickListener listener) {
        view.setOnClickListener(listener);
    }

    public void setShareId(String shareId) {
        this.shareId = shareId;
    }

    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }

    /**
     * Fills every widget from the comment and keeps it for click handling. getUser,
     * getReplyComment with its reply user, and getImages are read without null checks. The method
     * can be called again on a reused row, because the picture strip is cleared before new
     * pictures are added.
     */
    public void bindComment(Comment comment) {
        this.comment = comment;

        UserInfo2 userInfo = this.comment.getUser();
        authorName.setText(this.comment.getUser().getNickname());
        // The null check lets a layout without a source view still bind; 来自 ("from") is prefixed
        // to the source text.
        if (source != null) {
            if (!TextUtils.isEmpty(this.comment.getSource())) {
                source.setVisibility(View.VISIBLE);
                source.setText("来自" + this.comment.getSource());
            } else {
                source.setVisibility(View.GONE);
            }
        }

        if (!TextUtils.isEmpty(userInfo.getAvatar())) {
            authorAvatar.setImageUrl(userInfo.getAvatar(), DjService.getImageLoader());
        } else {
            authorAvatar.setImageUrl(
                    "http://static.api.avatarhost.example/default_avatar.png",
                    DjService.getImageLoader());
        }

        // A reply target is shown only when its user id is non-empty and not "0". The text is the
        // replied user's nickname, a full-width colon, then the reply content.
        if (!TextUtils.isEmpty(this.comment.getReplyComment().getReplyUser()
                .getUserId())
                && !"0".equals(this.comment.getReplyComment().getReplyUser()
                        .getUserId())) {
            replyCommentLayout.setVisibility(View.VISIBLE);
            replyCommentText.setText(this.comment.getReplyComment()
                    .getReplyUser().getNickname()
                    + "："
                    + this.comment.getReplyComment().getReplyContent());
        } else {
            replyCommentLayout.setVisibility(View.GONE);
        }

        commentText.setText(this.comment.getContent());
        time.setText(TimeFormatter.formatDateTime(this.comment.getCreatedTime()));

        if (!TextUtils.isEmpty(this.comment.getProductName())) {
            productName.setVisibility(View.VISIBLE);
            productName.setText(this.comment.getProductName());
        } else {
            productName.setVisibility(View.GONE);
        }

        // size keeps the full image count; it decides both visibility and which final slot is
        // drawn below.
        int size = this.comment.getImages().size();
        if (size == 0) {
            picsLayout.setVisibility(View.GONE);
        } else {
            picsLayout.setVisibility(View.VISIBLE);
        }
        Resources resources = context.getResources();

        // Removes thumbnails from an earlier bind, so a reused row does not stack old pictures.
        picsLayout.removeAllViews();
        // Draws at most MAX_VISIBLE_PICS - 1 thumbnails. With 4 slots: 2 images draw 2; 3 images
        // draw 3 and nothing more; 4 images draw 3 plus the fourth below; 6 images draw 3 plus a
        // count tile.
        int min = Math.min(this.comment.getImages().size(), MAX_VISIBLE_PICS - 1);
        for (int i = 0; i < min; i++) {
            NetworkImageView imageView = new NetworkImageView(context);
            imageView.setBackgroundResource(R.drawable.pic_item_bg);
            imageView.setScaleType(ScaleType.CENTER_CROP);
            // Each URL gets a query asking for a 100 by 100 pixel variant.
            imageView.setImageUrl(this.comment.getImages().get(i)
                    + String.format("?imageView2/0/w/%d/h/%d", 100, 100),
                    DjService.getImageLoader());

            int picSize = resources
                    .getDimensionPixelSize(R.dimen.comment_pic_item_size);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    picSize, picSize);
            // Adds a small gap after each thumbnail; the final slot added below has no right
            // margin.
            params.rightMargin = resources
                    .getDimensionPixelSize(R.dimen.element_margin_small);
            picsLayout.addView(imageView, params);

        }
        // With exactly MAX_VISIBLE_PICS images, the last image fills the final slot and is
        // stretched with FIT_XY instead of cropped.
        if (size == MAX_VISIBLE_PICS) {

            NetworkImageView imageView = new NetworkImageView(context);
            imageView.setBackgroundResource(R.drawable.pic_item_bg);
            imageView.setScaleType(ScaleType.FIT_XY);
            imageView.setImageUrl(this.comment.getImages().get(MAX_VISIBLE_PICS - 1)
                    + String.format("?imageView2/0/w/%d/h/%d", 100, 100),
                    DjService.getImageLoader());

            int picSize = resources
                    .getDimensionPixelSize(R.dimen.comment_pic_item_size);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    picSize, picSize);
            picsLayout.addView(imageView, params);

        } else if (size > MAX_VISIBLE_PICS) {
            // With more images than slots, the final slot is a text tile showing the total count
            // through comment_pic_summary; for example, 6 images pass 6.
            TextView textView = new TextView(context);
            textView.setBackgroundResource(R.drawable.pic_item_bg);
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    resources.getDimensionPixelSize(R.dimen.text_size_middle));
            textView.setTextColor(resources.getColor(R.color.light_grey));
            textView.setText(resources.getString(R.string.comment_pic_summary,
                    size));

            int picSize = resources
                    .getDimensionPixelSize(R.dimen.comment_pic_item_size);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    picSize, picSize);
            picsLayout.addView(textView, params);
        }

        hotBadge.setVisibility(this.comment.isHot() ? View.VISIBLE : View.GONE);

        // Selected state marks whether the current user has already liked this comment.
        likeCount.setSelected(this.comment.isLiked());
        likeCount.setText("" + this.comment.getLikeCount());

    }

    public View getView() {
        return view;
    }

    /**
     * The stored login id and token are read on each click, so a login made elsewhere applies at
     * once. The method then dispatches on the tapped view's id.
     */
    @Override
    public void onClick(View v) {

        String userId = AppSettings.getString("SETTING_USER_ID");
        String userToken = AppSettings.getString("SETTING_USER_TOKEN");
        switch (v.getId()) {
        // The row, the comment text and the reply button all lead to the reply screen, unless
        // readOnly is set or the user is logged out, in which case login opens instead.
        case R.id.container:
        case R.id.comment:
        case R.id.reply: {
            if (readOnly) {
                break;
            }
            if (TextUtils.isEmpty(userId)) {
                v.getContext().startActivity(
                        new Intent("com.dorraro.dajia.action.login"));
            } else {
                // ReceiverInfo carries the reply target in reused fields: receiver name holds the
                // share id, address the comment id, phone the author's id and remark the author's
                // nickname.
                ReceiverInfo rInfo = new ReceiverInfo();
                rInfo.setReceiverName(shareId);
                rInfo.setAddress(comment.getId());
                rInfo.setPhone(comment.getUser().getUserId());
                rInfo.setRemark(comment.getUser().getNickname());

                // The reply screen is started for result with request code 15 from the hosting
                // activity; the cast throws ClassCastException if the context is not a
                // ShareDetailActivity.
                Intent replyIntent = new Intent(
                        "com.dorraro.dajia.action.share_reply");
                replyIntent.putExtra("EXTRA_SHARE_REPLY", rInfo);
                replyIntent.putExtra("EXTRA_SHARE_REPLY_COMMENT",
                        comment.getContent());
                replyIntent.putExtra("EXTRA_SHARE_REPLY_IN_COMMENT", true);
                ((ShareDetailActivity) context).startActivityForResult(
                        replyIntent, 15);
                ((ShareDetailActivity) context).overridePendingTransition(0, 0);
            }
            break;
        }
        // Opens the single rating detail with the whole comment, for result with request code 6;
        // this needs an Activity context.
        case R.id.comment_container: {
            Intent intent = new Intent("com.dorraro.dajia.action.single_rating_detail");
            intent.putExtra("EXTRA_RATING_DETAIL", comment);
            ((Activity) context).startActivityForResult(intent, 6);

            break;
        }
        case R.id.up: {
            // up the comment, add up count
            // userId might be empty if the user didn't login
            if (readOnly) {
                break;
            }
            if (TextUtils.isEmpty(userId)) {
                // go to login activity
                v.getContext().startActivity(
                        new Intent("com.dorraro.dajia.action.login"));
            } else {

                // Likes on one's own comment are dropped without a message. isLiked is not checked
                // here, so the server reply decides the outcome.
                if (!userId.equals(comment.getUser().getUserId())) {// 点赞 不是自己的

                    // The reply goes to a new LikeResponseListener2 bound to this row; failures
                    // come back to onErrorResponse below.
                    DjService.getInstance().likeShaibeiComment(userId,
                            userToken, "add", comment.getId(),
                            new LikeResponseListener2(this), this);

                }
            }
            break;
        }
        // The picture viewer gets every image of the comment, not only the visible thumbnails.
        case R.id.pics: {
            Intent intent = new Intent("com.dorraro.dajia.action.multi_pic_detail");
            intent.putExtra("EXTRA_IMAGES", comment.getImages());
            v.getContext().startActivity(intent);
            break;
        }
        case R.id.author_avatar: {
            Intent intent = new Intent("com.dorraro.dajia.action.user_center");
            intent.putExtra("EXTRA_ATTENTION_USERID",
                    comment.getUser().getUserId());
            v.getContext().startActivity(intent);
            break;
        }

        case R.id.product_name: {
            // An Article2 holding only the id and title is enough for the product screen intent.
            Article2 product = new Article2();
            product.setId(comment.getProductId());
            product.setTitle(comment.getProductName());

            Intent intent = new Intent("com.dorraro.dajia.action.product_detail");
            intent.putExtra("EXTRA_PRODUCT", product);
            v.getContext().startActivity(intent);
            break;
        }
        case R.id.author_level: {
            // open product or brand
            if (comment.getTargetType() == CommentTarget.BRAND) {
                Intent intent = new Intent("com.dorraro.dajia.action.brand_detail");
                Post brand = new Post();
                // For brands, the target id travels in the Post url field, next to the category id
                // extra.
                brand.setUrl(comment.getTargetId());
                brand.setTitle(comment.getTargetTitle());
                intent.putExtra("EXTRA_PRODUCT_CAT_ID",
                        comment.getCategoryId());
                intent.putExtra("EXTRA_BRAND", brand);
                v.getContext().startActivity(intent);

            } else if (comment.getTargetType() == CommentTarget.PRODUCT) {
                Intent intent = new Intent("com.dorraro.dajia.action.product_detail");
                Article2 product = new Article2();
                product.setId(comment.getTargetId());
                product.setTitle(comment.getTargetTitle());
                intent.putExtra("EXTRA_PRODUCT", product);
                v.getContext().startActivity(intent);
            }
            break;
        }
        default:
            break;
        }
    }

    /**
     * Sets whether the row itself responds to taps; child views keep their own listeners.
     */
    public void setItemClickable(boolean clickable) {
        view.setClickable(clickable);
    }

    /**
     * On a failed like request the toast is the only effect; the count and selected state stay as
     * they were.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        ToastUtil.getInstance().showShort(R.string.network_error);
    }

}
