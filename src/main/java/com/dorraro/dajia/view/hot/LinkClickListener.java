/*
 * Click handler for the header's right text button set up by the h5_href case in
 * WebMessageHandler; opens a new web screen for the stored url, with the button text as its title.
 */
package com.dorraro.dajia.view.hot;

import android.content.Intent;
import android.view.View;

class LinkClickListener implements View.OnClickListener {
    final WebMessageHandler handler;
    final String url;
    final String title;

    LinkClickListener(WebMessageHandler handler, String url, String title) {
        this.handler = handler;
        this.url = url;
        this.title = title;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent("com.dorraro.dajia.action.web");
        intent.putExtra("EXTRA_WEBURL", url);
        intent.putExtra("EXTRA_MSG_TITLE", title);
        handler.bridge.activity.startActivity(intent);
    }
}
