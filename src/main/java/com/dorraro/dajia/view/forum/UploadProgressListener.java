package com.dorraro.dajia.view.forum;

class UploadProgressListener implements com.e.a.d.o {
    final UploadTokenListener parent;

    UploadProgressListener(UploadTokenListener parent) {
        this.parent = parent;
    }

    @Override
    public void a(String path, double percent) {
        parent.picItem.progress = (int) (percent * 100);
        parent.activity.refreshUi();
    }
}
