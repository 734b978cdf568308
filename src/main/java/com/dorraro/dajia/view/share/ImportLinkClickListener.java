/*
 * When its view is tapped, starts the link-import screen by action string with request code 25.
 * The result is delivered to the list activity's onActivityResult under that code.
 */
package com.dorraro.dajia.view.share;

import android.content.Intent;
import android.view.View;

class ImportLinkClickListener implements View.OnClickListener {
    final ImportShopListActivity.ShopViewHolder holder;
    final ImportShopListActivity activity;

    ImportLinkClickListener(ImportShopListActivity.ShopViewHolder holder,
                            ImportShopListActivity activity) {
        this.holder = holder;
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        Intent intent = new Intent("com.dorraro.dajia.action_import_import_link");
        activity.startActivityForResult(intent, 25);
    }

}
