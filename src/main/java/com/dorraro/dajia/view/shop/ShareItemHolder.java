/*
 * A RecyclerView holder that shows one square image with a caption. It is bound either from a
 * SortableCategory (a share label) or from an ArticleSlide (an item). Both bind methods compute
 * the same image size from the screen width and ask for a resized image by appending a query to
 * the URL. A tap opens the item's link in a browser intent when one is set; otherwise it opens the
 * share tag detail screen for the bound label.
 */
package com.dorraro.dajia.view.shop;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.dorraro.dajia.DjService;
import com.dorraro.dajia.R;
import com.dorraro.dajia.ScreenUtils;
import com.dorraro.dajia.bean.ArticleSlide;
import com.dorraro.dajia.bean.SortableCategory;
import com.dorraro.dajia.common.view.DjRoundedNetworkImageView;

public class ShareItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private SortableCategory shareLabel;
    private ArticleSlide shareItem;
    private Context context;

    private DjRoundedNetworkImageView picView;
    private TextView labelView;
    private View itemView;

    @SuppressLint("InflateParams")
    public ShareItemHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;

        this.itemView = itemView;
        // Requires the item view to already have layout params, for example from being inflated
        // with a parent; a view without them throws here.
        this.itemView.getLayoutParams().width = context.getResources().getDimensionPixelSize(R.dimen.element_margin_60dp);

        picView = (DjRoundedNetworkImageView) this.itemView.findViewById(R.id.pic);
        labelView = (TextView) this.itemView.findViewById(R.id.label);
        this.itemView.setOnClickListener(this);
    }

    public void bindShareLabel(SortableCategory label) {
        // Debug log of the label code, which is used below as the image URL.
        Log.d("SharePicWallItemViews", "--- " + label.getCode());
        shareLabel = label;

        // Screen width minus two small margins and four micro2 margins, times 2/9 in integer math.
        // Example: width 1080, small 16, micro2 4 gives (1080 - 32 - 16) * 2 / 9 = 2064 / 9 = 229.
        // Multiplying before dividing avoids losing the fraction early.
        final int picSize = (ScreenUtils.getScreenWidth() - context.getResources().getDimensionPixelSize(R.dimen.element_margin_small) * 2 - context.getResources().getDimensionPixelSize(R.dimen.element_margin_micro2) * 4) * 2 / 9;
        // An empty code skips setImageUrl, which leaves the image the view already had.
        if (!TextUtils.isEmpty(label.getCode())) {
            // Requests a picSize-by-picSize version of the image through the appended resize
            // query.
            picView.setImageUrl(label.getCode() + String.format("?imageView2/0/w/%d/h/%d", picSize, picSize), DjService.getImageLoader());
        }

        labelView.setText(label.getName());
    }

    public void bindItem(ArticleSlide item) {
        shareItem = item;

        final int picSize = (ScreenUtils.getScreenWidth() - context.getResources().getDimensionPixelSize(R.dimen.element_margin_small) * 2 - context.getResources().getDimensionPixelSize(R.dimen.element_margin_micro2) * 4) * 2 / 9;
        if (!TextUtils.isEmpty(item.getImageUrl())) {
            picView.setImageUrl(item.getImageUrl() + String.format("?imageView2/0/w/%d/h/%d", picSize, picSize), DjService.getImageLoader());
        }

        labelView.setText(item.getTitle());
    }

    public View getItemView() {
        return itemView;
    }

    @Override
    public void onClick(View v) {
        // A bound item with a link takes precedence over a bound label.
        if (shareItem != null && !TextUtils.isEmpty(shareItem.getLinkUrl())) {
            Uri uri = Uri.parse(shareItem.getLinkUrl());
            Intent it = new Intent(Intent.ACTION_VIEW, uri);
            v.getContext().startActivity(it);
        } else if (shareLabel != null) {
            Intent it = new Intent("com.dorraro.dajia.action.share_tag_detail");
            // The label's level is sent as the ID extra.
            it.putExtra("EXTRA_SHARE_LABEL_ID", shareLabel.getLevel());
            it.putExtra("EXTRA_SHARE_LABEL_NAME", shareLabel.getName());
            v.getContext().startActivity(it);
        }
    }
}
