/*
 * Holds one subject banner row: it inflates the row layout, sizes the banner area to the screen
 * width, shows the subject image once bindSubject is called, and opens the share tag detail screen
 * when the banner area is tapped. getView returns the inflated row for use in a list.
 */
package com.dorraro.dajia.view.share;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.RelativeLayout;

import com.dorraro.dajia.R;
import com.dorraro.dajia.ScreenUtils;
import com.dorraro.dajia.bean.ProductInfo;
import com.dorraro.dajia.common.view.DjNetworkImageView;

public class SubjectBannerHolder implements View.OnClickListener {
    private ProductInfo bannerSubject;
    private final RelativeLayout bannerLayout;
    private final DjNetworkImageView banner;
    private Context context;
    private View rootView;

    @SuppressLint({"InflateParams"})
    public SubjectBannerHolder(Context context) {
        this.context = context;
        // Inflated with no parent, so the layout root's own parameters are not applied; list
        // parameters are set on the banner area below instead.
        this.rootView = LayoutInflater.from(context).inflate(R.layout.list_item_share_subject2, null);
        this.bannerLayout = (RelativeLayout) this.rootView.findViewById(R.id.banner_layout);
        this.bannerLayout.setOnClickListener(this);
        this.banner = (DjNetworkImageView) this.rootView.findViewById(R.id.banner);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-2, -2);

        double height = ((double) ScreenUtils.getScreenWidth()) * 0.6d;
        layoutParams.setMargins(0, (int) Math.round((2.0d * height) / 3.0d), 0, 0);
        layoutParams.addRule(14);
        // -1 is MATCH_PARENT; the height is 0.618 of the screen width, truncated, e.g. 1080 ×
        // 0.618 = 667.44, giving 667.
        this.bannerLayout.setLayoutParams(new AbsListView.LayoutParams(-1, (int) (ScreenUtils.getScreenWidth() * 0.618d)));
    }

    public void bindSubject(ProductInfo subject) {
        this.bannerSubject = subject;
        // Only the image URL is shown; the subject is kept for the click extras.
        this.banner.setImageUrl(subject.getSpec().getImageUrl());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.banner_layout:
                // bindSubject must have run before a tap, because the extras read bannerSubject.
                Intent intent = new Intent("com.dorraro.dajia.action.share_tag_detail");
                // getActivityId reads the subject's topic_tag_id.
                intent.putExtra("EXTRA_SHARE_LABEL_ID", this.bannerSubject.getActivityId());
                intent.putExtra("EXTRA_SHARE_LABEL_NAME", this.bannerSubject.getSpec().getName());
                this.context.startActivity(intent);
                return;
            default:
                return;
        }
    }

    public View getView() {
        return this.rootView;
    }
}
