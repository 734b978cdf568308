/*
 * Builds the header's settings TextView. TextSwitcher calls makeView for each of its two children,
 * and both start with the edit label.
 */
package com.dorraro.dajia.view.shop;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.dorraro.dajia.R;

class ShopCartSettingsFactory implements ViewSwitcher.ViewFactory {
    final ShopCartParentFragment fragment;

    ShopCartSettingsFactory(ShopCartParentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public View makeView() {
        TextView textView = new TextView(fragment.getActivity());
        textView.setText(fragment.getString(R.string.edit));
        textView.setGravity(Gravity.CENTER);
        // Unit 0 is pixels, so the dimension resource is applied as already converted.
        textView.setTextSize(0, fragment.getResources().getDimension(R.dimen.action_bar_title));
        textView.setIncludeFontPadding(false);
        textView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT));
        return textView;
    }
}
