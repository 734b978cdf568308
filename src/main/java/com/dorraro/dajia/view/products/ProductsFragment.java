/*
 * Shows the products tab: a header of eight coloured category buttons above a two-column list of
 * hot-commented products, both fed by one SearchResult. Data comes from the application-wide
 * cached productData when present. Otherwise it comes from getProductCategoryList, whose reply
 * arrives in this fragment's onResponse or onErrorResponse. The embedded GeneralListFragment
 * drives loading through refresh and loadMore, and each successful load binds the recommended
 * categories to the header, notifies the adapter and appends the tags to the list.
 */
package com.dorraro.dajia.view.products;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorraro.dajia.CircleView;
import com.dorraro.dajia.DjApplication;
import com.dorraro.dajia.DjService;
import com.dorraro.dajia.JsonUtils;
import com.dorraro.dajia.R;
import com.dorraro.dajia.ResponseParser;
import com.dorraro.dajia.bean.Article2;
import com.dorraro.dajia.bean.Category;
import com.dorraro.dajia.bean.CategoryResult;
import com.dorraro.dajia.bean.SearchResult;
import com.dorraro.dajia.bean.SearchTag;
import com.dorraro.dajia.common.view.BaseFragment;
import com.dorraro.dajia.common.view.DjNetworkImageView;
import com.dorraro.dajia.common.view.GeneralListFragment;
import com.dorraro.dajia.common.view.ViewBinder;
import com.dorraro.dajia.view.ToastUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class ProductsFragment extends BaseFragment implements Response.ErrorListener,
		Response.Listener<JSONObject>, GeneralListFragment.GeneralListListener {
	private View rootView;
	private TextView titleView;
	/**
	 * Package-private so FragmentRefreshTask can call retryLoad on it.
	 */
	GeneralListFragment hotCommentList;
	private BaseAdapter adapter;
	/**
	 * The eight header buttons, filled by createHeaderView in order item0 to item7 and indexed by
	 * bindCategories.
	 */
	private View[] itemViews = new View[8];
	/**
	 * Null until data arrives; the adapter, loadMore and the header click handler all read it.
	 */
	private SearchResult productData;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Reusing the built view keeps the header from being added again and the adapter from
		// being reset when the view is recreated.
		if (rootView != null) {
			return rootView;
		}

		rootView = inflateLayout(R.layout.products_fragment);
		titleView = (TextView) rootView.findViewById(R.id.title);
		titleView.setText(R.string.tab_products);
		// The hot comment list is an embedded GeneralListFragment that must already be registered
		// under hot_comment_list when this runs.
		hotCommentList = (GeneralListFragment) getFragmentManager()
				.findFragmentById(R.id.hot_comment_list);

		// The header is added before setAdapter, the order older ListView versions require.
		hotCommentList.getListView().addHeaderView(createHeaderView());
		hotCommentList.setListener(this);
		adapter = new HotCommentAdapter();
		hotCommentList.getListView().setAdapter(adapter);

		// Only the header is bound here; list rows wait for loadMore to append the tags.
		productData = DjApplication.getInstance().productData;
		if (productData != null) {
			bindCategories(productData.getRecommended());
		}
		return rootView;
	}

	/**
	 * Inflates the header and gives each button's CircleView a base colour and a pressed colour,
	 * with item0 and item5 both red. It then attaches the click and touch handling to all eight.
	 */
	private View createHeaderView() {
		View view = inflateLayout(R.layout.list_header_hot_comment_view);
		View item0 = view.findViewById(R.id.item0);
		item0.findViewById(R.id.circlebg).setBackgroundColor(
				loadColor(R.color.circle_red));
		((CircleView) item0.findViewById(R.id.circlebg))
				.setBackgroundPressColor(loadColor(R.color.circle_red_pre));
		View item1 = view.findViewById(R.id.item1);
		item1.findViewById(R.id.circlebg).setBackgroundColor(
				loadColor(R.color.circle_purple));
		((CircleView) item1.findViewById(R.id.circlebg))
				.setBackgroundPressColor(loadColor(R.color.circle_purple_pre));
		View item2 = view.findViewById(R.id.item2);
		item2.findViewById(R.id.circlebg).setBackgroundColor(
				loadColor(R.color.circle_yellow));
		((CircleView) item2.findViewById(R.id.circlebg))
				.setBackgroundPressColor(loadColor(R.color.circle_yellow_pre));
		View item3 = view.findViewById(R.id.item3);
		item3.findViewById(R.id.circlebg).setBackgroundColor(
				loadColor(R.color.circle_blue));
		((CircleView) item3.findViewById(R.id.circlebg))
				.setBackgroundPressColor(loadColor(R.color.circle_blue_pre));
		View item4 = view.findViewById(R.id.item4);
		item4.findViewById(R.id.circlebg).setBackgroundColor(
				loadColor(R.color.circle_orange));
		((CircleView) item4.findViewById(R.id.circlebg))
				.setBackgroundPressColor(loadColor(R.color.circle_orange_pre));
		View item5 = view.findViewById(R.id.item5);
		item5.findViewById(R.id.circlebg).setBackgroundColor(
				loadColor(R.color.circle_red));
		((CircleView) item5.findViewById(R.id.circlebg))
				.setBackgroundPressColor(loadColor(R.color.circle_red_pre));
		View item6 = view.findViewById(R.id.item6);
		item6.findViewById(R.id.circlebg).setBackgroundColor(
				loadColor(R.color.circle_green));
		((CircleView) item6.findViewById(R.id.circlebg))
				.setBackgroundPressColor(loadColor(R.color.circle_green_pre));
		View item7 = view.findViewById(R.id.item7);
		item7.findViewById(R.id.circlebg).setBackgroundColor(
				loadColor(R.color.circle_gray));
		((CircleView) item7.findViewById(R.id.circlebg))
				.setBackgroundPressColor(loadColor(R.color.circle_gray_pre));
		itemViews[0] = item0;
		itemViews[1] = item1;
		itemViews[2] = item2;
		itemViews[3] = item3;
		itemViews[4] = item4;
		itemViews[5] = item5;
		itemViews[6] = item6;
		itemViews[7] = item7;
		for (int i = 0; i < itemViews.length; i++) {
			itemViews[i].setOnClickListener(new CategoryClickListener());
			itemViews[i].setOnTouchListener(new CategoryTouchListener());
		}
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		com.umeng.analytics.MobclickAgent.onPageStart("找产品TAB");
	}

	@Override
	public void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPageEnd("找产品TAB");
	}

	/** 从文件解码图片，文件不存在时返回 null */
	public static Bitmap decodeFile(File f) {
		Bitmap b = null;
		try {
			b = BitmapFactory.decodeStream(new FileInputStream(f));

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		return b;
	}

	/**
	 * One list row: two product cells side by side with a divider, both handled by this holder's
	 * onClick, which reads the SearchTag set as the clicked cell's tag.
	 */
	private class HotCommentViewHolder implements OnClickListener {
		private View leftView;
		private DjNetworkImageView leftPic;
		private TextView leftTitle;
		private TextView leftBottomText;
		private TextView leftRateText;
		private SearchTag leftProduct;

		private View rightView;
		private DjNetworkImageView rightPic;
		private TextView rightTitle;
		private TextView rightBottomText;
		private TextView rightRateText;
		private SearchTag rightProduct;

		private LinearLayout rowLayout;

		public HotCommentViewHolder() {
			leftView = inflateLayout(R.layout.list_item_hot_comment_pro);
			leftPic = (DjNetworkImageView) leftView.findViewById(R.id.pic);
			leftTitle = (TextView) leftView.findViewById(R.id.title);
			leftBottomText = (TextView) leftView
					.findViewById(R.id.btm_text_left);
			leftRateText = (TextView) leftView.findViewById(R.id.btm_text_right);

			rightView = inflateLayout(R.layout.list_item_hot_comment_pro);
			rightPic = (DjNetworkImageView) rightView.findViewById(R.id.pic);
			rightTitle = (TextView) rightView.findViewById(R.id.title);
			rightBottomText = (TextView) rightView
					.findViewById(R.id.btm_text_left);
			rightRateText = (TextView) rightView
					.findViewById(R.id.btm_text_right);

			rowLayout = new LinearLayout(getActivity());
			rowLayout.setOrientation(LinearLayout.HORIZONTAL);
			LinearLayout.LayoutParams dividerParent = new LinearLayout.LayoutParams(
					0, LayoutParams.MATCH_PARENT);
			dividerParent.weight = 1;
			rowLayout.addView(leftView, dividerParent);

			View divider = new View(getActivity());
			divider.setBackgroundResource(R.color.divider);
			rowLayout
					.addView(
							divider,
							new LinearLayout.LayoutParams(
									loadDimensionSize(R.dimen.divider_height),
									LayoutParams.MATCH_PARENT));

			LinearLayout.LayoutParams dividerParent2 = new LinearLayout.LayoutParams(
					0, LayoutParams.MATCH_PARENT);
			dividerParent2.weight = 1;
			rowLayout.addView(rightView, dividerParent2);
			leftView.setOnClickListener(this);
			rightView.setOnClickListener(this);
		}

		/**
		 * Fills each non-null side with the name, the comment count and a percentage rate. It
		 * loads a resized picture by appending an imageView2 query with the computed width and
		 * height.
		 */
		public void bind(SearchTag left, SearchTag right) {
			leftProduct = left;
			rightProduct = right;

			if (leftProduct != null) {
				leftTitle.setText(leftProduct.getName());
				int rate;
				// Rate is rank over count as a whole percent, e.g. rank 3 of count 4 gives 75. A
				// count of zero gives 0 instead of dividing by zero, and anything above 100 is
				// capped.
				if (leftProduct.getCount() == 0) {
					rate = 0;
				} else {
					rate = (int) ((1.0 * leftProduct.getRank() / leftProduct
							.getCount()) * 100);
				}
				if (rate > 100) {
					rate = 100;
				}

				leftBottomText.setText(Html.fromHtml(getString(
						R.string.hot_comment_left, leftProduct.getCount())));

				leftRateText.setText(Html.fromHtml(getString(
						R.string.hot_comment_right, rate)));
				int valueInPixels = getResources().getDimensionPixelOffset(
						R.dimen.hot_comment_item_pic);

				// The left picture asks for two thirds of the pic dimension, e.g. 300 px becomes
				// 300 / 3 * 2 = 200 px.
				valueInPixels = valueInPixels / 3 * 2;
				leftPic.setImageUrl(leftProduct.getIcon()
						+ String.format("?imageView2/0/w/%d/h/%d", valueInPixels,
								valueInPixels));
			}

			if (rightProduct != null) {
				rightTitle.setText(rightProduct.getName());
				int rate;
				if (rightProduct.getCount() == 0) {
					rate = 0;
				} else {
					rate = (int) ((1.0 * rightProduct.getRank() / rightProduct
							.getCount()) * 100);
				}

				if (rate > 100) {
					rate = 100;
				}

				rightBottomText.setText(Html.fromHtml(getString(
						R.string.hot_comment_left, rightProduct.getCount())));
				rightRateText.setText(Html.fromHtml(getString(
						R.string.hot_comment_right, rate)));
				int valueInPixels = getResources().getDimensionPixelOffset(
						R.dimen.hot_comment_item_pic);
				// The right picture asks for half of the same dimension, e.g. 300 px becomes 150
				// px.
				valueInPixels = valueInPixels / 2;
				rightPic.setImageUrl(rightProduct.getIcon()
                        + String.format("?imageView2/0/w/%d/h/%d", valueInPixels,
								valueInPixels));

				// The cells get their SearchTag as tag here, and onClick casts that tag back.
				leftView.setTag(leftProduct);
				rightView.setTag(rightProduct);
			}
		}

		public View getRootView() {
			return rowLayout;
		}

		/**
		 * Opens the product detail screen with an Article2 holding the tag's name as title and its
		 * tag key as id, then logs the click with the product name.
		 */
		@Override
		public void onClick(View v) {
			Article2 product = new Article2();
			SearchTag tag = (SearchTag) v.getTag();
			product.setTitle(tag.getName());
			product.setId(tag.getTagKey());
			Intent intent = new Intent("com.dorraro.dajia.action.product_detail");
			intent.putExtra("EXTRA_PRODUCT", product);
			startActivity(intent);

			HashMap<String, String> map = new HashMap<String, String>();
			map.put("product_name", tag.getName());
			com.umeng.analytics.MobclickAgent.onEvent(v.getContext(),
					"HOT_COMMENTED_PRODUCT_CLICK", map);
		}
	}

	/**
	 * HotCommentAdapter, installed on the list view in onCreateView, produces the rows, not a
	 * holder returned here.
	 */
	@Override
	public ViewBinder<Object> createHolder(Context context) {
		return null;
	}

	@Override
	public void refresh() {
		// The Handler binds to the calling thread's looper; after 500 ms FragmentRefreshTask calls
		// retryLoad(true) on the list.
		new Handler().postDelayed(new FragmentRefreshTask(this), 500);
	}

	@Override
	public void loadMore() {
		// With cached application data no request is made: the rows are redrawn, the tags appended
		// and retryLoad(false) called at once.
		if (DjApplication.getInstance().productData != null) {
			productData = DjApplication.getInstance().productData;
			adapter.notifyDataSetChanged();
			hotCommentList.appendItems(productData.getTags().toArray());
			hotCommentList.retryLoad(false);
			return;
		}
		DjService.getInstance().getProductCategoryList(0, this, this);
	}

	@Override
	public void onResponse(JSONObject json) {
		// A code other than 10000 shows the server's msg text and puts the list in its failed
		// state.
		if (JsonUtils.getInt(json, "code") != 10000) {
			String msg = JsonUtils.getString(json, "msg");
			ToastUtil.getInstance().showShort(msg);
			hotCommentList.showLoadFailed();
		} else {
			productData = ResponseParser.parseProductCategories(json);
			if (productData != null) {
				bindCategories(productData.getRecommended());
				adapter.notifyDataSetChanged();
				hotCommentList.appendItems(productData.getTags().toArray());
				hotCommentList.retryLoad(false);
			}
		}
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		hotCommentList.showLoadFailed();
		hotCommentList.showLoadFailed();
		ToastUtil.getInstance().showShort(R.string.network_error);
	}

	private class HotCommentAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// Each row holds two tags, so the count is tags / 2 in integer division, e.g. 5 tags
			// give 2 rows covering indices 0 to 3.
			return productData == null ? 0 : productData.getTags().size() / 2;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public boolean isEmpty() {
			// Never reporting empty keeps the list and its header visible even with zero rows,
			// instead of showing any empty view.
			return false;
		}

		/**
		 * A new row stores its holder as its tag; every row then binds tags 2n and 2n+1 into its
		 * holder.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				HotCommentViewHolder holder = new HotCommentViewHolder();
				convertView = holder.getRootView();
				convertView.setTag(holder);
			}
			HotCommentViewHolder holder = (HotCommentViewHolder) convertView
					.getTag();
			if (productData != null) {
				holder.bind(productData.getTags().get(position * 2),
						productData.getTags().get(position * 2 + 1));
			}
			return convertView;
		}
	}

	/**
	 * Binds at most eight categories to the header, in order: each gets its getId text, an icon_
	 * drawable found by reflection and the category as tag. With 3 categories only buttons 0 to 2
	 * are bound. Buttons never bound have no tag, so CategoryClickListener ignores their clicks.
	 */
	public void bindCategories(List<Category> categories) {
		for (int i = 0; i < categories.size() && i < 8; i++) {
			TextView desText = (TextView) itemViews[i].findViewById(R.id.des);
			ImageView icon = (ImageView) itemViews[i]
					.findViewById(R.id.cat_icon);
			desText.setText(categories.get(i).getId());
			// 按名称反射查找分类图标资源
			try {
				// An empty or null url falls back to the icon_quanbu drawable; a missing field
				// leaves the icon unchanged.
				String iconName = TextUtils.isEmpty(categories.get(i).getUrl()) ? "quanbu"
						: categories.get(i).getUrl();
				Field field = R.drawable.class
						.getField("icon_" + iconName);
				icon.setImageResource(field.getInt(null));
			} catch (Exception e) {
			}
			itemViews[i].setTag(categories.get(i));
		}
	}

	/**
	 * Mirrors the finger's press state onto the button's CircleView; returning false lets the
	 * click listener still receive the tap.
	 */
	class CategoryTouchListener implements OnTouchListener {

		@SuppressLint("ClickableViewAccessibility")
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			CircleView view = (CircleView) v.findViewById(R.id.circlebg);
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				view.showPressed(true);
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				view.showPressed(false);
				break;
			default:
				view.showPressed(true);
				break;
			}
			return false;
		}
	}

	/**
	 * Logs which header button was tapped, then routes by the category's url.
	 */
	class CategoryClickListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			Category category = (Category) v.getTag();
			if (category == null) {
				return;
			}
			String tab = category.getUrl();
			HashMap<String, String> map = new HashMap<String, String>();
			// An empty url is logged as tab "all"; a null url is logged with a null value.
			if (!"".equals(tab)) {
				map.put("tab", tab);
			} else {
				map.put("tab", "all");
			}
			com.umeng.analytics.MobclickAgent.onEvent(v.getContext(),
					"CHOOSE_PRODUCT_TOP_BUTTON_CLICK", map);

			// An empty url opens the full category list with the related categories and the total.
			// Any other non-null url opens that category's detail screen, and a null url opens
			// nothing.
			if ("".equals(tab)) {
				Intent intent = new Intent("com.dorraro.dajia.action.product_category_list");
				CategoryResult cr = new CategoryResult();
				cr.getCategories().clear();
				cr.getCategories().addAll(productData.getRelated());
				cr.setTotal(productData.getTotal());
				intent.putExtra("EXTRA_PRODUCT_ALL_CATEGROY", cr);
				startActivity(intent);
			} else if (tab != null) {
				Intent intent = new Intent("com.dorraro.dajia.action.product_category_detail");
				intent.putExtra("EXTRA_PRODUCT_CATEGORY", category);
				startActivity(intent);
			}
		}
	}
}
