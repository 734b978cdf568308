/*
 * Reports upload progress for a PicUploadListener: a fraction such as 0.456 becomes the item's
 * whole percent 45 and triggers a picture grid refresh.
 */
package com.dorraro.dajia.view.products;

class UploadProgressListener implements com.qiniu.android.storage.UpProgressHandler {
    final PicUploadListener owner;

    UploadProgressListener(PicUploadListener listener) {
        owner = listener;
    }

    @Override
    public void progress(String key, double percent) {
        owner.item.progress = (int) (percent * 100);
        owner.activity.refreshPicGrid();
    }
}
