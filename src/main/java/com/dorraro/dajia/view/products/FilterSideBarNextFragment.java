/*
 * Shows the child options of one filter option as a checkable list titled with the parent's name.
 * A tap on any row or on back pops this fragment and then tells the listener, which reads
 * getCategory and getCheckedCategory to learn the pick. setCategory must be called before the
 * fragment resumes, because onResume reads the category and the selected option to restore the
 * checked row.
 */
package com.dorraro.dajia.view.products;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorraro.dajia.R;
import com.dorraro.dajia.bean.FilterOption;
import com.dorraro.dajia.common.view.BaseFragment;
import com.dorraro.dajia.common.view.ItemAdapter;
import com.dorraro.dajia.common.view.ItemViewProvider;

public class FilterSideBarNextFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener, ItemViewProvider {

	private FilterFragment.FilterChangeListener listener;
	
	private View rootView;
	private TextView titleView;
	private ListView listView;
	
	private ItemAdapter adapter;
	
	private FilterOption category;
	private FilterOption selectedCategory;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Keeps the first view, so the adapter and title are kept each time the fragment is shown
		// again.
		if(rootView != null) return rootView;
		rootView = inflateLayout(R.layout.fragment_filter_side_bar_next);
		titleView = (TextView) rootView.findViewById(R.id.title);
		listView = (ListView) rootView.findViewById(R.id.list);
		rootView.findViewById(R.id.back).setOnClickListener(this);
		adapter = new ItemAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		if(category != null) setCategory(category);
		return rootView;
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.back:
			goBack();
			break;
		}
	}
	
	@Override
	public void onResume(){
		super.onResume();
		listView.clearChoices();
		// When there is no matching earlier pick (indexOf gives -1, also for a null pick), the
		// check falls back to row 0.
		int index = category.getChildren().indexOf(selectedCategory);
		if(index != -1){
			listView.setItemChecked(index, true);
		}else{
			listView.setItemChecked(0, true);
		}
	}
	
	/**
	 * 设置商品分类
	 */
	public void setCategory(FilterOption category){
		this.category = category;
		// Before the view exists, only the field is stored; onCreateView applies it to the adapter
		// and title.
		if(adapter != null){
			adapter.setItems(category.getChildren());
			titleView.setText(category.getName());
		}
	}
	
	/**
	 * 设置当前选中的分类
	 */
	public void setSelectedCategory(FilterOption selectedCategory){
		this.selectedCategory = selectedCategory;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent, Object object) {
		// the layout id is stored as the view id to tell the row types apart
		if(convertView == null || (position == 0 && convertView.getId() != R.layout.list_item_filter_side_bar_next_header) || (position != 0 && convertView.getId() != R.layout.list_item_filter_side_bar_next)){
			// Row 0 gets the header layout and later rows the plain one. Each view is tagged with
			// its layout id, so it is reused only for the same kind of row.
			if(position == 0){
				convertView = inflateLayout(R.layout.list_item_filter_side_bar_next_header);
				convertView.setId(R.layout.list_item_filter_side_bar_next_header);
			}else{
				convertView = inflateLayout(R.layout.list_item_filter_side_bar_next);
				convertView.setId(R.layout.list_item_filter_side_bar_next);
			}
		}
		TextView nameView = (TextView) convertView.findViewById(R.id.name);
		nameView.setText(((FilterOption)object).getName());
		return convertView;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		goBack();
	}
	
	public void setListener(FilterFragment.FilterChangeListener listener){
		this.listener = listener;
	}
	
	public FilterOption getCheckedCategory(){
		// Returns null before a category is set, before the view exists, or when no row is
		// checked.
		if(category == null || listView == null) return null;
		int position = listView.getCheckedItemPosition();
		if(position != ListView.INVALID_POSITION){
			return (FilterOption) category.getChildren().get(position);
		}
		return null;
	}
	
	public FilterOption getCategory(){
		return category;
	}
	
	private void goBack(){
		// popBackStack only queues the pop, so the listener runs before this fragment has actually
		// been removed.
		getFragmentManager().popBackStack();
		if(listener != null) listener.onFilterChanged();
	}
}
