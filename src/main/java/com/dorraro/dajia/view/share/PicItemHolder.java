/*
 * Binds one picture-grid cell. The cell layout is inflated once and kept, so createView and
 * bindPic reuse it. The camera placeholder item shows the activity's button bitmap. Other items
 * show a selected background when checked and a thumbnail from the shared cache, or start a
 * LoadThumbTask when the cache has none.
 */
package com.dorraro.dajia.view.share;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.dorraro.dajia.R;
import com.dorraro.dajia.common.view.ViewBinder;
import com.dorraro.dajia.view.share.ChooseSharePicActivity.PicItem;

class PicItemHolder implements ViewBinder{

    ImageView imageView;

    String imagePath;

    View itemView;

    View imageBackground;

    final ChooseSharePicActivity activity;

    PicItemHolder(ChooseSharePicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void bind(Object data) {
        bindPic((PicItem)data);
    }

    @Override
    public View createView() {
        if ( this.itemView != null ) {
            return itemView;
        } else {
            itemView = activity.inflateLayout(R.layout.item_uploadpic);
            imageView = (ImageView)itemView.findViewById(R.id.image);
            imageBackground = itemView.findViewById(R.id.image_bg);
            return this.itemView;
        }
    }

    public void bindPic(PicItem item) {
        this.imagePath = item.path;
        // bind may run before createView, so the views are created here on demand.
        if ( itemView == null ) {
            createView();
        }
        imageView.setTag(item.path);
        if ( "btn_chooseph.png".equals(item.path) ) {
            this.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            this.imageView.setImageBitmap(activity.buttonBitmap);
        } else {
            if ( item.checked ) {
                imageBackground.setSelected(true);
            } else {
                imageBackground.setSelected(false);
            }
            Bitmap cached = (Bitmap) ChooseSharePicActivity.imageCache.get(item.path);
            if ( cached == null ) {
                // executeOnExecutor runs the load on the activity's executor instead of
                // AsyncTask's default serial one.
                activity.new LoadThumbTask(imageView, item).executeOnExecutor(activity.executor);
            } else {
                this.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                this.imageView.setImageBitmap(cached);
            }
        }
    }
}
