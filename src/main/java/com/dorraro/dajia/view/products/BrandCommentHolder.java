/*
 * Inflates and fills one brand comment row. The constructor inflates the layout once and caches
 * its child views, bindComment copies a Comment into them, and getView hands the root to whatever
 * container holds the row. bindComment resets each part it touches (visibility, background,
 * picture strip), so a holder can be rebound to another comment. The bound comment is kept so that
 * a click on the product name can open that product's detail screen.
 */
package com.dorraro.dajia.view.products;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.dorraro.dajia.DjService;
import com.dorraro.dajia.R;
import com.dorraro.dajia.ScreenUtils;
import com.dorraro.dajia.TimeFormatter;
import com.dorraro.dajia.bean.Article2;
import com.dorraro.dajia.bean.Comment;
import com.dorraro.dajia.bean.UserInfo2;
import com.dorraro.dajia.common.view.ProductScoreView;

/**
 * 品牌点评列表项
 */
public class BrandCommentHolder implements View.OnClickListener {
    /**
     * Upper bound on thumbnails shown per comment; it is also the number of columns the thumbnail
     * width is divided by.
     */
    private static final int MAX_PICS = 3;

    private Context context;
    private View root; // 根视图
    private NetworkImageView avatarView; // 用户头像
    private TextView authorNameView; // 作者名字
    protected ProductScoreView scoreView; // 评分
    private TextView contentView; // 内容
    private TextView timeView; //评论时间
    private View hotView; //热门
    private LinearLayout picsLayout; // 图片
    private final LinearLayout commentLayout;
    /**
     * Background taken from the layout and captured once, so each bind can restore it before a
     * label may replace it.
     */
    private final Drawable commentLayoutBackground;
    private final TextView abstractView;
    private TextView productNameView;
    /**
     * Last comment passed to bindComment; onClick reads its product id, name and pictures.
     */
    private Comment comment; // 保存数据

    @SuppressLint("InflateParams")
    public BrandCommentHolder(Context context) {
        this.context = context;
        // Inflated with no parent, so the root carries no layout params until the caller adds it
        // to a container.
        root = LayoutInflater.from(context).inflate(R.layout.list_item_brand_comment_article, null);

        avatarView = (NetworkImageView) root.findViewById(R.id.author_avatar);
        authorNameView = ((TextView) root.findViewById(R.id.author_name));
        scoreView = (ProductScoreView) root.findViewById(R.id.score);
        contentView = ((TextView) root.findViewById(R.id.comment));
        timeView = ((TextView) root.findViewById(R.id.time));
        hotView = root.findViewById(R.id.hot);
        picsLayout = (LinearLayout) root.findViewById(R.id.pics);
        abstractView = (TextView) root.findViewById(R.id.author_abstract);
        productNameView = (TextView) root.findViewById(R.id.product_name);
        commentLayout = (LinearLayout) root.findViewById(R.id.comment_layout);
        commentLayoutBackground = commentLayout.getBackground();
        // Only the product name is registered with this holder as its click listener.
        productNameView.setOnClickListener(this);
    }

    public void bindComment(Comment comment) {
        this.comment = comment;
        // The author is read without a null check, so every comment passed in must carry one.
        UserInfo2 userInfo2 = this.comment.getAuthor();
        authorNameView.setText(this.comment.getAuthor().getNickname());
        abstractView.setText(this.comment.getAuthor().getIntroduction());
        // When the author has no avatar URL, a fixed default image URL is set instead, so a
        // rebound row never keeps the previous author's avatar.
        if (!TextUtils.isEmpty(userInfo2.getAvatarUrl())) {
            avatarView.setImageUrl(userInfo2.getAvatarUrl(),
                    DjService.getImageLoader());
        } else {
            avatarView.setImageUrl("http://static.api.homeapp.example/default_avatar.png", DjService.getImageLoader());
        }

        scoreView.setScore(this.comment.getScore());

        if(!TextUtils.isEmpty(this.comment.getContent())){
            contentView.setText(this.comment.getContent());
            contentView.setVisibility(View.VISIBLE);
        }else{
            contentView.setVisibility(View.GONE);
        }

        // An unknown or empty label keeps the layout's original background.
        commentLayout.setBackgroundDrawable(commentLayoutBackground);
        // The label is matched against two exact strings, each mapped to its own background
        // drawable; any other text keeps the restored background.
        if (!TextUtils.isEmpty(this.comment.getLabel())) {
        switch (this.comment.getLabel()) {
            case "王牌评测":
                commentLayout.setBackgroundResource(R.drawable.icon_pingce);
                break;
            case "精品晒家":
                commentLayout.setBackgroundResource(R.drawable.icon_shaiwu);
                break;
        }
        }

        timeView.setText(TimeFormatter.formatDateTime(this.comment.getCreatedTime()));

        if(!TextUtils.isEmpty(this.comment.getProductName())){
            productNameView.setVisibility(View.VISIBLE);
            productNameView.setText(this.comment.getProductName());
        }else {
            productNameView.setVisibility(View.GONE);
        }
        if (this.comment.getPics().size() == 0) {
            picsLayout.setVisibility(View.GONE);
        } else {
            picsLayout.setVisibility(View.VISIBLE);
        }

        Resources resources = context.getResources();
        // Old thumbnails are removed before new ones are added; otherwise a rebound holder would
        // stack the pictures of earlier comments.
        picsLayout.removeAllViews();

        // At most MAX_PICS thumbnails: a comment with 5 pictures shows the first 3, and one with 2
        // shows 2.
        int count = Math.min(this.comment.getPics().size(), MAX_PICS);
        for (int i = 0; i < count; i++) {
            NetworkImageView imageView =
                    new NetworkImageView(context);
            imageView.setBackgroundResource(R.drawable.pic_item_bg);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

            // Square side in pixels is the screen width minus both big outer margins, four middle
            // gaps and the head bar height, divided by three. For example, a 1080 px screen with
            // margins of 30 and 20 and a head bar of 100 gives (1080 - 60 - 80 - 100) / 3 = 280.
            int size = (ScreenUtils.getScreenWidth()
                    - 2 * resources.getDimensionPixelSize(R.dimen.element_margin_big)
                    - (MAX_PICS + 1) * resources.getDimensionPixelSize(R.dimen.element_margin_middle) -
                    resources.getDimensionPixelSize(R.dimen.head_bar_height))
                    / MAX_PICS;
            // The computed side is appended to the picture URL as a query string, used as both the
            // width and the height.
            imageView.setImageUrl(this.comment.getPics().get(i) +
                            String.format("?imageView2/0/w/%d/h/%d", size, size),
                    DjService.getImageLoader());

            LinearLayout.LayoutParams params =
                    new LinearLayout.LayoutParams(size, size);
            // Only items after the first get a left margin, so three pictures have two gaps
            // between them.
            if (i != 0) {
                params.leftMargin = resources.getDimensionPixelSize(R.dimen.element_margin_middle);
            }
            picsLayout.addView(imageView, params);
        }
        hotView.setVisibility(this.comment.isHot() ? View.VISIBLE : View.GONE);
    }

    public View getView() {
        return root;
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the clicked view's id; the product detail screen receives a minimal
        // Article2 that holds only the product id and name.
        switch (view.getId()) {
            case R.id.product_name:
                // 点击产品名称，打开产品详情
                Article2 product = new Article2();
                product.setId(comment.getProductId());
                product.setTitle(comment.getProductName());
                Intent intent = new Intent("com.dorraro.dajia.action.product_detail");
                intent.putExtra("EXTRA_PRODUCT", product);
                view.getContext().startActivity(intent);
                break;
            case R.id.pics:
                //点击查看图片
                Intent intent1 = new Intent("com.dorraro.dajia.action.multi_pic_detail");
                intent1.putExtra("EXTRA_IMAGES", comment.getPics());
                view.getContext().startActivity(intent1);
                break;
        }
    }

    /**
     * 设置列表项是否可点击。
     */
    public void setItemClickable(boolean clickable) {
        // Changes clickability of the root only; the product name's own listener is unaffected.
        root.setClickable(clickable);
    }

}
