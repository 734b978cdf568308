/*
 * Applies one page of the discovery tag response to ShareTagListFragment. It updates the paging
 * state and footer text, then lays out the popular-tag header cells and brand tiles. It then
 * creates the list adapter for page 1, or appends the rows of later pages. Every response, not
 * only page 1, rewrites the popular-tag cells and adds brand tiles. The header cells and tiles
 * carry their SortableCategory as a view tag for TagCellClickListener.
 */
package com.dorraro.dajia.view.share;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.android.volley.Response;
import com.dorraro.dajia.JsonUtils;
import com.dorraro.dajia.R;
import com.dorraro.dajia.ResponseParser;
import com.dorraro.dajia.ScreenUtils;
import com.dorraro.dajia.bean.LabelListResult;
import com.dorraro.dajia.bean.SortableCategory;
import com.dorraro.dajia.common.view.DjRoundedNetworkImageView;
import com.dorraro.dajia.common.view.ItemAdapter;
import com.dorraro.dajia.view.ToastUtil;

import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

class TagPageResponseListener implements Response.Listener<JSONObject> {
    final ShareTagListFragment owner;

    TagPageResponseListener(ShareTagListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(JSONObject response) {
        // Refresh and loading states are ended before the code check, so they end for failed
        // responses too.
        this.owner.refresh();
        this.owner.hideLoading();
        int code = JsonUtils.getInt(response, "code");
        // Any code other than 10000 shows the server's msg text and leaves the list and header
        // unchanged.
        if (code != 10000) {
            ToastUtil.getInstance().showShort(JsonUtils.getString(response, "msg"));
            return;
        }
        LabelListResult result = ResponseParser.parseLabelList(response);
        // The first result is kept whole. Later pages only copy their page counters into it, so
        // tagPage keeps the first page's lists.
        if (this.owner.tagPage == null) {
            this.owner.tagPage = result;
        } else {
            this.owner.tagPage.setTotalPage(result.getTotalPage());
            this.owner.tagPage.setCurrentPage(result.getCurrentPage());
        }
        // Example: currentPage 3 of totalPage 3 shows the no-more text; 2 of 3 shows the
        // check-more text.
        if (result.getCurrentPage() >= result.getTotalPage()) {
            this.owner.footerView.setText(this.owner.getString(R.string.load_more_loaded_no_more));
        } else {
            this.owner.footerView.setText(this.owner.getString(R.string.check_more_huodong));
        }
        List<SortableCategory> popularTags = result.getTopLabels();
        // The placeholder is added to the result's own list, so the loop below also covers it as
        // the last cell.
        if (popularTags != null) {
            // trailing placeholder with level 0 opens the full tag list
            popularTags.add(new SortableCategory());
            // Cell i uses the id named top_item_(i+1). A missing id throws NoSuchFieldException,
            // which is caught, and that cell is skipped.
            for (int i = 0; i < popularTags.size(); i++) {
                try {
                    // header cells are looked up by their generated ids top_item_1, top_item_2, ...
                    View view = this.owner.headerView.findViewById(R.id.class.getDeclaredField("top_item_" + (i + 1)).getInt(null));
                    // Four square cells per row, after two outer margins and three gaps. With a
                    // 1080 px screen, small = 20 and micro2 = 6, this gives (1080 − 40 − 18) / 4 =
                    // 255 px.
                    int width = (ScreenUtils.getScreenWidth() - (this.owner.loadDimensionSize(R.dimen.element_margin_small) * 2) - (this.owner.loadDimensionSize(R.dimen.element_margin_micro2) * 3)) / 4;
                    ((DjRoundedNetworkImageView) view.findViewById(R.id.pic)).setImageUrl(popularTags.get(i).getCode());
                    ((TableRow.LayoutParams) view.getLayoutParams()).width = width;
                    ((TableRow.LayoutParams) view.getLayoutParams()).height = width;
                    // The level-0 placeholder shows the all-tags title instead of a tag name.
                    if (((SortableCategory) popularTags.get(i)).getLevel() == 0) {
                        ((TextView) view.findViewById(R.id.text)).setText(this.owner.getString(R.string.all_tags_title));
                    } else {
                        ((TextView) view.findViewById(R.id.text)).setText(((SortableCategory) popularTags.get(i)).getName());
                    }
                    // The tag is what TagCellClickListener reads to pick the category.
                    view.setTag(popularTags.get(i));
                    view.setOnClickListener(this.owner.tagClickListener);
                    // Slot i matches cell i; the array was sized in onCreateView.
                    this.owner.tagViews[i] = view;
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (NoSuchFieldException e2) {
                    e2.printStackTrace();
                }
            }
        }
        List<SortableCategory> brandTags = result.getBrandLabels();
        LinearLayout brandTagParent = (LinearLayout) this.owner.headerView.findViewById(R.id.brand_label_container);
        // Page 1, including a pull refresh, clears old brand tiles so they are not duplicated.
        // Later pages append to the existing ones.
        if (result.getCurrentPage() == 1 && brandTagParent.getChildCount() > 0) {
            brandTagParent.removeAllViews();
        }
        if (brandTags != null) {
            int size = brandTags.size();
            // Brand tags are laid out two per inflated row, left then right.
            for (int i2 = 0; i2 < size; i2 += 2) {
                View item = this.owner.inflateLayout(R.layout.discovery_brand_tag_item);
                View leftTag = item.findViewById(R.id.layout_left);
                View rightTag = item.findViewById(R.id.layout_right);
                // Two tiles per row with three margins. A 1080 px screen with a small margin of 20
                // gives (1080 − 60) / 2 = 510 px.
                int tagWidth = (ScreenUtils.getScreenWidth() - (this.owner.loadDimensionSize(R.dimen.element_margin_small) * 3)) / 2;
                // Keeps a 345:210 aspect. Width 510 gives 510 / 345 × 210 = 310.4, cast to 310.
                int tagHeight = (int) ((((double) tagWidth) / 345.0d) * 210.0d);
                ((LinearLayout.LayoutParams) leftTag.getLayoutParams()).width = tagWidth;
                ((LinearLayout.LayoutParams) leftTag.getLayoutParams()).height = tagHeight;
                ((LinearLayout.LayoutParams) rightTag.getLayoutParams()).width = tagWidth;
                ((LinearLayout.LayoutParams) rightTag.getLayoutParams()).height = tagHeight;
                ((DjRoundedNetworkImageView) leftTag.findViewById(R.id.pic_left)).setImageUrl(((SortableCategory) brandTags.get(i2)).getCode());
                leftTag.setTag(brandTags.get(i2));
                leftTag.setOnClickListener(this.owner.tagClickListener);
                // With an odd count, the last row's right tile is sized but gets no image, tag or
                // click listener.
                if (i2 + 1 < size) {
                    ((DjRoundedNetworkImageView) rightTag.findViewById(R.id.pic_right)).setImageUrl(((SortableCategory) brandTags.get(i2 + 1)).getCode());
                    rightTag.setTag(brandTags.get(i2 + 1));
                    rightTag.setOnClickListener(this.owner.tagClickListener);
                }
                brandTagParent.addView(item);
            }
        }
        List<SortableCategory> tags = result.getLabels();
        // Without labels, the list adapter is left as it was, even though the header above was
        // updated.
        if (tags == null) {
            return;
        }
        // Labels are ordered by SortableCategory's own comparison before display.
        Collections.sort(tags);
        // Page 1 replaces the adapter, so a refresh starts the list over; later pages extend the
        // adapter created by page 1.
        if (result.getCurrentPage() == 1) {
            this.owner.tagAdapter = new ItemAdapter(tags, new TagCellViewFactory(this));
            this.owner.listView.setAdapter(this.owner.tagAdapter);
            return;
        }
        this.owner.tagAdapter.addAll(tags);
        this.owner.tagAdapter.notifyDataSetChanged();
    }
}
