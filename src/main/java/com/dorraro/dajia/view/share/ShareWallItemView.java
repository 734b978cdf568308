/*
 * Builds one picture-wall tile with an image and a caption. The tile is bound either to a slide or
 * to a category label and opens a target when tapped. Both bind methods request a square image of
 * the tile's width by adding query parameters to the image URL. A slide with a link opens that
 * link when tapped; otherwise a bound label opens the tag-detail screen.
 */
package com.dorraro.dajia.view.share;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dorraro.dajia.DjService;
import com.dorraro.dajia.R;
import com.dorraro.dajia.ScreenUtils;
import com.dorraro.dajia.bean.ArticleSlide;
import com.dorraro.dajia.bean.SortableCategory;
import com.dorraro.dajia.common.view.DjRoundedNetworkImageView;

public class ShareWallItemView implements View.OnClickListener{

    private View view;
    private Context context;
    private DjRoundedNetworkImageView image;
    private TextView labelView;
    
    private ArticleSlide entity;
    private SortableCategory label;
    
    @SuppressLint("InflateParams")
    public ShareWallItemView(Context context) {
        this.context = context;
        view = LayoutInflater.from(context)
                .inflate(R.layout.list_item_share_pic_wall, null);
        image = (DjRoundedNetworkImageView) view.findViewById(R.id.pic);
        labelView = (TextView) view.findViewById(R.id.label);
        view.setOnClickListener(this);
    }
    
    public void bindLabel(SortableCategory entity) {
        label = entity;
        
        // The tile width is two ninths of the screen width left after two small margins and four
        // micro margins. For example, with a 1080 px screen, 20 px small margins and 6 px micro
        // margins: (1080 - 40 - 24) * 2 / 9 = 2032 / 9 = 225 px, since integer division drops the
        // remainder.
        int width = (ScreenUtils.getScreenWidth() - context.getResources().getDimensionPixelSize
                (R.dimen.element_margin_small) * 2 - context.getResources().getDimensionPixelSize
                (R.dimen.element_margin_micro2) * 4) * 2 / 9;
        
        // The label's code serves as the base image URL here; if it is empty, no image request is
        // made.
        if (!TextUtils.isEmpty(label.getCode())) {
            image.setImageUrl(label.getCode() + String.format("?imageView2/0/w/%d/h/%d", width, width), DjService.getImageLoader());
        }
        labelView.setText(label.getName());
    }
    
    public void bindPic(ArticleSlide entity) {
        this.entity = entity;
        int width = (ScreenUtils.getScreenWidth() - context.getResources().getDimensionPixelSize
                (R.dimen.element_margin_small) * 2 - context.getResources().getDimensionPixelSize
                (R.dimen.element_margin_micro2) * 4) * 2 / 9;
        if (!TextUtils.isEmpty(entity.getImageUrl())) {
            image.setImageUrl(entity.getImageUrl() + String.format("?imageView2/0/w/%d/h/%d", width, width), DjService.getImageLoader());
        }
        labelView.setText(entity.getTitle());
    }
    
    public View getView() {
        return view;
    }

    @Override
    public void onClick(View view) {
        if (entity != null && !TextUtils.isEmpty(entity.getLinkUrl())) {
            Uri uri = Uri.parse(entity.getLinkUrl());
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    uri);
            view.getContext().startActivity(intent);
        } else if (label != null) {
            Intent intent = new Intent("com.dorraro.dajia.action.share_tag_detail");
            // The label's level, not its code, is sent as the label id.
            intent.putExtra("EXTRA_SHARE_LABEL_ID", label.getLevel());
            intent.putExtra("EXTRA_SHARE_LABEL_NAME", label.getName());
            view.getContext().startActivity(intent);
        }
    }
}
