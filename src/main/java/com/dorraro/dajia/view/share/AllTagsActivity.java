/*
 * Shows every share label grouped by category. The EXTRA_SHARE_ALL_LABEL extra gives the top
 * categories, and each is rendered as an item_all_tags view holding its name and its child tags.
 * Children are laid out in horizontal rows that wrap by tracking the width left on the screen.
 * Each tag gets a TagClickListener with its level and name.
 */
package com.dorraro.dajia.view.share;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorraro.dajia.R;
import com.dorraro.dajia.ScreenUtils;
import com.dorraro.dajia.bean.LabelListResult;
import com.dorraro.dajia.bean.SortableCategory;
import com.dorraro.dajia.common.view.BaseActionBarActivity;

import java.util.List;

/*
 * 显示全部标签
 *
 */
public class AllTagsActivity extends BaseActionBarActivity {
	private LinearLayout dataLayout;
	private LinearLayout childCategoryLayout;
	private TextView parentCategoryView;
	/**
	 * Reassigned for each category, along with parentCategoryView and childCategoryLayout, so
	 * after loading they hold only the last one.
	 */
	private View currentItemView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_all_tags);
		setTitle(R.string.all_tags_title);
		dataLayout = (LinearLayout) findViewById(R.id.datas_layout);
		Bundle data = this.getIntent().getExtras();
		// The intent needs extras containing EXTRA_SHARE_ALL_LABEL, or this throws.
		LabelListResult labels = (LabelListResult) data.get("EXTRA_SHARE_ALL_LABEL");
		List<SortableCategory> categorys = labels.getLabels();

		this.loadTags(categorys);
	}
	/*
	 * 子标签按屏幕宽度分行排列，一行放不下时换到新的一行
	 */
	private void loadTags(List<SortableCategory> categorys) {
		for (int i = 0; i < categorys.size(); i++) {
			//加载第一级
			currentItemView = LayoutInflater.from(AllTagsActivity.this).inflate(R.layout.item_all_tags, null);
			this.parentCategoryView = (TextView) currentItemView.findViewById(R.id.parentcategory);
			this.childCategoryLayout =(LinearLayout) currentItemView.findViewById(R.id.child_category_layout);
			SortableCategory category = categorys.get(i);
			this.parentCategoryView.setText(category.getName());
			//加载所有的子！
			List<SortableCategory> children = category.getChildren();
			// A category with no children gets one tag copied from itself, so it still shows a
			// clickable tag; the copy is added to the list returned by getChildren.
			if(children.size()==0){
				SortableCategory tempCategory = new SortableCategory();
				tempCategory.setLevel(category.getLevel());
				tempCategory.setName(category.getName());
				children.add(tempCategory);
			}
			LinearLayout hsvChild = null;
			// Width left in the current row: it starts at the screen width minus one small margin
			// and is reset to that for each new row.
			int vacantLength = ScreenUtils.getScreenWidth()-loadDimensionSize(R.dimen.element_margin_small);//可用长度
			for (int j = 0; j < children.size(); j++) {
				if(hsvChild == null){
					hsvChild = new LinearLayout(this);
					ViewGroup.LayoutParams childParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
					hsvChild.setLayoutParams(childParams);
				}
				TextView childCategoryTextView = (TextView) inflateLayout(R.layout.all_tags_child_item);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				params.setMargins(getResources().getDimensionPixelSize(R.dimen.element_margin_small), 0, 0, getResources().getDimensionPixelSize(R.dimen.element_margin_small));
				childCategoryTextView.setLayoutParams(params);
				childCategoryTextView.setPadding(getResources().getDimensionPixelSize(R.dimen.element_margin_small), getResources().getDimensionPixelSize(R.dimen.element_margin_2dp), getResources().getDimensionPixelSize(R.dimen.element_margin_small),  getResources().getDimensionPixelSize(R.dimen.element_margin_extra_extra_micro));
				childCategoryTextView.setText(children.get(j).getName());
				int level = children.get(j).getLevel();
				String langId = children.get(j).getName();
				childCategoryTextView.setOnClickListener(new TagClickListener(this, level, langId));
				// UNSPECIFIED lets the tag report its natural width before it is attached to a
				// row.
				childCategoryTextView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
				// Each tag uses its width plus its left margin. With a screen of 1080, a small
				// margin of 10 and a big margin of 20, the row starts at 1070. Tags of 300 and 400
				// leave 760 and 350. A tag of 340 leaves 0, below 20, so the row closes and that
				// tag starts the next row, leaving 1070 - 340 - 10 = 720.
				vacantLength = vacantLength - childCategoryTextView.getMeasuredWidth()-getResources().getDimensionPixelSize(R.dimen.element_margin_small);
				// When less than a big margin would remain, the current row is closed and j is
				// stepped back so the same tag starts the next row. A tag wider than a whole row
				// is placed alone in an empty row.
				if(vacantLength<loadDimensionSize(R.dimen.element_margin_big) && hsvChild.getChildCount()>0){
					childCategoryLayout.addView(hsvChild);
					hsvChild = null;
					vacantLength = ScreenUtils.getScreenWidth()-loadDimensionSize(R.dimen.element_margin_small);
					// The retry inflates a fresh TextView for the same tag, and the one measured
					// in this pass is dropped.
					j--;
				}else{
					hsvChild.addView(childCategoryTextView);
				}
				// Attaches the open row once the final tag is placed; if the final tag closed a
				// row, j was stepped back, so this waits for that tag's retry.
				if(j==children.size()-1 && hsvChild!=null){
					childCategoryLayout.addView(hsvChild);
				}
			}
			dataLayout.addView(currentItemView);
		}
	}
}
