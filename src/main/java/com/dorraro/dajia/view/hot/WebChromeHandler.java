package com.dorraro.dajia.view.hot;

import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;

import com.dorraro.dajia.common.view.FileChooserChromeClient;

/**
 * 处理H5页面的文件选择：打开系统选择器，结果在WebActivity.onActivityResult(11)中返回给页面
 */
class WebChromeHandler extends FileChooserChromeClient {

    final WebActivity activity;

    WebChromeHandler(WebActivity activity) {
        this.activity = activity;
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg) {
        openFileChooser(uploadMsg, "");
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
        openFileChooser(uploadMsg, acceptType, "");
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        activity.fileCallback = uploadMsg;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        activity.startActivityForResult(Intent.createChooser(intent, null), 11);
    }
}
