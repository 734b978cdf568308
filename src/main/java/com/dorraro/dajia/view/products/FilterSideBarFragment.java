/*
 * Shows a side panel that lists a category's child filter options, each paired with the value
 * picked for it, or with the all label when nothing is picked. Tapping a row opens
 * FilterSideBarNextFragment on top through a back-stack transaction. When that fragment reports a
 * change, onFilterChanged records or removes the pick in selectedItems and redraws the list.
 * Cancel and the mask just close the panel; confirm closes it and then calls the callback; clear
 * empties every pick. getSelectedItems hands out the live map.
 */
package com.dorraro.dajia.view.products;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.dorraro.dajia.R;
import com.dorraro.dajia.bean.FilterOption;
import com.dorraro.dajia.common.view.BaseFragment;
import com.dorraro.dajia.common.view.ItemAdapter;
import com.dorraro.dajia.common.view.ItemViewProvider;

import java.util.HashMap;
import java.util.Map;

public class FilterSideBarFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener, ItemViewProvider, FilterFragment.FilterChangeListener{

	private ItemAdapter adapter;
	/**
	 * Maps each top-level option to the child option chosen for it; an option missing from the map
	 * counts as all.
	 */
	private Map<FilterOption, FilterOption> selectedItems = new HashMap<>();

	private View rootView;
	private ListView listView;
	private View maskView;

	private FilterSideBarNextFragment nextFragment;
	private FilterFragment.FilterCallback callback;

	private FilterOption category;
	private String allLabel;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// When onCreateView runs again, the earlier view is returned with its adapter, listeners
		// and picks instead of being rebuilt.
		if(rootView != null) return rootView;
		rootView = inflateLayout(R.layout.fragment_filter_side_bar);

		listView = (ListView) rootView.findViewById(R.id.list);
		maskView = rootView.findViewById(R.id.mask);
		listView.setOnItemClickListener(this);

		View footerView = inflateLayout(R.layout.list_item_filter_side_bar_footer);
		listView.addFooterView(footerView);

		rootView.findViewById(R.id.cancel).setOnClickListener(this);
		rootView.findViewById(R.id.confirm).setOnClickListener(this);
		footerView.findViewById(R.id.clear).setOnClickListener(this);
		maskView.setOnClickListener(this);

		nextFragment = new FilterSideBarNextFragment();
		nextFragment.setListener(this);

		if(category != null) setCategory(category);
		allLabel = getString(R.string.all);
		
		return rootView;
	}

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("筛选侧边栏 Fragment");
        maskView.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.mask_show));
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("筛选侧边栏 Fragment");
    }
    /**
	 * 设置商品分类
	 */
	public void setCategory(FilterOption category){
		this.category = category;
		// Before the view exists, only the field is stored; onCreateView builds the adapter from
		// it later.
		if(listView != null){
			adapter = new ItemAdapter(category.getChildren(), this);
			listView.setAdapter(adapter);
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent, Object object) {
		// the layout id is stored as the view id to tell the row types apart
		if(convertView == null || (position == 0 && convertView.getId() != R.layout.list_item_filter_side_bar_header) || (position != 0 && convertView.getId() != R.layout.list_item_filter_side_bar)){
			convertView = inflateLayout(R.layout.list_item_filter_side_bar);
			convertView.setId(R.layout.list_item_filter_side_bar);
		}
		TextView nameView = (TextView) convertView.findViewById(R.id.name);
		TextView selectedView = (TextView) convertView.findViewById(R.id.selected);
		nameView.setText(((FilterOption)object).getName());
		// The pick is looked up by the row's own option, so matching goes through FilterOption's
		// equals and hashCode.
		FilterOption selected = selectedItems.get(object);
		if(selected != null){
			String name = selected.getName();
			selectedView.setText(name);
			// A pick whose name contains the all label is shown grey, like no pick at all; any
			// other pick is shown in brand red.
			if(name.contains(allLabel)){
				selectedView.setTextColor(loadColor(R.color.grey));
			}else{
				selectedView.setTextColor(loadColor(R.color.brand_red));
			}
		}else{
			selectedView.setText(allLabel);
			selectedView.setTextColor(loadColor(R.color.grey));
		}
		return convertView;
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.mask:
			getFragmentManager().popBackStack();
			break;
		case R.id.confirm:
			getFragmentManager().popBackStack();
			// The panel is popped first and the callback notified after, so the callback can read
			// the final picks through getSelectedItems.
			if(callback != null) callback.onConfirm();
			break;
		case R.id.cancel:
			getFragmentManager().popBackStack();
			break;
		case R.id.clear:
			// With the map empty, every row falls back to the all label on redraw.
			selectedItems.clear();
			adapter.notifyDataSetChanged();
			break;
		}
	}

	/**
	 * 获取已选中的过滤条件
	 */
	public Map<FilterOption, FilterOption> getSelectedItems(){
		return selectedItems;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id){
		// Ignores taps on the footer row, whose position equals the number of children.
		if(position < category.getChildren().size()){
			FilterOption c = (FilterOption) category.getChildren().get(position);
			showSubCategory(c);
		}
	}

	@Override
	public void onFilterChanged() {
		// an id of "-1" drops the selection for this category
		if("-1".equals(nextFragment.getCheckedCategory().getId())){
			selectedItems.remove(nextFragment.getCategory());
		}else{
			selectedItems.put(nextFragment.getCategory(), nextFragment.getCheckedCategory());
		}
		adapter.notifyDataSetChanged();
	}

	/**
	 * 显示子分类
	 */
	private void showSubCategory(FilterOption category){
		FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
		fragmentTransaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_right, 
				R.anim.slide_in_right, R.anim.slide_out_right);
		// The child fragment is created once and reused: later opens show it rather than adding it
		// again into android.R.id.tabhost.
		if(nextFragment.isAdded()) fragmentTransaction.show(nextFragment); else fragmentTransaction.add(android.R.id.tabhost, nextFragment);
		nextFragment.setCategory(category);
		// Passes on an earlier pick so the child list can check it. With no pick, the child keeps
		// whatever selection it already held.
		FilterOption selected = selectedItems.get(category);
		if(selected != null){
			nextFragment.setSelectedCategory(selected);
		}
		// Putting this on the back stack lets the child's popBackStack close it with the reverse
		// slide animation.
		fragmentTransaction.addToBackStack(null);
		fragmentTransaction.commit();
	}

	public FilterFragment.FilterCallback getCallback() {
		return callback;
	}

	public void setCallback(FilterFragment.FilterCallback callback) {
		this.callback = callback;
	}

}
