/*
 * Drives a filter bar with three drop-down panels over a touch mask: a two-list brand panel with
 * its own button bar, a two-list category panel and a sort list. Opening a panel first closes the
 * others through hidePanels, and touching the mask closes them all. The host fills the lists
 * through setupCategories, setupBrands and setupSorts, and stores the chosen IDs through
 * setSelectedTexts or the setters. It reads catId, brandId and getSortValue when its
 * OnResultClickListener fires, from the result button or from reloadProducts.
 */
package com.dorraro.dajia.view.products;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dorraro.dajia.DjApplication;
import com.dorraro.dajia.R;
import com.dorraro.dajia.bean.Category;
import com.dorraro.dajia.bean.FilterOption;
import com.dorraro.dajia.bean.SearchResult;
import com.dorraro.dajia.common.view.BaseFragment;
import com.dorraro.dajia.common.view.ItemAdapter;

import java.util.ArrayList;
import java.util.List;

public class FilterFragment extends BaseFragment implements OnClickListener, OnTouchListener {

    private View rootView;
    private ListView brandLeftList;
    ListView brandRightList;
    private ListView catLeftList;
    ListView catRightList;
    private View brandPanel;
    private View categoryPanel;
    private ListView sortList;
    private View sortButton;
    private View categoryButton;
    private View brandButton;
    private View buttonBar;

    private View maskView;

    TextView sortText;

    TextView brandText;

    TextView catText;
    
    /**
     * Chosen category and brand IDs, stored by setSelectedTexts or the setters and returned as
     * they are by the getters.
     */
    String catId;
    String brandId;

    /**
     * Adapters of the right-hand lists, replaced each time setupBrands or setupCategories runs.
     */
    ItemAdapter brandAdapter;

    ItemAdapter catAdapter;

    OnResultClickListener resultListener;

    FilterChangeListener filterListener;

    public static interface OnResultClickListener {
        void onResultClick();
    }

    public FilterFragment() {

    }
    
    @Override
    public void onResume() {
        super.onResume();
        com.umeng.analytics.MobclickAgent.onPageStart("Filter Fragment");
    }
    
    @Override
    public void onPause() {
        super.onPause();
        com.umeng.analytics.MobclickAgent.onPageEnd("Filter Fragment");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated once and returned again on later calls, so the lists keep their
        // adapters, checked rows and listeners when the view is recreated.
        if (this.rootView != null) {
            return this.rootView;
        }

        this.rootView = inflateLayout(R.layout.fragment_filter);
        this.brandLeftList = (ListView) this.rootView.findViewById(R.id.brand_left);
        this.brandRightList = (ListView) this.rootView.findViewById(R.id.brand_right);
        this.catLeftList = (ListView) this.rootView.findViewById(R.id.cat_left);
        this.catRightList = (ListView) this.rootView.findViewById(R.id.cat_right);

        this.buttonBar = this.rootView.findViewById(R.id.btn_bar);
        this.categoryPanel = this.rootView.findViewById(R.id.category_list);
        this.brandPanel = this.rootView.findViewById(R.id.brand_list);
        this.maskView = this.rootView.findViewById(R.id.mask);

        this.sortList = (ListView) this.rootView.findViewById(R.id.sort_list);
        this.brandButton = this.rootView.findViewById(R.id.brand);
        this.sortButton = this.rootView.findViewById(R.id.sort);
        this.categoryButton = this.rootView.findViewById(R.id.category);

        this.catText = (TextView) this.rootView.findViewById(R.id.text_cat);
        this.brandText = (TextView) this.rootView.findViewById(R.id.text_brand);
        this.sortText = (TextView) this.rootView.findViewById(R.id.text_sort);

        this.brandButton.setOnClickListener(this);
        this.sortButton.setOnClickListener(this);
        this.rootView.findViewById(R.id.show_result).setOnClickListener(this);
        this.rootView.findViewById(R.id.clear).setOnClickListener(this);
        this.maskView.setOnTouchListener(this);
        this.buttonBar.setOnClickListener(this);

        this.categoryButton.setOnClickListener(this);

        // load categories
        setupCategories(null);
        return this.rootView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.mask:
            hidePanels();
            break;
        case R.id.sort:
            toggleSortPanel();
            break;
        case R.id.category:
            toggleCategoryPanel();
            break;
        case R.id.brand:
            toggleBrandPanel();
            break;
        case R.id.show_result:
            // Toggling closes the brand panel when it is open, and then the host is told to load
            // results.
            toggleBrandPanel();
            if (resultListener != null) {
                resultListener.onResultClick();
            }
            break;
        case R.id.clear:
            // Clearing unchecks the right-hand brand rows and redraws them; brandId keeps its last
            // value.
            brandRightList.clearChoices();
            brandAdapter.notifyDataSetChanged();
            break;

        default:
            break;
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Touches pass through while the mask is hidden; once it shows, any touch on it closes
        // every panel and is consumed.
        if (this.maskView.getVisibility() == View.GONE) {
            return false;
        }
        hidePanels();
        return true;
    }

    public void setResultListener(OnResultClickListener resultListener) {
        this.resultListener = resultListener;
    }

    public void setFilterListener(FilterChangeListener filterListener) {
        this.filterListener = filterListener;
    }

    /**
     * A category or brand was picked: the panels close and the host loads the products for the
     * new choice.
     */
    final void reloadProducts() {
        hidePanels();
        if (resultListener != null) {
            resultListener.onResultClick();
        }
    }

    public void setupCategories(SearchResult result) {
        // The list always starts with an all-categories entry with an empty brand ID and one child
        // like itself, so the right list has a row before any related categories are added.
        List<Category> categories = new ArrayList<Category>();
        Category all = new Category();
        all.setBrandId("");
        all.setId("全部分类");
        Category allSub = new Category();
        allSub.setBrandId("");
        allSub.setId("全部分类");
        
        all.getChildren().add(allSub);

        categories.add(all);

        // With no result given, the app-wide cached search result is used; if that is null too,
        // the method returns before any adapter is set.
        if (result == null) {
            result = DjApplication.getInstance().searchResult;
            if (result == null) {
                return;
            }
        }

        categories.addAll(result.getRelated());

        this.catLeftList.setAdapter(new ItemAdapter(categories, new FilterLeftCategoryAdapter(this)));
        this.catLeftList.setOnItemClickListener(new FilterCategoryItemClickListener(this));
        this.catAdapter = new ItemAdapter(new FilterRightCategoryAdapter(this));

        this.catRightList.setAdapter(catAdapter);
        this.catRightList.setOnItemClickListener(new FilterRightCategoryClickListener(this));

        // Calling the left list's own click listener for row 0 fills the right list with the first
        // entry's children, and row 0 is then shown as checked; the listener must be set before
        // this call.
        this.catLeftList.getOnItemClickListener().onItemClick(this.catLeftList, null, 0, 0);
        this.catLeftList.setItemChecked(0, true);

    }

    public void setupBrands(FilterOption option) {
        // option and its options list must be non-null; as with categories, row 0 is chosen by
        // calling the click listener and then checked.
        this.brandLeftList.setAdapter(new ItemAdapter(option.getOptions(), new FilterLeftBrandAdapter(this)));
        this.brandLeftList.setOnItemClickListener(new FilterLeftBrandClickListener(this));

        this.brandAdapter = new ItemAdapter(new FilterRightBrandAdapter(this));
        this.brandRightList.setAdapter(brandAdapter);
        this.brandRightList.setOnItemClickListener(new FilterRightBrandClickListener(this));

        this.brandLeftList.getOnItemClickListener().onItemClick(this.brandLeftList, null, 0, 0);

        this.brandLeftList.setItemChecked(0, true);
    }

    public void setSelectedTexts(String catId, String cat, String brand, String brandId) {
        this.catId = catId;
        // IDs are stored even when null or empty, but a label only changes for a non-empty name,
        // so an empty name keeps the previous label.
        if (!TextUtils.isEmpty(cat)) {
            this.catText.setText(cat);
        }

        this.brandId = brandId;
        if (!TextUtils.isEmpty(brand)) {
            this.brandText.setText(brand);
        }
    }

    public void setupSorts(FilterOption option) {
        ListView sortListView = (ListView) this.sortList;
        // Row 0 is checked as the default sort before the item listener is attached.
        sortListView.setAdapter(new ItemAdapter(option.getOptions(), new FilterRightSubBrandAdapter(this)));
        sortListView.setItemChecked(0, true);
        sortListView.setOnItemClickListener(new FilterSortItemClickListener(this));
    }

    public String getSortValue() {
        ListView sortListView = (ListView) this.sortList;
        // With nothing checked the position is -1, for which getItemAtPosition returns null, so
        // this returns null; the same happens before setupSorts sets an adapter.
        FilterOption option = (FilterOption) sortListView.getItemAtPosition(sortListView.getCheckedItemPosition());
        return option == null ? null : option.getValue();
    }

    private void toggleBrandPanel() {
        // Opening hides the other panels first, then shows the brand panel with its button bar and
        // the mask and lifts the filter view to the front; closing hides everything.
        if (this.brandPanel.getVisibility() == View.GONE) {
            hidePanels();
            brandPanel.setVisibility(View.VISIBLE);
            buttonBar.setVisibility(View.VISIBLE);
            brandButton.setSelected(true);

            maskView.setVisibility(View.VISIBLE);
            bringPanelToFront();
        } else {
            hidePanels();
            brandPanel.setVisibility(View.GONE);
            brandButton.setSelected(false);
            maskView.setVisibility(View.GONE);
        }
    }

    private void toggleCategoryPanel() {
        // Unlike the other two panels, the category panel opens without bringing the filter view
        // to the front.
        if (this.categoryPanel.getVisibility() == View.GONE) {
            hidePanels();
            categoryPanel.setVisibility(View.VISIBLE);
            categoryButton.setSelected(true);
            maskView.setVisibility(View.VISIBLE);

        } else {
            hidePanels();
            categoryButton.setSelected(false);
            maskView.setVisibility(View.GONE);
        }
    }

    final void toggleSortPanel() {
        if (this.sortList.getVisibility() == View.GONE) {
            hidePanels();
            sortList.setVisibility(View.VISIBLE);
            sortButton.setSelected(true);
            maskView.setVisibility(View.VISIBLE);
            bringPanelToFront();
        } else {
            hidePanels();
            sortList.setVisibility(View.GONE);
            sortButton.setSelected(false);
            maskView.setVisibility(View.GONE);

            // Closing the sort list puts the parent's first child back on top, reversing the
            // z-order change made by bringPanelToFront.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            parent.bringChildToFront(parent.getChildAt(0));
        }
    }

    final void hidePanels() {
        // Resets every panel, the button bar, the mask and all three buttons' selected state, so
        // each toggle starts from a closed state.
        brandPanel.setVisibility(View.GONE);
        buttonBar.setVisibility(View.GONE);
        sortList.setVisibility(View.GONE);
        categoryPanel.setVisibility(View.GONE);

        brandButton.setSelected(false);
        this.sortButton.setSelected(false);
        this.categoryButton.setSelected(false);

        maskView.setVisibility(View.GONE);

    }

    private void bringPanelToFront() {
        rootView.bringToFront();
        // Before API 19, bringToFront takes effect only after the parent lays out again, so layout
        // and redraw are requested by hand.
        if (Build.VERSION.SDK_INT < 19) {
            rootView.requestLayout();
            rootView.invalidate();
        }
    }

    public String getCatId() {
        return catId;
    }

    public void setCatId(String catId) {
        this.catId = catId;
    }

    public String getBrandId() {
        return brandId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public static interface OnLoadMoreListener {
        void onLoadMore();
    }

    /**
     * Told when a filter choice changes, before the result is shown.
     */
    public static interface FilterChangeListener {
        void onFilterChanged();
    }

    /**
     * Told when the side bar's confirm button is tapped.
     */
    public static interface FilterCallback {
        void onConfirm();
    }

}
