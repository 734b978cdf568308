/*
 * Builds one row of the discovery list: a title, a position label and three square images sized
 * from the screen width. bindTag fills the row from a SortableCategory and keeps that category. A
 * tap on any of the three images then opens the tag-detail screen for the kept category. Holders
 * create one instance and rebind it as list rows are recycled.
 */
package com.dorraro.dajia.view.share;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorraro.dajia.DjService;
import com.dorraro.dajia.R;
import com.dorraro.dajia.ScreenUtils;
import com.dorraro.dajia.bean.SortableCategory;
import com.dorraro.dajia.common.view.DjRoundedNetworkImageView;

import java.util.List;
import java.util.Locale;

public class DiscoveryItemView implements View.OnClickListener {
    private Context context;
    private View rootView;
    private TextView numberView;
    private TextView titleView;
    private DjRoundedNetworkImageView imageView1;
    private DjRoundedNetworkImageView imageView2;
    private DjRoundedNetworkImageView imageView3;
    /**
     * Side length in pixels shared by all three images and sent to the image server as the
     * requested width and height.
     */
    private int imageSize;
    /**
     * The category from the last bindTag call; onClick reads it, so bindTag must run before any
     * image is tapped.
     */
    private SortableCategory tag;

    public DiscoveryItemView(Context context) {
        this.context = context;
        // Inflated with no parent; the list that receives getView() supplies the layout params.
        this.rootView = LayoutInflater.from(context).inflate(R.layout.discovery_list_item, null);
        this.titleView = (TextView) this.rootView.findViewById(R.id.title);
        this.numberView = (TextView) this.rootView.findViewById(R.id.number);
        this.imageView1 = (DjRoundedNetworkImageView) this.rootView.findViewById(R.id.image1);
        this.imageView2 = (DjRoundedNetworkImageView) this.rootView.findViewById(R.id.image2);
        this.imageView3 = (DjRoundedNetworkImageView) this.rootView.findViewById(R.id.image3);
        // 224 out of a 750-wide design grid, scaled to the real screen. For example, a 1080 px
        // screen gives 224 × 1080 / 750 = 322.56, cast down to 322.
        this.imageSize = (int) (224.0f * ((float) ScreenUtils.getScreenWidth()) / 750.0f);
        this.imageView1.getLayoutParams().width = this.imageSize;
        this.imageView1.getLayoutParams().height = this.imageSize;
        // Only the middle image is cast to LinearLayout.LayoutParams, because it is the only one
        // that needs left and right margins.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) this.imageView2.getLayoutParams();
        lp.width = this.imageSize;
        lp.height = this.imageSize;
        // 20 out of 750 of the screen width on each side of the middle image. A 1080 px screen
        // gives 28.8, cast to 28.
        int margin = (int) (1.0f * ((float) ScreenUtils.getScreenWidth()) * 20.0f / 750.0f);
        lp.leftMargin = margin;
        lp.rightMargin = margin;
        this.imageView3.getLayoutParams().width = this.imageSize;
        this.imageView3.getLayoutParams().height = this.imageSize;
        this.imageView1.setAdjustViewBounds(true);
        this.imageView2.setAdjustViewBounds(true);
        this.imageView3.setAdjustViewBounds(true);
        this.imageView1.setOnClickListener(this);
        this.imageView2.setOnClickListener(this);
        this.imageView3.setOnClickListener(this);
    }

    public View getView() {
        return this.rootView;
    }

    public void bindTag(SortableCategory category) {
        this.tag = category;
        // The label comes from a format string resource filled with the category weight, using
        // Locale.CHINA for number formatting.
        this.numberView.setText(String.format(Locale.CHINA, this.context.getResources().getString(R.string.discovery_item_position), new Object[]{Integer.valueOf(category.getWeight())}));
        this.titleView.setText(category.getRemark());
        List<String> tagList = category.getTags();
        // Each image has its own try block, so a short or missing tag list only affects the slots
        // it cannot fill. A list of one URL still loads image 1, and images 2 and 3 fall back to
        // the default picture.
        try {
            // A query string asking for the server-side resize is appended to the URL. With
            // imageSize 322 it becomes "?imageView2/0/w/322/h/322".
            this.imageView1.setImageUrl(((String) tagList.get(0)) + String.format(Locale.CHINA, "?imageView2/0/w/%d/h/%d", new Object[]{Integer.valueOf(this.imageSize), Integer.valueOf(this.imageSize)}), DjService.getImageLoader());
        } catch (Exception e) {
            this.imageView1.setBackgroundResource(R.drawable.share_default_pic_middle);
        }
        try {
            this.imageView2.setImageUrl(((String) tagList.get(1)) + String.format(Locale.CHINA, "?imageView2/0/w/%d/h/%d", new Object[]{Integer.valueOf(this.imageSize), Integer.valueOf(this.imageSize)}), DjService.getImageLoader());
        } catch (Exception e2) {
            this.imageView2.setBackgroundResource(R.drawable.share_default_pic_middle);
        }
        try {
            this.imageView3.setImageUrl(((String) tagList.get(2)) + String.format(Locale.CHINA, "?imageView2/0/w/%d/h/%d", new Object[]{Integer.valueOf(this.imageSize), Integer.valueOf(this.imageSize)}), DjService.getImageLoader());
        } catch (Exception e1) {
            this.imageView3.setBackgroundResource(R.drawable.share_default_pic_middle);
        }
    }

    /**
     * All three images share this handler, so they open the same detail screen. The category level
     * is sent as the label id.
     */
    @Override
    public void onClick(View v) {
        Intent intent = new Intent("com.dorraro.dajia.action.share_tag_detail");
        intent.putExtra("EXTRA_SHARE_LABEL_ID", this.tag.getLevel());
        intent.putExtra("EXTRA_SHARE_LABEL_NAME", this.tag.getName());
        this.context.startActivity(intent);
    }
}
