/*
 * Shows a two-level tree of article categories, loaded from ResponseParser, inside a popup panel.
 * Each parent category is drawn as a title above rows of child items, four to a row. Tapping a
 * child rebuilds the panel with that child highlighted and dismisses the popup. It then either
 * opens the article list screen or reports the choice to the registered listener, depending on the
 * constructor flag. The popup exists only after getPopupWindow has been called, and refresh
 * dismisses it, so getPopupWindow must run before any child can be clicked.
 */
package com.dorraro.dajia.view.hot;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorraro.dajia.R;
import com.dorraro.dajia.ResponseParser;
import com.dorraro.dajia.ScreenUtils;
import com.dorraro.dajia.bean.CategoryTree;
import com.dorraro.dajia.bean.ForumCategory;

import java.util.List;

public class EvaluateCategoryPanel {
    /**
     * categoryView, parentTitle and childLayout are scratch fields that buildCategories overwrites
     * for every parent category.
     */
    private View categoryView;
    private LinearLayout categoriesContainer;
    private Context context;
    private String selectedKey;
    private TextView parentTitle;
    private LinearLayout childLayout;
    private PopupWindow popupWindow;
    private View contentView;
    private CategoryTree categoryTree;
    private boolean openArticleList;

    /**
     * Package-private and optional; the click handler checks it for null before use.
     */
    OnCategorySelectListener listener;

    /**
     * The Boolean is unboxed into a primitive field, so passing null throws.
     */
    public EvaluateCategoryPanel(Context context, Boolean openArticleList) {
        this.context = context;
        this.openArticleList = openArticleList;
        categoryTree = ResponseParser.loadArticleCategories(context);
        contentView = LayoutInflater.from(context).inflate(R.layout.ariticlecategory_evaluate, null);
        categoriesContainer = (LinearLayout) contentView.findViewById(R.id.datas_layout);
        // The first build has no selected key, so every child starts in the evaluate_title colour.
        buildCategories(null);
    }

    /**
     * Builds one block per top-level category and appends it to categoriesContainer; refresh
     * clears the container before calling this again.
     */
    private void buildCategories(String defaultSelectedKey) {
        LinearLayout.LayoutParams params;
        CategoryClickListener categoryClickListener = new CategoryClickListener();
        for (int i = 0; i < categoryTree.getCategories().size(); i++) {
            categoryView = LayoutInflater.from(context).inflate(R.layout.item_home_down, null);
            parentTitle = (TextView) categoryView.findViewById(R.id.parentcategory);
            childLayout = (LinearLayout) categoryView.findViewById(R.id.child_category_layout);

            // Every top-level entry is cast to ForumCategory.
            ForumCategory category = (ForumCategory) categoryTree.getCategories().get(i);

            parentTitle.setText(category.getName());
            LinearLayout layout = null;
            List<ForumCategory> childCategories = category.getChildren();

            // A category without children is shown as its own single child
            if (childCategories.size() == 0) {
                categoryView.findViewById(R.id.title).setVisibility(View.GONE);
                ForumCategory leaf = new ForumCategory();
                leaf.setKey(category.getKey());
                leaf.setName(category.getName());
                // The leaf is added to the list returned by getChildren(), so on a later rebuild
                // this parent already has one child and the size-1 check below hides the title
                // instead.
                childCategories.add(leaf);
            }
            if (childCategories.size() == 1) {
                categoryView.findViewById(R.id.title).setVisibility(View.GONE);
            }

            // Children are laid out four per row
            for (int j = 1; j < childCategories.size() + 1; j++) {

                // A row is created only when its first item arrives, so no empty row is ever
                // added.
                if (layout == null) {
                    layout = new LinearLayout(context);
                    layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.MATCH_PARENT));
                    layout.setPadding(0, 0, 0, context.getResources().getDimensionPixelSize(R.dimen.text_size_middle));
                }
                TextView item = (TextView) LayoutInflater.from(context).inflate(R.layout.item_child_category, null);
                // The item whose key equals the selected key is shown in brand_red; all others use
                // evaluate_title.
                if (defaultSelectedKey != null && defaultSelectedKey.equals(childCategories.get(j - 1).getKey())) {
                    item.setTextColor(context.getResources().getColor(R.color.brand_red));
                } else {
                    item.setTextColor(context.getResources().getColor(R.color.evaluate_title));
                }
                item.setText(childCategories.get(j - 1).getName());
                // The default tag holds the child category and the R.id.tag slot holds the parent
                // key; CategoryClickListener reads both back.
                item.setTag(childCategories.get(j - 1));
                item.setTag(R.id.tag, category.getKey());
                item.setOnClickListener(categoryClickListener);
                // The width and height of each item come from fixed dimensions, not from the text.
                params = new LinearLayout.LayoutParams(context.getResources().getDimensionPixelSize(R.dimen.product_card_imagesize), context
                        .getResources().getDimensionPixelSize(R.dimen.product_detail_pic_indicator_size));

                int leav = ScreenUtils.getScreenWidth();
                int leftMargin = context.getResources().getDimensionPixelSize(R.dimen.product_card_praise_marginleft);
                // Measures the item with no constraints to get its natural text width, which is
                // used only for the gap calculation.
                item.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                int width = item.getMeasuredWidth();
                // Spreads the leftover width as three equal gaps between four items, for example
                // (1080 − 40 − 4×200) / 3 = 80 px.
                int right = (leav - leftMargin - width * 4) / 3;
                // The first item in each row (j = 1, 5, 9…) has no left gap.
                if (j % 4 == 1) {
                    params.setMargins(0, 0, 0, 0);
                } else {
                    params.setMargins(right, 0, 0, 0);
                }
                item.setLayoutParams(params);
                layout.addView(item);
                // A row is closed when it holds four items or when the last child has been placed.
                if (j % 4 == 0 || j == childCategories.size()) {
                    childLayout.addView(layout);
                    layout = null;
                }
            }
            categoriesContainer.addView(categoryView);
        }
    }

    /**
     * Creates the popup only on the first call and caches it, so the show flag affects the height
     * only on that first call.
     */
    public PopupWindow getPopupWindow(boolean show) {

        if (popupWindow == null) {
            // When show is true, the height leaves room below for the main tab bar and 2 extra
            // pixels; otherwise it runs from under the action bar to the bottom of the screen.
            int popWindowHeight = ScreenUtils.getScreenHeight() - ScreenUtils.getStatusBarHeight() - context.getResources().getDimensionPixelOffset(R.dimen.action_bar_height)
                    - context.getResources().getDimensionPixelOffset(R.dimen.main_tab_height) - 2;
            if (show == false) {
                popWindowHeight = ScreenUtils.getScreenHeight() - ScreenUtils.getStatusBarHeight() - context.getResources().getDimensionPixelOffset(R.dimen.action_bar_height);
            }
            popupWindow = new PopupWindow(contentView, LayoutParams.MATCH_PARENT, popWindowHeight);
            popupWindow.setAnimationStyle(R.style.PopupWindowAnimation);
            // The popup is neither focusable nor outside-touchable.
            popupWindow.setFocusable(false);
            popupWindow.setOutsideTouchable(false);
        }
        return popupWindow;
    }

    class CategoryClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            ForumCategory category = (ForumCategory) v.getTag();
            // Reads back the parent key that buildCategories stored under R.id.tag.
            String parentCategory = v.getTag(R.id.tag).toString();
            // Rebuilds the panel with the tapped child highlighted and dismisses the popup, before
            // navigating away or notifying the listener.
            refresh(category.getKey());
            if (openArticleList) {
                Intent intent = new Intent("com.dorraro.dajia.action.article_list");
                intent.putExtra("EXTRA_ARTICLE_CATEGORY_NAME", "评测选购");
                // The article list screen gets the child key, the parent key and the child's name
                // as its title.
                intent.putExtra("EXTRA_ARTICLE_PRODUCT_CATEGORY", category.getKey());
                intent.putExtra("EXTRA_ARTICLE_PRODUCT_PARENT_CATEGORY", parentCategory);
                intent.putExtra("EXTRA_ARTICLE_TITLE", category.getName());
                v.getContext().startActivity(intent);
            } else {
                if (listener != null) {
                    listener.onCategorySelected(category, parentCategory);
                }
            }
        }
    }

    public void refresh(String defaultSelectedKey) {
        // Removes the old blocks first; without this, each rebuild would append a second copy of
        // every category.
        categoriesContainer.removeAllViews();
        buildCategories(defaultSelectedKey);
        popupWindow.dismiss();
    }

    public void setListener(OnCategorySelectListener listener) {
        this.listener = listener;
    }

    public interface OnCategorySelectListener {
        void onCategorySelected(ForumCategory category, String parentKey);
    }

}
