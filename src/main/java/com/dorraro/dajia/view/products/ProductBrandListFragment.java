/*
 * Shows one tab per sibling category of the hosting ProductCategoryDetailActivity; each tab is a
 * GeneralListFragment fed by its own BrandListLoader. onAttach fills brands first, so onCreate can
 * build the tab fragments and the statistics ids before the base class runs; getTabTitles and
 * getTabCount read the same list. The inner BrandViewHolder fills a brand row from a Post and
 * opens the brand detail screen when tapped, as onItemClick does for list item clicks.
 */
package com.dorraro.dajia.view.products;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.umeng.analytics.MobclickAgent;
import com.dorraro.dajia.DjService;
import com.dorraro.dajia.R;
import com.dorraro.dajia.bean.Category;
import com.dorraro.dajia.bean.Post;
import com.dorraro.dajia.common.view.GeneralListFragment;
import com.dorraro.dajia.common.view.HalfScoreView;
import com.dorraro.dajia.common.view.StatsTabPagerFragment;

import java.util.ArrayList;
import java.util.List;

public class ProductBrandListFragment extends StatsTabPagerFragment implements AdapterView.OnItemClickListener {

    /**
     * Read from the EXTRA_PRODUCT_CAT_ID argument and sent with every brand request and brand
     * detail intent.
     */
    String categoryId;
    /**
     * Null until onAttach runs. Each entry's url becomes a tab's request id and its id becomes the
     * tab title.
     */
    private List<Category> brands = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        categoryId = getArguments().getString("EXTRA_PRODUCT_CAT_ID");
        // brands was filled in onAttach, which the framework calls before onCreate.
        for(int i=0; i < brands.size(); i++) {
            String url = brands.get(i).getUrl();
            final GeneralListFragment listFragment = new GeneralListFragment();
            listFragment.setListener(new BrandListLoader(this, listFragment, url));
            fragments.add(listFragment);
        }
        statsEventId = "BRAND_CATEGORY_CLICK";
        statsCategory = categoryId;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            brands = ((ProductCategoryDetailActivity) activity).category.getSiblings();
        } catch (Exception e) {
            if (brands == null){
                brands = new ArrayList<>();
                Category temp = new Category();
                temp.setUrl("0");
                temp.setId("十大品牌");
                brands.add(temp);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("产品品牌列表页  Fragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("产品品牌列表页  Fragment");
    }

    @Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The clicked item must be a Post; the same brand and category extras as
		// BrandViewHolder.onClick are sent.
		Post brand = (Post) parent.getItemAtPosition(position);
		Intent intent = new Intent("com.dorraro.dajia.action.brand_detail");
		intent.putExtra("EXTRA_BRAND", brand);
		intent.putExtra("EXTRA_PRODUCT_CAT_ID", categoryId);
		startActivity(intent);
		// isAdded guards getActivity, which returns null once the fragment is detached.
		if(isAdded())
			MobclickAgent.onEvent(getActivity(), "BRAND_DETAIL_IN_CATEGORY_CLICK");
	}

	/**
	 * Holds one inflated brand row. As an inner class it uses this fragment's inflateLayout,
	 * getString, categoryId and startActivity.
	 */
	class BrandViewHolder implements View.OnClickListener {

		private TextView nameView;
		private TextView descView;
        private TextView productNumView;
        private TextView scoreNumView;
		private NetworkImageView logoView;
		private HalfScoreView scoreView;
        private TextView topMarkView;
		private View itemView;
		private Post brand;

		public BrandViewHolder() {
			itemView = inflateLayout(R.layout.list_item_product_brand);
			nameView = (TextView) itemView.findViewById(R.id.name);
			descView = (TextView) itemView.findViewById(R.id.des);
            productNumView = (TextView) itemView.findViewById(R.id.product_num);
            scoreNumView = (TextView) itemView.findViewById(R.id.score_num);
			logoView = (NetworkImageView) itemView.findViewById(R.id.logo);
			scoreView = (HalfScoreView) itemView.findViewById(R.id.score);
            topMarkView = (TextView) itemView.findViewById(R.id.top_mark);
			View containerView = itemView.findViewById(R.id.container);
			containerView.setOnClickListener(this);
		}

		/**
		 * Post fields carry the brand data: title as name, cover as description, width as product
		 * count, height as score count and summary as logo url.
		 */
		public void bind(Post brand) {
			this.brand = brand;
			nameView.setText(brand.getTitle());
			descView.setText(brand.getCover());
            productNumView.setText(getString(R.string.product_num, brand.getWidth()));
            scoreNumView.setText(getString(R.string.score_num, brand.getHeight()));
			// An empty or null summary leaves the logo untouched, so a holder bound again can keep
			// the previous brand's logo.
			if(!TextUtils.isEmpty(brand.getSummary())){
				logoView.setImageUrl(brand.getSummary(), DjService.getImageLoader());
			}
			scoreView.setScore(brand.getScore());
		}

        /** Shows the top-three mark for the first three positions. */
        public void setRank(int rank) {
            // Ranks are zero-based positions: 0 shows mark 1, 1 shows 2 and 2 shows 3. Any other
            // value, including -1 when the item is not found, hides the mark.
            switch(rank){
                case 0:
                    topMarkView.setBackgroundResource(R.drawable.top1);
                    topMarkView.setText("1");
                    topMarkView.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    topMarkView.setBackgroundResource(R.drawable.top2);
                    topMarkView.setText("2");
                    topMarkView.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    topMarkView.setBackgroundResource(R.drawable.top3);
                    topMarkView.setText("3");
                    topMarkView.setVisibility(View.VISIBLE);
                    break;
                default:topMarkView.setVisibility(View.GONE);
            }
        }

		public View getView() {
			return itemView;
		}

		@Override
		public void onClick(View v) {
			Intent intent = new Intent("com.dorraro.dajia.action.brand_detail");
            intent.putExtra("EXTRA_PRODUCT_CAT_ID", categoryId);
			intent.putExtra("EXTRA_BRAND", brand);
			startActivity(intent);
		}
	}

	@Override
	public String[] getTabTitles() {
        String[] titles = new String[brands.size()];
        for (int i=0; i<titles.length; i++){
            titles[i] = brands.get(i).getId();
        }
		return titles;
	}

    @Override
    public int getTabCount() {
        return brands.size();
    }
}
