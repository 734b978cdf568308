/*
 * Click handler attached to each large subject row. When the bound point's street string is
 * non-empty, it is parsed as a URI and opened with an ACTION_VIEW intent started from the clicked
 * view's context.
 */
package com.dorraro.dajia.view.share;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.dorraro.dajia.bean.GeoPoint;

class BigSubjectItemClickListener implements View.OnClickListener{

    final GeoPoint item;
    final BigSubjectItemView holder;

    BigSubjectItemClickListener(BigSubjectItemView holder, GeoPoint item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // TextUtils.isEmpty treats null and empty alike, so either one makes the click do nothing.
        if (!TextUtils.isEmpty(item.getStreet())) {
            Uri uri = Uri.parse(item.getStreet());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            v.getContext().startActivity(intent);
        }
    }

}
