/*
 * Builds the TextViews for the cart's pay button switcher: red background, centred white text
 * labelled go-pay, with a fixed width and height taken from dimension resources. The label becomes
 * delete in edit mode.
 */
package com.dorraro.dajia.view.shop;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.dorraro.dajia.R;

class ShopCartSwitcherFactory implements ViewSwitcher.ViewFactory {
    final ShopCartFragment fragment;

    ShopCartSwitcherFactory(ShopCartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public View makeView() {
        TextView textView = new TextView(fragment.getActivity());
        textView.setBackgroundResource(R.drawable.rectf_red);
        textView.setGravity(Gravity.CENTER);
        textView.setIncludeFontPadding(false);
        textView.setText(fragment.getString(R.string.go_pay));
        textView.setTextColor(fragment.loadColor(R.color.white));
        // Unit 0 is pixels, matching the pixel value that getDimension returns.
        textView.setTextSize(0, fragment.getResources().getDimension(R.dimen.text_element_margin_big2));
        textView.setHeight(fragment.loadDimensionSize(R.dimen.element_margin_33dp));
        textView.setWidth(fragment.loadDimensionSize(R.dimen.element_margin_90dp));
        return textView;
    }
}
