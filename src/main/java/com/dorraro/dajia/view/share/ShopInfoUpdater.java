/*
 * Fills the link-import screen from the fetched product: a row of square thumbnails, the price and
 * the place text. The first image becomes the product's image and shows its cover.
 * ThumbnailClickListener later moves that selection through the activity's selectedIndex. Nothing
 * happens when shopProduct is null.
 */
package com.dorraro.dajia.view.share;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.dorraro.dajia.DjService;
import com.dorraro.dajia.R;
import com.dorraro.dajia.ScreenUtils;

import java.util.List;

class ShopInfoUpdater implements Runnable {
    final ImportShopWithLinkActivity activity;

    ShopInfoUpdater(ImportShopWithLinkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.shopProduct == null) {
            return;
        }
        List<String> thumbs;
       thumbs = activity.shopProduct.getImages();
        if (thumbs != null && !thumbs.isEmpty()) {
            activity.shopProduct.setImage(thumbs.get(0));
            // Four square thumbnails fit beside the shop image. The width is the screen minus two
            // small margins, the shop image's current width and three micro gaps, divided by 4.
            // Example: (1080 - 60 - 300 - 30) / 4 = 172 px.
            int recWidth = (int)((ScreenUtils.getScreenWidth() * 1f
                    - activity.getResources().getDimensionPixelSize(R.dimen.element_margin_small) * 2
                    - activity.shopImage.getWidth()
                    - activity.getResources().getDimensionPixelSize(R.dimen.text_element_margin_micro) * 3) / 4.0f);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(recWidth, recWidth);
            lp.leftMargin = activity.getResources().getDimensionPixelSize(R.dimen.text_element_margin_micro);
            for (int i = 0, len = thumbs.size(); i < len; i++) {
                View group = activity.inflateLayout(R.layout.import_shop_item);
                NetworkImageView image = (NetworkImageView) group.findViewById(R.id.shop_image);
                String thumb = thumbs.get(i);
                // Each image is requested at the displayed square size through a query suffix.
                image.setImageUrl(thumb + String.format("?imageView2/0/w/%d/h/%d", recWidth, recWidth), DjService.getImageLoader());
                TextView cover = (TextView) group.findViewById(R.id.cover);
                // The cover strip keeps a 44:134 height ratio to the thumbnail; 172 px gives 56
                // px.
                cover.getLayoutParams().height = (int) (1f * recWidth * 44 / 134);
                if (i == 0) {
                    cover.setVisibility(View.VISIBLE);
                    lp.leftMargin = 0;
                } else {
                    lp.leftMargin = activity.getResources().getDimensionPixelSize(R.dimen.text_element_margin_micro);
                }
                activity.picContainer.addView(group, lp);
                group.setOnClickListener(new ThumbnailClickListener(this, cover, thumb, i));
            }
        }
        // getPrice is parsed as a number and rounded for the price field. A non-numeric value
        // throws NumberFormatException.
        activity.priceInput.setText("" + Math.round(Float.valueOf(activity.shopProduct.getPrice())));
        // The place text is the source and the store name joined by one space.
        activity.placeInput.setText(
                activity.shopProduct.getSource() + " " + activity.shopProduct.getStoreName());

    }
}
