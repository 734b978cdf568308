/*
 * Every openFileChooser overload the WebView may call ends in the three-argument one. That
 * overload ignores acceptType and capture and always asks for images. The callback is parked on
 * the fragment so that the result delivered for request 11 can be passed back to the page.
 */
package com.dorraro.dajia.view.forum;

import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;

import com.dorraro.dajia.common.view.FileChooserChromeClient;

/**
 * 帖子详情页的文件选择：打开系统选择器，结果在ForumDetailActivity.onActivityResult(11)中返回给页面
 */
class ForumWebChromeClient extends FileChooserChromeClient {

    final ForumDetailFragment fragment;

    ForumWebChromeClient(ForumDetailFragment fragment) {
        this.fragment = fragment;
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg) {
        openFileChooser(uploadMsg, "");
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
        openFileChooser(uploadMsg, acceptType, "");
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        // This overwrites any earlier callback, so only the latest file input can receive a
        // result.
        fragment.fileChooserCallback = uploadMsg;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        // Started from the activity, so that its onActivityResult sees request code 11 unchanged.
        fragment.getActivity().startActivityForResult(Intent.createChooser(intent, null), 11);
    }
}
