package com.dorraro.dajia.view.shop;

import android.view.View;

import com.dorraro.dajia.bean.ShopDetail;
import com.dorraro.dajia.common.view.OptionAdapter;
import com.dorraro.dajia.common.view.ShufflingLayout;

/**
 * Picks one option of a spec row, or drops it when it is tapped again. The row's tag holds the
 * picked option (null when none), which updateSkuSelection reads.
 */
class SpecSelectListener implements ShufflingLayout.ItemClickListener {

    final ShopDetailsFragment fragment;
    final ShufflingLayout layout;
    final OptionAdapter adapter;
    final ShopDetail.Section section;

    SpecSelectListener(ShopDetailsFragment fragment, ShufflingLayout layout, OptionAdapter adapter,
                       ShopDetail.Section section) {
        this.fragment = fragment;
        this.layout = layout;
        this.adapter = adapter;
        this.section = section;
    }

    @Override
    public void onItemClick(View view, Object option) {
        CartCategory picked = (CartCategory) option;
        // A second tap on the picked option clears it, so a row can end with no option picked and
        // a null tag.
        if (picked.isSelected()) {
            picked.setSelected(false);
            layout.setTag(null);
        } else {
            // Exactly one option of the row stays picked. Options are compared by identity, so
            // every other option is cleared.
            for (CartCategory item : section.shopItems) {
                item.setSelected(item == picked);
            }
            layout.setTag(picked);
        }
        // Rebuilds the labels so they show the new selection.
        layout.setAdapter(adapter);
        // This runs last, after the tag and labels change, so the lookup sees this row's new pick.
        fragment.updateSkuSelection(fragment.cartDesc);
    }
}
