/*
 * Builds a fixed-height, centered TextView that shows one CartCategory as a selectable tag. bind
 * copies the label text and styles it red with white text when selected, grey outline otherwise.
 * As an Observer, each label reselects itself whenever an Observable broadcasts a category, so a
 * group of labels acts as one single choice.
 */
package com.dorraro.dajia.view.shop;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.dorraro.dajia.R;

import java.util.Observable;
import java.util.Observer;

public class SelectableLabel implements Observer {
    private Context context;
    private TextView label;
    private CartCategory item;

    public SelectableLabel(Context context) {
        this.context = context;
        label = new TextView(context);

        label.setBackgroundResource(R.drawable.rectf_grey_hollows);
        // 17 equals Gravity.CENTER, centering the text both horizontally and vertically.
        label.setGravity(17);
        label.setHeight(context.getResources().getDimensionPixelSize(R.dimen.element_margin_29dp));
        label.setIncludeFontPadding(false);

        int padding = context.getResources().getDimensionPixelSize(R.dimen.element_margin_small);
        label.setPadding(padding, 0, padding, 0);

        label.setTextColor(context.getResources().getColor(R.color.title_text));
        label.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.element_margin_middle));
    }

    public View getView() {
        return label;
    }

    public void bind(final CartCategory item) {
        this.item = item;

        label.setText(item.getLabel());

        if (item.isSelected()) {
            label.setTextColor(Color.WHITE);
            label.setBackgroundResource(R.drawable.rectf_red);
        } else {
            label.setTextColor(context.getResources().getColor(R.color.title_text));
            label.setBackgroundResource(R.drawable.rectf_grey_hollows1);
        }
    }

    // Only the label whose item was passed to the observers stays selected.
    @Override
    public void update(Observable observable, Object object) {
        // The comparison is by reference, so an equal but distinct CartCategory object is not
        // treated as chosen; bind must run before any update or item is null.
        if (object == item) {
            item.setSelected(true);
        } else {
            item.setSelected(false);
        }

        bind(item);
    }
}
