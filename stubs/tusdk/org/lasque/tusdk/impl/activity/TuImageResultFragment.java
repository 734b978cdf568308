package org.lasque.tusdk.impl.activity;

import android.graphics.Bitmap;

import org.lasque.tusdk.core.TuSdkResult;
import org.lasque.tusdk.impl.components.filter.TuEditFilterFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Stand-in for TuSDK's TuImageResultFragment (org.lasque.tusdk, not served here): an edit tool
 * on one picture. It has no editing of its own: the complete button hands the picture back
 * unchanged, first to the delegate's async callback and then, unless that one took it, saved to a
 * file in the cache folder, to the delegate's edited callback. While on screen it shows the bar
 * with the complete and cancel buttons.
 */
public abstract class TuImageResultFragment extends TuFragment {
    private TuEditFilterFragment.BottomBar bar;
    private Bitmap image;

    public void setBar(TuEditFilterFragment.BottomBar bar) {
        this.bar = bar;
    }

    public void setImage(Bitmap image) {
        this.image = image;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (bar != null) {
            bar.setBarVisible(true);
        }
    }

    public void handleCompleteButton() {
        TuSdkResult result = new TuSdkResult();
        result.image = image;
        if (notifyEditedAsync(result)) {
            return;
        }
        if (image != null && getActivity() != null) {
            result.imageFile = saveToCache(image);
        }
        notifyEdited(result);
    }

    /**
     * Returns true when the delegate took the result itself.
     */
    protected abstract boolean notifyEditedAsync(TuSdkResult result);

    protected abstract void notifyEdited(TuSdkResult result);

    private File saveToCache(Bitmap bitmap) {
        File file = new File(getActivity().getCacheDir(), "tusdk_edit_" + System.currentTimeMillis() + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } finally {
                out.close();
            }
            return file;
        } catch (IOException e) {
            return null;
        }
    }
}
