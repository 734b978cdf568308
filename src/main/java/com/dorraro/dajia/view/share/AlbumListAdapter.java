/*
 * Serves the activity's bucket list to the album picker, one row per bucket, each showing a cover
 * image and the bucket name. Covers come from the shared image cache, and a cache miss starts a
 * LoadImageTask for that row.
 */
package com.dorraro.dajia.view.share;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorraro.dajia.R;
import com.dorraro.dajia.view.share.ChooseSharePicActivity.Bucket;

class AlbumListAdapter extends BaseAdapter {
    final ChooseSharePicActivity activity;

    AlbumListAdapter(ChooseSharePicActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.buckets.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.buckets.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Bucket info = activity.buckets.get(position);
        // A fresh row is inflated on each call; convertView is not reused.
        View view = activity.inflateLayout(R.layout.item_choose_pic_album);
        ImageView imageView = (ImageView)view.findViewById(R.id.cover);
        TextView folderName = (TextView)view.findViewById(R.id.folder_name);
        Bitmap bitmap = (Bitmap) ChooseSharePicActivity.imageCache.get(info.coverPath);
        // On a miss, the task fills in the cover later; it is given the image view, the cover path
        // and the row position.
        if ( bitmap == null ) {
            activity.new LoadImageTask(imageView, info.coverPath, position).execute();
        } else {
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setImageBitmap(bitmap);
        }
        folderName.setText(info.name);
        return view;
    }
}
