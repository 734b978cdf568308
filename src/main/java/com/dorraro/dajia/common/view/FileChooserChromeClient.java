package com.dorraro.dajia.common.view;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * A web chrome client whose pages' file inputs open the chooser of openFileChooser. On Android 5
 * and newer the page asks through onShowFileChooser, which hands the single result on as an array.
 */
public abstract class FileChooserChromeClient extends WebChromeClient {

    public abstract void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture);

    @Override
    public boolean onShowFileChooser(WebView webView, final ValueCallback<Uri[]> filePathCallback,
                                     FileChooserParams fileChooserParams) {
        openFileChooser(new ValueCallback<Uri>() {
            @Override
            public void onReceiveValue(Uri value) {
                // null is passed on as null rather than as an empty array, so a cancelled pick
                // still answers the page.
                filePathCallback.onReceiveValue(value == null ? null : new Uri[]{value});
            }
        }, "", "");
        // true tells the WebView that the callback will be answered.
        return true;
    }
}
