/*
 * One entry with a picture, title and description: the layout is inflated once on the first
 * showPic and reused by later calls, getView hands its root to whoever adds it to a parent, and
 * the two close buttons remove either the whole entry or just the description.
 */
package com.dorraro.dajia.view.hot;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.dorraro.dajia.R;

public class PicTextItemView implements View.OnClickListener {
    private ViewGroup container;
    private ImageView picView;
    private EditText titleEdit;
    private EditText desEdit;
    private View closePicButton;
    private View closeDesButton;

    @SuppressLint("InflateParams")
    public void showPic(Context context, Bitmap bitmap) {
        if (container == null) {
            // Inflated with no parent, so the view stays detached until a caller adds getView()
            // somewhere; getView returns null before the first showPic.
            container = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.list_item_write_pic_text, null);
            picView = (ImageView) container.findViewById(R.id.pic);
            titleEdit = (EditText) container.findViewById(R.id.title);
            desEdit = (EditText) container.findViewById(R.id.des);
            closePicButton = container.findViewById(R.id.close_pic);
            closeDesButton = container.findViewById(R.id.close_des);
            closePicButton.setOnClickListener(this);
            closeDesButton.setOnClickListener(this);
        }
        picView.setImageBitmap(bitmap);
    }

    public View getView() {
        return container;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close_pic:
                ViewGroup concatParent = (ViewGroup) container.getParent();
                if (concatParent != null) {
                    // Detaches the whole entry; later showPic calls still update it, but it shows
                    // nowhere until it is re-added.
                    concatParent.removeView(container);
                }
                break;
            case R.id.close_des:
                // Removes the description field and its close button from the container; the title
                // and picture stay.
                container.removeView(closeDesButton);
                container.removeView(desEdit);
                break;
        }
    }

}
