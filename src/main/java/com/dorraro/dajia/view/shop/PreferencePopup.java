/*
 * Builds its whole layout in code, once, in the constructor: a white padded column with a centred
 * title over a scrolling list. Each showServicePopup call clears and refills the list. show opens
 * the dim layer and then this popup at the bottom of the given parent, and dismiss closes both.
 */
package com.dorraro.dajia.view.shop;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dorraro.dajia.R;

import java.util.List;

/**
 * Bottom popup listing the offers of a product, numbered "1.", "2." …, over the shared dim layer;
 * closing it closes the dim layer too.
 */
public class PreferencePopup extends PopupWindow {

    private final Context context;
    /**
     * Supplied by the caller: this class shows and closes the dim layer but never creates it.
     */
    private final PopupWindow dimPopup;
    private final TextView titleView;
    private final LinearLayout itemsLayout;

    public PreferencePopup(Context context, PopupWindow dimPopup) {
        super(context);
        this.context = context;
        this.dimPopup = dimPopup;
        // One padding value serves the outer margins and the gap under the title.
        int padding = context.getResources().getDimensionPixelSize(R.dimen.element_margin_small);

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        content.setPadding(padding, padding, padding, padding);

        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextColor(context.getResources().getColor(R.color.title_text));
        titleView.setPadding(0, 0, 0, padding);
        content.addView(titleView);

        itemsLayout = new LinearLayout(context);
        itemsLayout.setOrientation(LinearLayout.VERTICAL);
        ScrollView scrollView = new ScrollView(context);
        scrollView.addView(itemsLayout);
        content.addView(scrollView);

        setContentView(content);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(context.getResources().getDimensionPixelSize(R.dimen.details_pop_height));
        setBackgroundDrawable(null);
        // It neither takes focus nor closes on outside touches, so it stays open until dismiss is
        // called.
        setFocusable(false);
        setOutsideTouchable(false);
        setAnimationStyle(R.style.cart_popupwindow_anim);
    }

    /**
     * Puts the title and the offers into the popup; show displays it.
     */
    public void showServicePopup(String title, List<String> services) {
        titleView.setText(title);
        // Old rows go first, so a null list leaves the new title over an empty list instead of the
        // previous offers.
        itemsLayout.removeAllViews();
        if (services == null) {
            return;
        }
        int padding = context.getResources().getDimensionPixelSize(R.dimen.element_margin_small);
        // Rows are numbered from 1, so the list ["A", "B"] becomes the rows "1.A" and "2.B".
        for (int i = 0; i < services.size(); i++) {
            TextView item = new TextView(context);
            item.setTextColor(context.getResources().getColor(R.color.title_text));
            item.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    context.getResources().getDimension(R.dimen.element_margin_middle));
            // Half the padding above and below each row adds up to one full padding between
            // neighbouring rows.
            item.setPadding(0, padding / 2, 0, padding / 2);
            item.setText((i + 1) + "." + services.get(i));
            itemsLayout.addView(item);
        }
    }

    /**
     * The dim layer goes first so the popup sits above it.
     */
    public void show(View parent) {
        dimPopup.showAtLocation(parent, Gravity.TOP, 0, 0);
        // Both calls anchor to the same parent; the dim layer is pinned to the top and this popup
        // to the bottom.
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void dismiss() {
        // The dim layer is closed only when it is showing, so a repeated dismiss, or one after the
        // dim layer was closed some other way, does nothing extra.
        super.dismiss();
        if (dimPopup.isShowing()) {
            dimPopup.dismiss();
        }
    }
}
