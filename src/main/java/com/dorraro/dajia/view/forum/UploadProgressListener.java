/*
 * Feeds Qiniu upload progress into the picture item and refreshes the UI; for example, 0.427
 * truncates to 42 percent.
 */
package com.dorraro.dajia.view.forum;

class UploadProgressListener implements com.qiniu.android.storage.UpProgressHandler {
    final UploadTokenListener parent;

    UploadProgressListener(UploadTokenListener parent) {
        this.parent = parent;
    }

    @Override
    public void progress(String path, double percent) {
        parent.picItem.progress = (int) (percent * 100);
        parent.activity.refreshUi();
    }
}
