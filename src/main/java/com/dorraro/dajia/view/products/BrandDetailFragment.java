/*
 * Shows a brand header (logo, name, score, counts, hot products) above a pull-to-refresh list of
 * the brand's comments, filtered by a comment type. onCreate reads the brand and product category
 * id from the arguments. onViewCreated builds the header, fills it from that brand and issues two
 * requests whose listeners later rewrite the header and fill the hot product strip. The radio
 * group and the article button set commentType and reload page 1, and refresh and load-more also
 * go through loadComments. Its results go to ProductListLoadListener and its failures come back to
 * onErrorResponse here.
 */
package com.dorraro.dajia.view.products;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.NetworkImageView;
import com.umeng.analytics.MobclickAgent;
import com.dorraro.dajia.AppSettings;
import com.dorraro.dajia.DjService;
import com.dorraro.dajia.R;
import com.dorraro.dajia.bean.Comment;
import com.dorraro.dajia.bean.Post;
import com.dorraro.dajia.common.view.BigHalfScoreView;
import com.dorraro.dajia.common.view.PullListFragment;
import com.dorraro.dajia.common.view.ViewBinder;
import com.dorraro.dajia.view.ToastUtil;

/**
 * 品牌页面 : 显示了通过此品牌下的 分类 找到的产品
 */
public class BrandDetailFragment extends PullListFragment implements
		View.OnClickListener, AdapterView.OnItemClickListener,
		RadioGroup.OnCheckedChangeListener, Response.ErrorListener {

	/**
	 * Comment filter sent with each comment request, as set by onCheckedChanged and onClick: "0"
	 * all, "1" bad, "2" middle, "3" good, "4" articles.
	 */
	private String commentType = "0";
	private View headerView;
	RadioButton goodRadio;

	TextView commentNumView;
	TextView pingceNumView;
	LinearLayout hotProductContainer;
	TextView productNumView;
	TextView nameView;
	Post brand;
	String productCatId;
	String productCatName;
	BrandDetailActivity2 activity;
	/**
	 * onLoadMore requests the page after this one.
	 */
	int pageIndex=1;
	private RadioGroup commentRadioGroup;
	LinearLayout hotProductLayout;
	BigHalfScoreView scoreView;
	NetworkImageView logoView;
	RadioButton middleRadio;
	RadioButton badRadio;
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host must be a BrandDetailActivity2, or this cast throws; onItemClick and
		// BrandDetailResponseListener rely on this reference.
		this.activity = (BrandDetailActivity2) activity;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Arguments must carry EXTRA_BRAND, because onViewCreated dereferences brand at once; a
		// missing category id becomes "".
		this.brand = (Post) getArguments().getSerializable(
				"EXTRA_BRAND");
		this.productCatId = getArguments().getString(
				"EXTRA_PRODUCT_CAT_ID", "");
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Inflated without a parent and then added as a list header, so it scrolls with the
		// comments.
		this.headerView = LayoutInflater.from(this.getActivity()).inflate(
				R.layout.brand_detail_header, null);
		this.logoView =(NetworkImageView)this.headerView.findViewById(R.id.logo);
		commentRadioGroup = (RadioGroup) this.headerView.findViewById(R.id.choose_comment);
		commentRadioGroup.setOnCheckedChangeListener(this);
		this.hotProductLayout = (LinearLayout)this.headerView.findViewById(R.id.fechHotProductList);
		this.nameView = (TextView) this.headerView.findViewById(R.id.name);
		this.scoreView = (BigHalfScoreView)this.headerView.findViewById(R.id.score);
		this.commentNumView = (TextView) this.headerView.findViewById(R.id.num_comment);
		this.pingceNumView = (TextView)this.headerView.findViewById(R.id.num_pingce);
		this.hotProductContainer = (LinearLayout) this.headerView.findViewById(R.id.hot_product_container);
		this.productNumView= (TextView)this.headerView.findViewById(R.id.product_num);
		this.goodRadio = (RadioButton)this.headerView.findViewById(R.id.good);
		this.middleRadio = (RadioButton)this.headerView.findViewById(R.id.middle);
		this.badRadio =(RadioButton)this.headerView.findViewById(R.id.bad);
		this.articleRadio =(RadioButton)this.headerView.findViewById(R.id.article);
		this.articleRadio.setOnClickListener(this);
	    // The logo is requested here only when the passed brand has a summary;
	    // BrandDetailResponseListener later sets it from the server's brand without that test.
	    if(!TextUtils.isEmpty(this.brand.getSummary())){
	    	this.logoView.setImageUrl(this.brand.getSummary(), DjService.getImageLoader());
	    }
		this.nameView.setText(this.brand.getTitle());
		this.scoreView.setScore(this.brand.getScore());
		// getHeight() fills the comment count and getType() the pingce count in these
		// HTML-formatted strings; BrandDetailResponseListener rewrites both after loading.
		this.commentNumView.setText(Html.fromHtml(getString(R.string.pro_cmt,this.brand.getHeight())));
		this.pingceNumView.setText(Html.fromHtml(getString(R.string.pro_pingce,this.brand.getType())));
		this.getListView().addHeaderView(this.headerView);
		this.headerView.findViewById(R.id.all_products).setOnClickListener(this);
		// Both listeners write straight into the header views, so all the lookups above must be
		// done before these requests are issued.
		this.loadBrandDetail();
		this.loadHotProducts();
		this.getListView().setOnItemClickListener(this);
	}

	RadioButton articleRadio;
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.all_products://显示此品牌下所有产品
			Intent intent = new Intent("com.dorraro.dajia.action.brand_products");
			intent.putExtra("EXTRA_BRAND", this.brand);
			intent.putExtra("EXTRA_PRODUCT_CAT_ID", this.productCatId);
			// productCatName is only set by BrandDetailResponseListener, so it is null if this is
			// tapped before the statistics arrive.
			intent.putExtra("EXTRA_PRODUCT_CAT_NAME", this.productCatName);
			this.startActivity(intent);
			MobclickAgent.onEvent(this.getActivity(),"CHECK_ALL_PRODUCT_CLICK");
			break;
		case R.id.article:
			// When articles are already shown, nothing is reloaded.
			if (!"4".equals(commentType)) {
				// clearCheck fires onCheckedChanged with -1, which unchecks articleRadio, so
				// articleRadio has to be checked after this call, not before.
				this.commentRadioGroup.clearCheck();
				this.articleRadio.setChecked(true);
				this.commentType = "4";
				this.loadComments(1);
			}
			break;

		default:
			break;
		}

	}

	@Override
	public void onLoadMore() {
		// Asks for the page one past pageIndex, e.g. page 2 when pageIndex is 1.
		this.loadComments(this.pageIndex + 1);
		
	}

	@Override
	public void onRefresh() {
		// Refresh restarts at page 1 with the current commentType.
		this.loadComments(1);
	}

	@Override
	public ViewBinder createBinder(Context context) {
		// Each call builds a new BrandItemViewFactory tied to this fragment.
		return new BrandItemViewFactory(this);
	}

	@Override
	public void onErrorResponse(VolleyError arg0) {
		ToastUtil.getInstance().showShort(R.string.network_error);
		showLoadFailed();
		finishRefresh();
	}

	public void loadBrandDetail() {
		BrandDetailResponseListener responseListener = new BrandDetailResponseListener(
				this);
		BrandDetailErrorListener2 errorListener = new BrandDetailErrorListener2(
				this);
		// The brand url and category id select the brand; the response updates the header counts
		// and replaces productCatId.
		DjService.getInstance().getBrandCommentStatistic(brand.getUrl(),
				this.productCatId, responseListener, errorListener);
	}

	private void loadHotProducts() {
		HotProductsResponseListener responseListener = new HotProductsResponseListener(
				this);
		HotProductsErrorListener errorListener = new HotProductsErrorListener(
				this);
		// Only page 1 of the brand's products is requested; HotProductsResponseListener appends
		// them to the hot product strip.
		DjService.getInstance().getBrandProducts(this.productCatId,
				brand.getUrl(), 1, responseListener,
				errorListener);
	}

	@Override
	public void onCheckedChanged(RadioGroup arg0, int arg1) {
		// Each filter button maps to a commentType and reloads page 1 only when the type changes,
		// so checking the active filter again does nothing.
		switch (arg1) {
		case R.id.middle:
			if(!commentType.equals("2")){
				commentType = "2";
				loadComments(1);
			}
			break;
        case R.id.good:
        	if(!"3".equals(commentType)){
        		commentType = "3";
        		loadComments(1);
        	}
        	break;
        case R.id.bad:
        	if(!"1".equals(commentType)){
        		commentType = "1";	
        		loadComments(1);
        	}
        	break;
		case R.id.all_comment:
			if(!"0".equals(commentType)){
				commentType ="0";
				loadComments(1);
			}
			break;
		default:
			break;
	
		}
		// Runs for every change, including the -1 sent by clearCheck, so picking any filter leaves
		// the article button unchecked.
		articleRadio.setChecked(false);
	}

	public void loadComments(int pageIndex) {
		// The current user id and token from settings go with every comment request.
		final String userId = AppSettings
				.getString("SETTING_USER_ID");
		final String token = AppSettings
				.getString("SETTING_USER_TOKEN");
		ProductListLoadListener listLoadListener = new ProductListLoadListener(
				this);
		// No product id is sent; the "brand" scope, brand url and category id select the brand's
		// comments of commentType at the given page.
		DjService.getInstance().getProductScoreComments(userId, token,
				this.commentType, null, this.brand.getUrl(), "brand",
				this.productCatId, pageIndex, listLoadListener, this);

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long arg3) {
		// The offset of 2 assumes two list headers in front of the items: one from
		// PullListFragment plus this header. Taps outside the item range are ignored.
		int index = position - 2;
		if (index < 0 || index >= getAdapter().getItems().size()) {
			return;
		}
		Comment comment = (Comment) getAdapter().getItems().get(
				index);
		// Type "article" opens the article detail, "0" does nothing, and any other type, empty or
		// null included, opens the rating detail with the whole comment.
		String type = comment.getType();
		if(!TextUtils.isEmpty(type)&&"article".equals(type)){
			Intent intent = new Intent("com.dorraro.dajia.action.pic_text_detail");
			intent.putExtra("EXTRA_ARTICLE_ID", comment.getArticleId());
			// 进入帖子详情
			activity.startActivityForResult(intent,
					14);
		} else if (!TextUtils.isEmpty(type) && "0".equals(type)) {//评论帖子

		}else{
			Intent intent = new Intent("com.dorraro.dajia.action.single_rating_detail");
			intent.putExtra("EXTRA_RATING_DETAIL", comment);
			// Both request codes, 14 and 6, are started through the activity, so the results
			// arrive in the activity's onActivityResult and not in this fragment.
			activity.startActivityForResult(intent,6);
		}
	}
	
	@Override
	public void onResume(){
		// Page start and end are reported with the same label, so analytics can time the visit.
		MobclickAgent.onPageStart("品牌详情页");
		super.onResume();
	}
	@Override
	public void onPause(){
		MobclickAgent.onPageEnd("品牌详情页");
		super.onPause();
	}
}
