/*
 * Shows all product categories as an expandable list, with each top-level category as a group
 * header and its children two per row. When the application-wide productData is already loaded it
 * is used directly. Otherwise getProductCategoryList runs, and CategoryListSuccessListener fills
 * categoryList and installs a new CategoryListAdapter; on failure CategoryListErrorListener does
 * the same from a stored copy. The adapter reads categoryList on every call, so it must be
 * replaced or notified whenever that list changes.
 */
package com.dorraro.dajia.view.products;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorraro.dajia.DjApplication;
import com.dorraro.dajia.DjService;
import com.dorraro.dajia.R;
import com.dorraro.dajia.bean.Category;
import com.dorraro.dajia.bean.CategoryResult;
import com.dorraro.dajia.bean.SearchResult;
import com.dorraro.dajia.common.view.BaseFragment;
import com.dorraro.dajia.common.view.CategoryExpandableAdapter;
import com.dorraro.dajia.common.view.HeaderListView;

import java.lang.reflect.Field;
import java.util.HashMap;

public class CategoryListFragment extends BaseFragment {
	/**
	 * Cached root view, reused so the list and its data are built only once per fragment instance.
	 */
	private View rootView;
	/**
	 * Package-private, like adapter, categoryList and productData, so the two listener classes can
	 * update them directly.
	 */
	HeaderListView listView;
	CategoryExpandableAdapter adapter;

	/**
	 * Holds the top-level categories the adapter shows; listeners clear and refill it rather than
	 * replacing it.
	 */
	CategoryResult categoryList = new CategoryResult();
	SearchResult productData;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if(rootView != null) {
			return rootView;
		}
		
		rootView = inflateLayout(R.layout.activity_product_category_list);
		listView = (HeaderListView) rootView.findViewById(R.id.list);
		// With cached data the adapter is set at once; otherwise the list has no adapter until a
		// listener sets one.
		if(DjApplication.getInstance().productData != null) {
			productData = DjApplication.getInstance().productData;
			categoryList.getCategories().addAll(productData.getRelated());
			adapter = new CategoryListAdapter();
	        listView.setAdapter(adapter);
		}else {
			loadCategories();
			
		}
		return rootView;
	}
	
	private void loadCategories() {
		DjService.getInstance().getProductCategoryList(0, new CategoryListSuccessListener(this), new CategoryListErrorListener(this));
	}
	
	@Override
	public void onResume() {
		com.umeng.analytics.MobclickAgent.onPageStart("选产品TAB");
		super.onResume();
	}
	
	@Override
	public void onPause() {
		com.umeng.analytics.MobclickAgent.onPageEnd("选产品TAB");
		super.onPause();
	}
	

    /**
     * Holds one child row: two category cells share the row width equally with a thin divider
     * between them, and this holder handles clicks on both.
     */
    private class CategoryItemViewHolder implements OnClickListener {
    	private View leftView;
    	private ImageView leftIcon;
    	private TextView leftName;
    	private TextView leftDes;
    	private Category leftCategory;

    	private View rightView;
    	private ImageView rightIcon;
    	private TextView rightName;
    	private TextView rightDes;
    	private Category rightCategory;

        private LinearLayout rowLayout;

        public CategoryItemViewHolder() {

            leftView = inflateLayout(R.layout.product_sub_cat_item);
            leftIcon = (ImageView) leftView.findViewById(R.id.icon);
            leftName = (TextView) leftView.findViewById(R.id.name);
            leftDes = (TextView) leftView.findViewById(R.id.des);
            
            rightView = inflateLayout(R.layout.product_sub_cat_item);
            rightIcon  = (ImageView) rightView.findViewById(R.id.icon);
            rightName = (TextView) rightView.findViewById(R.id.name);
            rightDes = (TextView) rightView.findViewById(R.id.des);

            rowLayout = new LinearLayout(getActivity());
            rowLayout.setOrientation(LinearLayout.HORIZONTAL);
            // Zero width with weight 1 gives each cell half of the space left after the divider.
            LinearLayout.LayoutParams dividerParent = new LinearLayout.LayoutParams(0,  LayoutParams.WRAP_CONTENT);
            dividerParent.weight = 1;
            rowLayout.addView(leftView, dividerParent);

            View divider = new View(getActivity());
    		divider.setBackgroundResource(R.color.divider);
    		rowLayout.addView(divider, new LinearLayout.LayoutParams(loadDimensionSize(R.dimen.divider_height), LayoutParams.MATCH_PARENT));
            
            LinearLayout.LayoutParams dividerParent2 = new LinearLayout.LayoutParams(0,  LayoutParams.WRAP_CONTENT);
    		dividerParent2.weight = 1;
            rowLayout.addView(rightView, dividerParent2);
            // The left cell always gets this listener; bind sets or clears the right cell's
            // listener, depending on whether a right category exists.
            leftView.setOnClickListener(this);
        }

        /**
         * Uses the category's getId text as the name, its getIcon text as the description and its
         * getUrl to find the icon. A null right category hides the right cell's contents and
         * removes its click handler. The empty cell still takes half the row, e.g. for the lone
         * last child of an odd-sized group.
         */
        public void bind(Category leftCategory, Category rightCategory) {
        	this.leftCategory = leftCategory;
        	this.rightCategory = rightCategory;
        	
        	if(this.leftCategory != null) {
	        	leftName.setText(this.leftCategory.getId());
	        	leftDes.setText(this.leftCategory.getIcon());
	        	loadIcon(leftIcon, this.leftCategory.getUrl(), this.leftCategory.getName());
        	}
        	
        	if(this.rightCategory != null) {
        		rightName.setVisibility(View.VISIBLE);
        		rightDes.setVisibility(View.VISIBLE);
        		rightIcon.setVisibility(View.VISIBLE);
	        	rightName.setText(this.rightCategory.getId());
	        	rightDes.setText(this.rightCategory.getIcon());
	        	loadIcon(rightIcon, this.rightCategory.getUrl(), this.rightCategory.getName());
	        	rightView.setOnClickListener(this);
        	} else {
        		rightName.setVisibility(View.GONE);
        		rightDes.setVisibility(View.GONE);
        		rightIcon.setVisibility(View.GONE);
        		rightView.setOnClickListener(null);
        	}
        }

        /**
         * Resolves the drawable named icon_ plus url by reflection on R.drawable; e.g. url "abc"
         * looks up R.drawable.icon_abc. When no such field exists, the exception is swallowed and
         * the view keeps whatever image it already had.
         */
        private void loadIcon(ImageView icon, String url, String name) {
			try {
				Field field = R.drawable.class.getField("icon_" + url);
				icon.setImageResource(field.getInt(null));
			} catch (Exception e) {
			}
		}
        
        public View getRootView() {
            return rowLayout;
        }

		/**
		 * Launches the category detail action with the category itself, its url as the id and its
		 * getId text as the name, then logs a click event keyed by that url. A click on neither
		 * cell logs a null id.
		 */
		@Override
		public void onClick(View v) {
			String id = null;
			if(v.equals(leftView)) {
				Intent intent = new Intent("com.dorraro.dajia.action.product_category_detail");
				intent.putExtra("EXTRA_PRODUCT_CATEGORY", this.leftCategory);
				intent.putExtra("EXTRA_PRODUCT_CAT_ID", this.leftCategory.getUrl());
				intent.putExtra("EXTRA_PRODUCT_CAT_NAME", this.leftCategory.getId());
				id = this.leftCategory.getUrl();
				startActivity(intent);
			} else if(v.equals(rightView)) {
				Intent intent = new Intent("com.dorraro.dajia.action.product_category_detail");
				intent.putExtra("EXTRA_PRODUCT_CATEGORY", this.rightCategory);
				intent.putExtra("EXTRA_PRODUCT_CAT_ID", this.rightCategory.getUrl());
				intent.putExtra("EXTRA_PRODUCT_CAT_NAME", this.rightCategory.getId());
				id = this.rightCategory.getUrl();
				startActivity(intent);
			}
			HashMap<String, String > map = new HashMap<String, String>();
			map.put("category", id);
			com.umeng.analytics.MobclickAgent.onEvent(v.getContext(),"PRODUCT_CATEGORY_CLICK", map);
		}
    }

    /**
     * Exposes categoryList as groups and pairs of children as rows; it holds no data of its own.
     */
    class CategoryListAdapter extends CategoryExpandableAdapter {

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			return getChildItem(groupPosition, childPosition);
		}

		@Override
		public Object getGroup(int groupPosition) {
			return getGroupItem(groupPosition);
		}

		@Override
		public int getGroupCount() {
			return categoryList.getCategories().size();
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			// Rows per group are half the child count rounded up, e.g. 5 children give ceil(2.5) =
			// 3 rows.
			int count = (int) Math.ceil((float)categoryList.getCategories().get(groupPosition).getChildren().size() / 2);
			return count;
		}

		public Category getGroupItem(int groupPosition) {
			return categoryList.getCategories().get(groupPosition);
		}

		public Category getChildItem(int groupPosition, int childPosition) {
			return categoryList.getCategories().get(groupPosition).getChildren().get(childPosition);
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return false;
		}

		@Override
		public View getGroupView(int groupPosition, View convertView) {
			if(convertView == null) {
				convertView = inflateLayout(R.layout.product_top_cat_item);
			}
			TextView text = (TextView) convertView;
			text.setText(this.getGroupItem(groupPosition).getId());
			return convertView;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
				View convertView) {
			if (convertView == null) {
				CategoryItemViewHolder holder = new CategoryItemViewHolder();
				convertView = holder.getRootView();
				convertView.setTag(holder);
			}
			CategoryItemViewHolder holder = (CategoryItemViewHolder) convertView
					.getTag();
			// Row n shows children 2n and 2n+1. With 5 children, row 2 binds child 4 and, since 5
			// is not below 5, a null right cell.
			holder.bind(this.getChildItem(groupPosition, childPosition*2), childPosition * 2 + 1 < categoryList.getCategories().get(groupPosition).getChildren().size() ? this.getChildItem(groupPosition, childPosition * 2 + 1) : null);
			return convertView;
		}
    }
}
