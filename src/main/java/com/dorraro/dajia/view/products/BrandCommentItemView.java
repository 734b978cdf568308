/*
 * Renders one brand or product comment into an inflated list item and reacts to taps on it. The
 * constructor inflates either the simple or the full layout and wires the click listeners. The
 * display flags must be set before bind, because bind reads them while filling the views. bind
 * stores the comment, which onClick and onResponse then share. onClick opens login, user, product,
 * brand, picture, reply or detail screens, or sends a like request whose Volley callbacks return
 * to this same object, and onResponse then toggles the like state and count locally.
 */
package com.dorraro.dajia.view.products;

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
import android.widget.ImageView;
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
import com.dorraro.dajia.JsonUtils;
import com.dorraro.dajia.bean.Article2;
import com.dorraro.dajia.bean.Comment;
import com.dorraro.dajia.bean.Comment.CommentTarget;
import com.dorraro.dajia.bean.CommentForm;
import com.dorraro.dajia.bean.Post;
import com.dorraro.dajia.bean.UserInfo2;
import com.dorraro.dajia.common.view.ProductScoreView;
import com.dorraro.dajia.view.ToastUtil;
import com.dorraro.dajia.view.hot.CommentFloorsView;

import org.json.JSONObject;

/**
 * 品牌或商品评论对象的渲染类
 * 注意评论中的对象可能是品牌，也可能是商品
 *
 */

public class BrandCommentItemView implements View.OnClickListener, Response.ErrorListener,
        Response.Listener<JSONObject> {
    /**
     * Picture slots per row: 3 on small screens, 4 otherwise. bind fills at most maxPics - 1
     * thumbnails and uses the last slot for either the final image or a count tile.
     */
    private static final int maxPics = FilePathUtils.isSmallScreen ? 3 : 4;
    private NetworkImageView authorAvatar;
    private TextView authorName;
    protected ProductScoreView scoreView;
    private TextView commentText;
    private TextView authorLevel;
    private TextView timeText;
    private View hotView;
    private CommentFloorsView floorsView;
    private LinearLayout picsLayout;
    private TextView productName;
    private TextView upText;
    private TextView replyText;
    private View rootView;
    private TextView sourceText;

    /**
     * The comment last passed to bind; onClick and onResponse both read it, so bind must run
     * before any tap or like response is handled.
     */
    private Comment comment;
    private Context context;
    /**
     * Shows the product name row only when this is set and the comment has a product name.
     */
    private boolean showProductName;
    /**
     * When true, bind writes the plain author name and skips the brand header text even if
     * showBrandHeader is also set.
     */
    private boolean authorNameOnly;
    /**
     * Brand-header mode turns the name and level views into 点评了 target text and makes the up and
     * reply taps return at once.
     */
    private boolean showBrandHeader;
    /**
     * True by default: reply opens the write screen and floors show this comment. When false,
     * floors get an empty comment and reply opens the single rating detail screen.
     */
    private boolean expandFloors = true;
    /**
     * Simple mode uses the compact layout, hides up and reply, and skips the like count, reply
     * count and floors in bind.
     */
    private boolean simple;

    @SuppressLint("InflateParams")
    public BrandCommentItemView(Context context, boolean simple) {
        this.context = context;
        this.simple = simple;
        int layoutId = simple ? R.layout.list_item_brand_comment_simple
                : R.layout.list_item_brand_comment;
        // Inflated with no parent, so the root's XML layout parameters are not applied here; the
        // caller attaches getRootView to its container.
        this.rootView = LayoutInflater.from(context).inflate(layoutId, null);

        this.authorAvatar = (NetworkImageView) rootView.findViewById(R.id.author_avatar);
        authorAvatar.setOnClickListener(this);
        this.authorName = (TextView) rootView.findViewById(R.id.author_name);
        authorName.setOnClickListener(this);
        this.scoreView = (ProductScoreView) rootView.findViewById(R.id.score);
        this.commentText = (TextView) rootView.findViewById(R.id.comment);
        this.authorLevel = (TextView) rootView.findViewById(R.id.author_level);
        this.timeText = (TextView) rootView.findViewById(R.id.time);
        this.hotView = rootView.findViewById(R.id.hot);

        this.floorsView = (CommentFloorsView) rootView.findViewById(R.id.comment_floors);
        this.picsLayout = (LinearLayout) rootView.findViewById(R.id.pics);
        this.productName = (TextView) rootView.findViewById(R.id.product_name);
        this.sourceText = (TextView) rootView.findViewById(R.id.source);
        this.upText = (TextView) rootView.findViewById(R.id.up);
        this.replyText = (TextView) rootView.findViewById(R.id.reply);
        replyText.setOnClickListener(this);
        upText.setOnClickListener(this);

        // Simple mode pads all four sides with the same dimension and hides the up and reply
        // counters, which bind also leaves untouched in this mode.
        if (simple) {
            rootView.setPadding(this.context.getResources().getDimensionPixelSize(R.dimen.about_text_margintop),
                    this.context.getResources().getDimensionPixelSize(R.dimen.about_text_margintop),
                    this.context.getResources().getDimensionPixelSize(R.dimen.about_text_margintop),
                    this.context.getResources().getDimensionPixelSize(R.dimen.about_text_margintop));
            upText.setVisibility(View.GONE);
            replyText.setVisibility(View.GONE);
        }

        // The level, product name and picture strip views also route to onClick, where the view id
        // picks the action.
        authorLevel.setOnClickListener(this);
        productName.setOnClickListener(this);
        picsLayout.setOnClickListener(this);
    }

    /**
     * Root taps go to the given outside listener, not to this object's onClick.
     */
    public void setRootClickListener(View.OnClickListener listener) {
        rootView.setOnClickListener(listener);
    }

    public void setRichMode(boolean richMode) {
        floorsView.setmIsRich(richMode);
    }

    /**
     * 是否仅显示作者名称，而不显示更多信息（如商品或品牌名等）
     *
     * @param authorNameOnly
     */
    public void setAuthorNameOnly(boolean authorNameOnly) {
        this.authorNameOnly = authorNameOnly;
    }

    public void setExpandFloors(boolean expandFloors) {
        this.expandFloors = expandFloors;
    }

    /**
     * 对于诸如品牌评论等场合，需要显示品牌名称
     *
     * @param showBrandHeader
     */
    public void setShowBrandHeader(boolean showBrandHeader) {
        this.showBrandHeader = showBrandHeader;
    }

    /**
     * 是否显示商品名称，仅对商品评论有效
     *
     * @param showProductName
     */
    public void setShowProductName(boolean showProductName) {
        this.showProductName = showProductName;
    }

    /**
     * Shows or hides the score stars.
     */
    public void setShowScore(boolean showScore) {
        // GONE rather than INVISIBLE, so hidden stars take no space in the row.
        scoreView.setVisibility(showScore ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows or hides the divider under the item, where the layout has one.
     */
    public void setShowDivider(boolean showDivider) {
        // The divider is looked up on each call because only some layouts contain it; when
        // findViewById returns null, nothing changes.
        View divider = rootView.findViewById(R.id.divider);
        if (divider != null) {
            divider.setVisibility(showDivider ? View.VISIBLE : View.GONE);
        }
    }

    public CommentFloorsView getFloorsView() {
        return floorsView;
    }

    public void bind(Comment comment) {
        this.comment = comment;
        // The comment must carry a non-null user, since the avatar step and the name branches
        // below all read it.
        UserInfo2 userInfo = this.comment.getUser();

        // Branch order: authorNameOnly wins, then the brand header, else the plain name. In the
        // header, a brand name that is empty or "0" gives the product wording. A brand "X" gives
        // 点评了X品牌, with the target name in the level view.
        if (authorNameOnly) {
            authorName.setText(this.comment.getUser().getName());
            if (simple)
                commentText.setMaxLines(4);
        } else if (showBrandHeader) {
            if (TextUtils.isEmpty(this.comment.getBrandName()) || "0".equals(this.comment.getBrandName())) {
                authorName.setTextColor(commentText.getResources().getColor(R.color.light_grey));
                authorLevel.setTextColor(commentText.getResources().getColor(R.color.brand_text_color));
                authorName.setText("点评了商品 ");
                authorLevel.setText(this.comment.getTargetName());
            } else {
                authorName.setTextColor(commentText.getResources().getColor(R.color.light_grey));
                authorLevel.setTextColor(commentText.getResources().getColor(R.color.brand_text_color));
                authorName.setText("点评了" + this.comment.getBrandName() + "品牌 ");
                authorLevel.setText(this.comment.getTargetName());
            }
        } else {
            authorName.setText(this.comment.getUser().getName());
        }

        // The source view is absent from some layouts; when present it shows 来自 plus the source,
        // or it is hidden when the source is empty.
        if (sourceText != null) {
            if (!TextUtils.isEmpty(this.comment.getSource())) {
                sourceText.setVisibility(View.VISIBLE);
                sourceText.setText("来自" + this.comment.getSource());
            } else {
                sourceText.setVisibility(View.GONE);
            }
        }

        // An empty avatar falls back to a fixed default image URL, so every bind sets some image
        // on the reused avatar view.
        if (!TextUtils.isEmpty(userInfo.getAvatar())) {
            authorAvatar.setImageUrl(userInfo.getAvatar(), DjService.getImageLoader());
        } else {
            authorAvatar.setImageUrl("http://static.api.example/default_avatar.png", DjService.getImageLoader());
        }

        scoreView.setScore(this.comment.getScore());
        commentText.setText(this.comment.getContent());
        timeText.setText(TimeFormatter.formatDateTime(this.comment.getCreatedTime()));

        // The product name shows only when showProductName is on and the name is non-empty; every
        // other case hides the row.
        if (showProductName) {
            if (!TextUtils.isEmpty(this.comment.getProductName())) {
                productName.setVisibility(View.VISIBLE);
                productName.setText(this.comment.getProductName());
            } else {
                productName.setVisibility(View.GONE);
            }
        } else {
            productName.setVisibility(View.GONE);
        }

        // The picture strip is hidden only for a comment with no images.
        int totalPicCount = this.comment.getImages().size();
        if (totalPicCount == 0) {
            picsLayout.setVisibility(View.GONE);
        } else {
            picsLayout.setVisibility(View.VISIBLE);
        }

        Resources res = context.getResources();
        // Old picture views are removed first because the same item view is rebound for other
        // comments.
        picsLayout.removeAllViews();
        // With maxPics 4: 2 images give 2 thumbnails; 4 images give 3 here plus the fourth below;
        // 6 images give 3 here plus a tile showing the total of 6.
        int count = Math.min(this.comment.getImages().size(), maxPics - 1);

        for (int i = 0; i < count; i++) {
            NetworkImageView imgView = new NetworkImageView(context);
            imgView.setBackgroundResource(R.drawable.pic_item_bg);
            imgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // A query string with width and height 100 is appended to each image URL.
            String imgUrl = String.format("?imageView2/0/w/%d/h/%d", 100, 100);
            imgView.setImageUrl(this.comment.getImages().get(i) + imgUrl, DjService.getImageLoader());
            int itemSize = res.getDimensionPixelSize(R.dimen.comment_pic_item_size);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(itemSize, itemSize);
            layoutParams.rightMargin = res.getDimensionPixelSize(R.dimen.element_margin_small);
            picsLayout.addView(imgView, layoutParams);
        }

        // Exactly maxPics images: the last one fills the final slot, stretched with FIT_XY and
        // without a right margin, since nothing follows it.
        if (totalPicCount == maxPics) {
            NetworkImageView imgView = new NetworkImageView(context);
            imgView.setBackgroundResource(R.drawable.pic_item_bg);
            imgView.setScaleType(ImageView.ScaleType.FIT_XY);
            String imgUrl = String.format("?imageView2/0/w/%d/h/%d", 100, 100);
            imgView.setImageUrl(this.comment.getImages().get(maxPics - 1) + imgUrl, DjService.getImageLoader());
            int itemSize = res.getDimensionPixelSize(R.dimen.comment_pic_item_size);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(itemSize, itemSize);
            picsLayout.addView(imgView, layoutParams);
        } else if (totalPicCount > maxPics) {
            TextView imgCount = new TextView(context);
            imgCount.setBackgroundResource(R.drawable.pic_item_bg);
            imgCount.setGravity(Gravity.CENTER);
            imgCount.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    res.getDimensionPixelSize(R.dimen.text_size_middle));
            imgCount.setTextColor(res.getColor(R.color.light_grey));
            imgCount.setText(res.getString(R.string.comment_pic_summary, totalPicCount));
            int itemSize = res.getDimensionPixelSize(R.dimen.comment_pic_item_size);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(itemSize, itemSize);
            picsLayout.addView(imgCount, layoutParams);
        }

        // The hot badge follows isHot in both modes; simple mode stops there and leaves likes,
        // replies and floors alone.
        if (simple) {
            hotView.setVisibility(this.comment.isHot() ? View.VISIBLE : View.GONE);
        } else {
            hotView.setVisibility(this.comment.isHot() ? View.VISIBLE : View.GONE);
            // The up view's selected state mirrors the liked flag; onResponse later reads it to
            // decide whether a successful like call adds or removes one.
            upText.setSelected(this.comment.isLiked());
            upText.setText("" + this.comment.getLikeCount());
            replyText.setText("" + this.comment.getReplyCount());

            // With expandFloors off, a new empty Comment is passed, so the floors view gets no
            // data from this comment.
            if (expandFloors)
                floorsView.showFloors(this.comment);//展示评论
            else
                floorsView.showFloors(new Comment());
        }
    }

    public View getRootView() {
        return rootView;
    }

    @Override
    public void onClick(View view) {
        // Login state is read from AppSettings on every tap, and an empty user id counts as logged
        // out.
        String userId = AppSettings.getString("SETTING_USER_ID");
        String userToken = AppSettings.getString("SETTING_USER_TOKEN");
        Intent intent;
        switch (view.getId()) {
            // Likes do nothing in brand-header mode. Logged-out users go to login, and a comment
            // whose author id matches the stored id is never liked. This object gets both the
            // success and the error callback.
            case R.id.up:
                if (showBrandHeader)
                    return;
                if (TextUtils.isEmpty(userId)) {
                    view.getContext().startActivity(new Intent(
                            "com.dorraro.dajia.action.login"));
                } else {
                    if (!userId.equals(comment.getUser().getId())) {
                        DjService.getInstance().likeComment(userId, userToken, comment, this,
                                this);
                    }
                }

                break;
            // The multi-picture screen receives the full image list, not just the thumbnails
            // shown.
            case R.id.pics:
                intent = new Intent("com.dorraro.dajia.action.multi_pic_detail");
                intent.putExtra("EXTRA_IMAGES", comment.getImages());
                view.getContext().startActivity(intent);
                break;
            case R.id.author_avatar:
            case R.id.author_name:
                intent = new Intent("com.dorraro.dajia.action.user_center");
                intent.putExtra("EXTRA_ATTENTION_USERID", comment.getUser().getId());
                view.getContext().startActivity(intent);
                break;
            // Builds a minimal product from the comment's product id and name for the product
            // detail screen.
            case R.id.product_name:
                Article2 product = new Article2();
                product.setId(comment.getProductId());
                product.setTitle(comment.getProductName());
                intent = new Intent("com.dorraro.dajia.action.product_detail");
                intent.putExtra("EXTRA_PRODUCT", product);
                view.getContext().startActivity(intent);
                break;
            // The level view also links to the target. A brand target opens brand detail with a
            // Post whose url holds the target id, and a product target opens product detail. Any
            // other target type does nothing.
            case R.id.author_level:
                if (comment.getTargetType() == CommentTarget.BRAND) {
                    intent = new Intent("com.dorraro.dajia.action.brand_detail");
                    Post brand = new Post();
                    brand.setUrl(comment.getTargetId());
                    brand.setTitle(comment.getTargetName());
                    intent.putExtra("EXTRA_PRODUCT_CAT_ID", comment.getProductCatId());
                    intent.putExtra("EXTRA_BRAND", brand);
                    view.getContext().startActivity(intent);
                } else if (comment.getTargetType() == CommentTarget.PRODUCT) {
                    intent = new Intent("com.dorraro.dajia.action.product_detail");
                    Article2 productObj = new Article2();
                    productObj.setId(comment.getTargetId());
                    productObj.setTitle(comment.getTargetName());
                    intent.putExtra("EXTRA_PRODUCT", productObj);
                    view.getContext().startActivity(intent);
                }
                break;
            // Reply needs an Activity context because it starts for a result: request code 5 opens
            // the write screen with a form whose commentId and parentId are both this comment's
            // id, and 6 opens the single rating detail.
            case R.id.reply:
                if (showBrandHeader)
                    return;
                if (expandFloors) {
                    if (TextUtils.isEmpty(userId)) {
                        view.getContext().startActivity(new Intent(
                                "com.dorraro.dajia.action.login"));
                    } else {
                        intent = new Intent("com.dorraro.dajia.action.write_comment");
                        CommentForm commentForm = new CommentForm();
                        if (comment.getTargetType() == CommentTarget.BRAND)
                            commentForm.setTargetType("brand");
                        else if (comment.getTargetType() == CommentTarget.PRODUCT)
                            commentForm.setTargetType("product");

                        commentForm.setTargetId(comment.getTargetId());
                        commentForm.setCommentId(comment.getId());
                        commentForm.setProductCatId(comment.getProductCatId());
                        commentForm.setParentId(comment.getId());
                        commentForm.setUserId(comment.getUser().getId());
                        intent.putExtra("EXTRA_COMMENT_FORM",
                                commentForm);
                        intent.putExtra("EXTRA_COMMENT_TITLE",
                                context.getString(R.string.comment_bar_input3));
                        intent.putExtra("EXTRA_WRITE_COMMENT", " ");
                        ((Activity) context).startActivityForResult(intent, 5);
                        ((Activity) context).overridePendingTransition(0, 0);
                    }
                } else {//跳转到单张点评详情
                    intent = new Intent("com.dorraro.dajia.action.single_rating_detail");
                    intent.putExtra("EXTRA_RATING_DETAIL", comment);
                    ((Activity) context).startActivityForResult(intent, 6);
                }
                break;
            // A comment_container tap opens the same single rating detail screen with request code
            // 6.
            case R.id.comment_container:
                intent = new Intent("com.dorraro.dajia.action.single_rating_detail");
                intent.putExtra("EXTRA_RATING_DETAIL", comment);
                ((Activity) context).startActivityForResult(intent, 6);

                break;
        }
    }

    @Override
    public void onResponse(JSONObject response) {
        // Any code other than 10000 only shows the server message and leaves the like state and
        // count unchanged.
        int code = JsonUtils.getInt(response, "code");
        if (code != 10000) {
            String msg = JsonUtils.getString(response, "msg");
            ToastUtil.getInstance().showShort(msg);
        } else {
            int likeCount = comment.getLikeCount();
            // The count moves by the current selection: selected means liked, so 5 becomes 4,
            // while unselected 5 becomes 6, and a result below 0 is clamped to 0. The selection
            // and the liked flag are flipped only after the new count is set.
            if (upText.isSelected()) {
                likeCount--;
            } else {
                likeCount++;
            }
            if (likeCount < 0)
                likeCount = 0;
            comment.setLikeCount(likeCount);
            upText.setText("" + likeCount);
            upText.setSelected(!upText.isSelected());
            comment.setLiked(!comment.isLiked());
        }
    }

    public void setClickable(boolean clickable) {
        rootView.setClickable(clickable);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // A failed like request only shows the network-error toast; the like state and count stay
        // as they were.
        ToastUtil.getInstance().showShort(R.string.network_error);
    }

    public interface CommentItemCallback {
        void onComplete();
    }

}
