/*
 * Shows one article as a scrolling list: a header with title and author, one row per content
 * element, and a footer with statement text, product and brand cards, related links and tag rows.
 * onCreate and onNewIntent resolve the article from the intent and request both the article detail
 * and the first comment page. The activity is itself the listener for the detail and favorite
 * requests, so onResponse tells them apart by whether a topic can be parsed from the body. A
 * parsed detail refills the shared elements list read by the inner adapter, rebuilds the footer
 * sections and adds the footer once. Writing a comment, opening all comments, sharing, favoriting
 * and opening the author page or the original source start from onClick.
 */
package com.dorraro.dajia.view.hot;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;
import com.dorraro.dajia.ActivityTracker;
import com.dorraro.dajia.AppSettings;
import com.dorraro.dajia.DjService;
import com.dorraro.dajia.JsonUtils;
import com.dorraro.dajia.R;
import com.dorraro.dajia.ResponseParser;
import com.dorraro.dajia.ScreenUtils;
import com.dorraro.dajia.SocialShareManager;
import com.dorraro.dajia.TimeFormatter;
import com.dorraro.dajia.bean.Article;
import com.dorraro.dajia.bean.CommentForm;
import com.dorraro.dajia.bean.ProductItem;
import com.dorraro.dajia.bean.Topic;
import com.dorraro.dajia.common.view.BaseActionBarActivity;
import com.dorraro.dajia.common.view.CircleImageView;
import com.dorraro.dajia.common.view.CustomImageButton;
import com.dorraro.dajia.common.view.DjNetworkImageView;
import com.dorraro.dajia.common.view.HalfScoreView;
import com.dorraro.dajia.view.ImageBrowser;
import com.dorraro.dajia.view.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 文章详情--图文版
 */
public class PicTextArticleDetailActivity extends BaseActionBarActivity implements View.OnClickListener, Response.ErrorListener, Response.Listener<JSONObject> {
	
	/**
	 * Article being shown, taken from the intent or built from an id alone. Its id drives every
	 * request, the share link and the comment target, and its comment count is raised locally
	 * after a comment is written.
	 */
	Article article;
	/**
	 * Parsed detail from the last successful detail response, null until then. Share and author
	 * clicks do nothing while it is null, and the footer builders read it directly, so they run
	 * only after onResponse sets it.
	 */
	Topic articleDetail;
	LinearLayout commentsLayout;
	LinearLayout commentsContainer;
	
	/**
	 * Holds the reduced code from setStatementText's default branch, e.g. a view count of 31 is
	 * stored as 3.
	 */
	private int statementCode;
	
	private ListView listView;
	private MyCustomArticleAdapter adapter;
	private View headerView;
	private TextView titleText;
	private CircleImageView avatarImage;
	private TextView authorText;
	private TextView dateText;
	private TextView authorAbstractText;
	private View footerView;
	private TextView statementText;
	private TextView lookOriginalText;
	private View inputCommentView;
	private View allCommentView;
	private TextView commentNumText;
	private LinearLayout productTitleLayout;
	private LinearLayout productLayout;
	private LinearLayout brandTitleLayout;
	private LinearLayout brandLayout;
	private LinearLayout articleLayout;
	private LinearLayout tagLayout;
	private TextView relatedArticle1;
	private TextView relatedArticle2;
	private TextView relatedArticle3;
	
	private View favoriteButton;
	private View shareButton;
	
	private ImageBrowser imageBrowser;
	/**
	 * Content elements of the article and the adapter's backing list. It is cleared and refilled
	 * on each detail response, so the adapter must be notified after every change.
	 */
	List<ProductItem> elements = new ArrayList<ProductItem>();
	/**
	 * Non-empty image URLs from elements in list order, handed to the ImageBrowser built for each
	 * detail response.
	 */
	private List<String> imageUrls = new ArrayList<String>();
	
	/**
	 * When true, back only finishes; otherwise onBackPressed may open the splash screen.
	 */
	private boolean backFinish;
	
	/**
	 * Builds the header and footer views, attaches the adapter, then fires the detail and comments
	 * requests; a message-log id also triggers the mark-read request.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.article_detail);
		
		setContentView(R.layout.pic_text_detail_activity);
		
		// The intent may carry a full Article or only its id; the null check below covers the
		// second case.
		article = (Article) getIntent().getSerializableExtra("EXTRA_ARTICLE");
		backFinish = getIntent().getBooleanExtra("EXTRA_BACK_FINISH", false);
		// With no Article extra, a placeholder is built whose id field holds the article id
		// from EXTRA_ARTICLE_ID. Later requests, the share URL and the comment target all read
		// that id through getId().
		if (article == null) {
			article = new Article();
			article.setCommentCount(0);
			article.setTitle("");
			article.setId(getIntent().getStringExtra("EXTRA_ARTICLE_ID"));
		}
		listView = (ListView) findViewById(R.id.list);
		
		inputCommentView = findViewById(R.id.input_comment);
		allCommentView = findViewById(R.id.all_comment);
		commentNumText = (TextView) findViewById(R.id.comment_num);
		inputCommentView.setOnClickListener(this);
		allCommentView.setOnClickListener(this);
		// The bottom bar's count starts from the comment count and is replaced by the detail's count
		// when the response arrives.
		commentNumText.setText(getString(R.string.comment_bar_all, article.getCommentCount()));
		
		// The header is built and added before setAdapter, since on older Android versions
		// ListView accepts header views only before an adapter is set.
		headerView = inflateLayout(R.layout.article_head);

		titleText = (TextView) headerView.findViewById(R.id.title);
		avatarImage = (CircleImageView) headerView.findViewById(R.id.avatar);
		avatarImage.setOnClickListener(this);
		authorText = (TextView) headerView.findViewById(R.id.author);
		authorText.setOnClickListener(this);
		dateText = (TextView) headerView.findViewById(R.id.date);
		authorAbstractText = (TextView) headerView.findViewById(R.id.author_abstract);
		
		// The header title first shows the passed article's title, or an empty string for an
		// id-only start, until the detail response overwrites it.
		titleText.setText(article.getTitle());
		listView.addHeaderView(headerView);
		
		// The footer is inflated and wired here but added to the list only in onResponse, once the
		// detail exists.
		footerView = inflateLayout(R.layout.article_foot);
		
		statementText = (TextView) footerView.findViewById(R.id.statement);
		lookOriginalText = (TextView) footerView.findViewById(R.id.look_original);
		lookOriginalText.setOnClickListener(this);

		articleLayout = (LinearLayout) footerView.findViewById(R.id.metion_artile_layout);
		productTitleLayout = (LinearLayout) footerView.findViewById(R.id.metion_product_title);
		brandTitleLayout = (LinearLayout) footerView.findViewById(R.id.metion_brand_title);
		productLayout = (LinearLayout) footerView.findViewById(R.id.metion_product);
		tagLayout = (LinearLayout) footerView.findViewById(R.id.metion_tag);
		brandLayout = (LinearLayout) footerView.findViewById(R.id.metion_brand);
		relatedArticle1 = (TextView) footerView.findViewById(R.id.relate_article1);
		relatedArticle2 = (TextView) footerView.findViewById(R.id.relate_article2);
		relatedArticle3 = (TextView) footerView.findViewById(R.id.relate_article3);

		commentsLayout = (LinearLayout) footerView.findViewById(R.id.comments_layout);
		commentsContainer = (LinearLayout) footerView.findViewById(R.id.comments);
		
		// The bottom bar's all_comment view and the footer's all_comments view share one branch in
		// onClick.
		footerView.findViewById(R.id.all_comments).setOnClickListener(this);
		
		// The adapter reads the shared elements list, which stays empty until the detail response,
		// so at first the list shows only the header.
		adapter = new MyCustomArticleAdapter(this);
		listView.setAdapter(adapter);
	
		// 文章正文
		String uid = AppSettings.getString("SETTING_USER_ID");
		String token = AppSettings.getString("SETTING_USER_TOKEN");
		// The activity is both success and error listener; its onResponse also receives favorite
		// results and separates the two by parsing.
		DjService.getInstance().getArticleDetail(article,uid, token, this, this);
		
		//文章评论列表
		loadArticleInfo();
		
		// A message-log id means the page was opened from a message, which is then marked read on
		// the server.
		String msgLogId = getIntent().getStringExtra("EXTRA_MSG_LOG_ID");
		if (!TextUtils.isEmpty(msgLogId)) {
			loadMessageArticle(msgLogId);
		}
	}
	
	/**
	 * Sends a mark-as-read request for one message log id with the stored user id and token; its
	 * results go to dedicated listener objects, never to onResponse.
	 */
	private void loadMessageArticle(String msgLogId) {
		String uid = AppSettings.getString("SETTING_USER_ID");
		String token = AppSettings.getString("SETTING_USER_TOKEN");
		DjService.getInstance().markMessagesAsRead(uid, token, 0, msgLogId, 
				new MessageReadListener(this), new ArticleDetailEmptyErrorListener(this));
	}
	
	@Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        
        String msgLogId = intent.getStringExtra("EXTRA_MSG_LOG_ID");
		if (!TextUtils.isEmpty(msgLogId)) {
			loadMessageArticle(msgLogId);
		}
        
        // The new intent is stored first so that getIntent() returns it and the article is
        // taken from it.
        setIntent(intent);
        article = (Article) getIntent().getSerializableExtra("EXTRA_ARTICLE");
        backFinish = getIntent().getBooleanExtra("EXTRA_BACK_FINISH", false);
        if (article == null) {
        	article = new Article();
        	article.setCommentCount(0);
        	article.setTitle("");
        	article.setId(getIntent().getStringExtra("EXTRA_ARTICLE_ID"));
        }
        
        // 文章正文
        String uid = AppSettings.getString("SETTING_USER_ID");
  	  	String token = AppSettings.getString("SETTING_USER_TOKEN");
  	  	DjService.getInstance().getArticleDetail(article,uid, token, this, this);
  	  
  	  	//文章评论列表
  	  	loadArticleInfo();
    }
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		SocialShareManager.init(activityContext).handleActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			// Request code 4 is the write-comment screen started from onClick: the local count
			// goes up by one, e.g. 7 becomes 8, and the all-comments screen opens with the updated
			// article. Request code 8, the all-comments screen, gets only the refresh below.
			if (requestCode == 4) {
				article.setCommentCount(article.getCommentCount() + 1);
				commentNumText.setText(getString(R.string.comment_bar_all, article.getCommentCount()));
				
				Intent intent = new Intent("com.dorraro.dajia.action.all_comments");
				intent.putExtra("EXTRA_ARTICLE", article);
				startActivity(intent);
			}
			// Any successful result, including codes other than 4 and 8, reloads the first comment
			// page through refreshCommentCount.
			refreshCommentCount();
		}
	}
	
	@Override
	public View createCustomView() {
		View customView = inflateLayout(R.layout.article_action_btn);
		
		favoriteButton = customView.findViewById(R.id.action_favorite);
		favoriteButton.setOnClickListener(this);
		shareButton = customView.findViewById(R.id.action_share);
		shareButton.setOnClickListener(this);
		
		return customView;
	}
	
	@Override
	public void onResume() {
	    // Analytics page timing: onPageStart here pairs with onPageEnd in onPause under the same
	    // page name.
	    MobclickAgent.onPageStart("文章详情");
	    super.onResume();
	}
	
	@Override
	public void onPause() {
	    MobclickAgent.onPageEnd("文章详情");
	    super.onPause();
	}
	@Override
	@SuppressWarnings("deprecation")
	public void onClick(View v) {
		
		String uid = AppSettings.getString("SETTING_USER_ID");
		String token = AppSettings.getString("SETTING_USER_TOKEN");
		
		switch (v.getId()) {
		
		case R.id.action_favorite:
			MobclickAgent.onEvent(v.getContext(), "ARTICLE_COLLECT_CLICK");
			if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(token)) {
				startActivity(new Intent("com.dorraro.dajia.action.login"));
				return;
			}

			// Requests the opposite of the current selected state; the button itself flips only
			// when the success response reaches onResponse.
			DjService.getInstance().favoriteArticle(uid, token, article,
					!favoriteButton.isSelected(), this, this);
			
			break;
		case R.id.action_share:
			MobclickAgent.onEvent(v.getContext(), "ARTICLE_SHARE_CLICK");
			// The share link is built from the article id, so it exists even before the detail
			// loads, but the sharing below runs only once the detail is present.
			String url = "http://m.articles.example/article/"+article.getId()+".html";
			String imageUrl = null;
			if (articleDetail != null) {
				// The first tag, if any, serves as the share image; with no tags imageUrl stays
				// null.
				if (articleDetail.getTags() != null && articleDetail.getTags().size() > 0) {
					imageUrl = articleDetail.getTags().get(0);
				}
				// Each share target is configured with the same link and image before showPopup
				// presents the choice; the last entry packs title, link and a suffix into one
				// text.
				SocialShareManager.init(activityContext)
					.shareWeixin(this, articleDetail.getId(), articleDetail.getContent(), imageUrl, url);
				SocialShareManager.init(activityContext)
					.shareWeixinCircle(this, articleDetail.getId(), imageUrl, url);
				SocialShareManager.init(activityContext)
					.shareQq(this, articleDetail.getId(), articleDetail.getContent(), imageUrl, url);
				SocialShareManager.init(activityContext)
					.shareQzone(this, articleDetail.getId(), articleDetail.getContent(), imageUrl, url);
				SocialShareManager.init(activityContext)
					.shareSina(this, articleDetail.getId() + "," + url + "  " + "分享来自@示例应用", imageUrl);
				SocialShareManager.init(activityContext)
					.showPopup(this, url);
			}
			
			break;
		case R.id.input_comment:
			MobclickAgent.onEvent(v.getContext(), "ARTICLE_COMMENT_INPUT_BAR_CLICK");
			if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(token)) {
				startActivity(new Intent("com.dorraro.dajia.action.login"));
				return;
			} 
			// The comment form targets this article by id; request code 4 is what onActivityResult
			// checks to bump the count.
			Intent intent1 = new Intent("com.dorraro.dajia.action.write_comment");
			CommentForm commentForm = new CommentForm();
			commentForm.setTargetType("article");
			commentForm.setTargetId(article.getId());
			intent1.putExtra("EXTRA_COMMENT_TITLE", getString(R.string.comment_bar_input));
			intent1.putExtra("EXTRA_COMMENT_FORM", commentForm);
			startActivityForResult(intent1, 4);
			overridePendingTransition(0, 0);
			break;	

		case R.id.all_comment:
		case R.id.all_comments:
			MobclickAgent.onEvent(v.getContext(), "ARTICLE_ALL_COMMENT_PAEG_CLICK");
			Intent intent2 = new Intent("com.dorraro.dajia.action.all_comments");
			intent2.putExtra("EXTRA_ARTICLE", article);
			// Started for result with code 8 so that a successful return refreshes the comment
			// count.
			startActivityForResult(intent2, 8);
			break;
			
		case R.id.avatar:
		case R.id.author:
			// 文章详情未加载或没有作者时不跳转
			if (articleDetail == null || articleDetail.getAuthor() == null) {
				break;
			}
			Intent intent = new Intent("com.dorraro.dajia.action.user_center");
			intent.putExtra("EXTRA_ATTENTION_USERID", articleDetail.getAuthor().getUserId());
			startActivity(intent);
			break;
		case R.id.look_original:
			// The original source URL is taken from the detail's category field; an empty value
			// opens nothing.
			String SourceUrl = articleDetail.getCategory();
			if(!TextUtils.isEmpty(SourceUrl)){
				Uri uri = Uri.parse(SourceUrl);
				Intent it = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(it); 
			}
			break;	
		}
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		// Writes an empty string to SETTING_MEMORY_TEXT whenever the screen stops.
		AppSettings.putString2("SETTING_MEMORY_TEXT", "");
	}
	
	@Override
	public void onResponse(JSONObject response) {
		int code = JsonUtils.getInt(response, "code");
		
		if (code != 10000) {
			String msg = JsonUtils.getString(response, "msg");
			ToastUtil.getInstance().showShort(msg);
			
		} else  {
			Topic articleDetail = ResponseParser.parseTopicDetail(response);
			
			if (articleDetail == null) {
				// 支持收藏与取消收藏
				boolean selected = favoriteButton.isSelected();
				favoriteButton.setSelected(!selected);
				
				if (selected) {
				    MobclickAgent.onEvent(activityContext, "ARTICLE_COLLECT_SUCCESS");
					ToastUtil.getInstance().showShort(R.string.delete_fav_success);
				} else {
					ToastUtil.getInstance().showShort(R.string.add_fav_success);
				}
				
			} else {
				// The field is replaced only here, so error and favorite responses keep the
				// previous detail.
				this.articleDetail = articleDetail;
				if (this.articleDetail.getAuthor() != null) {
					authorText.setText(this.articleDetail.getAuthor().getName());
					avatarImage.setImageUrl(this.articleDetail.getAuthor().getAvatarUrl());
					authorAbstractText.setText(this.articleDetail.getAuthor().getIntroduction());
				}
				// The favorite state comes from the detail's pinned flag.
				favoriteButton.setSelected(this.articleDetail.isPinned());
				
				// The header title is set from the detail's id value, the same value the share
				// branch uses as its title.
				titleText.setText(this.articleDetail.getId());
				dateText.setText(TimeFormatter.formatDateTime(this.articleDetail.getCreatedAt()));
				
				// Images are swapped in. A second detail response, for example after onNewIntent,
				// replaces the old elements and image URLs.
				elements.clear();
				imageUrls.clear();
				elements.addAll(this.articleDetail.getImages());
				// Notifying right after the refill keeps the adapter count in step with elements;
				// ListView checks that its adapter's count did not change without a notification.
				adapter.notifyDataSetChanged();
				
				// 收集图片地址用于查看大图
				for (int i = 0; i < elements.size(); i++) {
					if (!TextUtils.isEmpty(elements.get(i).getImageUrl())) {
						imageUrls.add(elements.get(i).getImageUrl());
					}
				}
				// A new browser is built per response over the collected URLs and preloading
				// starts at index 0; the adapter extends it as later images are bound.
				imageBrowser = new ImageBrowser(imageUrls);
				imageBrowser.preloadRange(0);
				
				// The detail's view count is passed to setStatementText as a statement code.
				setStatementText(this.articleDetail.getViewCount());
				
				// The three containers are emptied first because each builder only appends;
				// without this a second detail response would duplicate every card and tag row.
				productLayout.removeAllViews();
				brandLayout.removeAllViews();
				tagLayout.removeAllViews();
				addProductCards();
				addBrandCards();
				addMentionSection();
				
				// The footer is added only once the detail arrives, and it cannot be selected.
				// Further detail responses do not add it again.
				if (listView.getFooterViewsCount() == 0) {
					listView.addFooterView(footerView, null, false);
				}
				
				// The bottom bar count is set from the detail's like count.
				commentNumText.setText(getString(R.string.comment_bar_all, this.articleDetail.getLikeCount()));
			}
		}
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		ToastUtil.getInstance().showShort(R.string.network_error);
	}
	
	/**
	 * Maps a code to the footer statement: 1, 2, 3 and 11 pick a text, and 3 also shows the
	 * look-original link only when the detail has a category URL. Other codes of 10 or more are
	 * divided by ten and tried again, so 31 shows statement 3, 10 shows statement 1, and 4 to 9,
	 * 40, or zero and below leave the text unchanged. Case 3 reads articleDetail, which onResponse
	 * sets before calling this.
	 */
	public void setStatementText(int viewCount) {
		if (viewCount > 0) {
			switch (viewCount) {
			case 1:
				statementText.setText(getString(R.string.statement1));
				break;
			case 2:
				statementText.setText(getString(R.string.statement2));
				break;
			case 3:
				statementText.setText(getResources().getString(R.string.statement3));    //查看原网页
				if(!TextUtils.isEmpty(articleDetail.getCategory())){
					lookOriginalText.setVisibility(View.VISIBLE);
				}else{
					lookOriginalText.setVisibility(View.GONE);
				}
				break;
			case 11:
				// Statement 11 is HTML; each link keeps its click target but is redrawn in the
				// detail color at a fixed text size without underline, and the movement method
				// below is what makes the links respond to taps.
				Spannable spannable = (Spannable) Html.fromHtml(getString(R.string.statement11));
				URLSpan[] urlSpans = spannable.getSpans(0, spannable.length(), URLSpan.class);
				for (URLSpan span : urlSpans) {
					spannable.setSpan(new UnderlineSpan() {
						public void updateDrawState(TextPaint tp) {
							tp.setTextSize(getResources().getDimensionPixelSize(R.dimen.text_size_extra_middle));
							tp.setColor(loadColor(R.color.product_card_detail_color));
							tp.setUnderlineText(false);
							
						}
					}, spannable.getSpanStart(span), spannable. getSpanEnd(span), 0);
				}
				
				statementText.setText(spannable);
				statementText.setMovementMethod(LinkMovementMethod.getInstance());
				break;
			default:
				// Integer division drops the last digit, e.g. 110 becomes 11 and 312 becomes 31
				// then 3; the recursion ends once the value is below 10.
				if (viewCount >= 10) {
					statementCode = viewCount / 10;
					setStatementText(statementCode);
				}
				break;
			}
		}
	}
	
	/**
	 * Builds one product card per entry of the detail's replies list and appends it to
	 * productLayout, which onResponse has just emptied. An empty list hides both the section title
	 * and the container.
	 */
	public void addProductCards(){
		if (articleDetail.getReplies().size() == 0) {
			productTitleLayout.setVisibility(View.GONE);
			productLayout.setVisibility(View.GONE);
		} else {
			for (int i = 0; i < articleDetail.getReplies().size(); i++) {
				View product = inflateLayout(R.layout.metion_product);
				TextView productName = (TextView) product.findViewById(R.id.product_card_name);
				TextView productPrice = (TextView) product.findViewById(R.id.product_card_price);
				DjNetworkImageView productImage = (DjNetworkImageView) product.findViewById(R.id.product_card_image);
				
				//通过getReplies来获得产品信息
				final ProductItem productItem = articleDetail.getReplies().get(i);
				final String productId = productItem.getProductId();
				product.setOnClickListener(new ProductDetailClickListener(PicTextArticleDetailActivity.this, productId));
				productName.setText(productItem.getProductName());
				// The price is shown as returned, prefixed with a yuan sign.
				productPrice.setText("￥" + productItem.getPrice());
				
				// Images are requested at three quarters of the list thumbnail size through an
				// imageView2 query, e.g. 200 by 150 pixels gives w/150/h/112 after integer
				// division.
				int width = getResources().getDimensionPixelOffset(R.dimen.list_item_article_pic_width) * 3 / 4;
				int height = getResources().getDimensionPixelOffset(R.dimen.list_item_article_pic_height) * 3 / 4;
				productImage.setImageUrl(productItem.getProductImageUrl() + String.format("?imageView2/0/w/%d/h/%d", width, height));
				
				productLayout.addView(product);
				
			}
		}
	}
	
	/**
	 * Same pattern for brands, read from the detail's likers list; each card opens the brand with
	 * its brand and category ids.
	 */
	public void addBrandCards(){
		if (articleDetail.getLikers().size() == 0) {
			brandLayout.setVisibility(View.GONE);
			brandTitleLayout.setVisibility(View.GONE);
		} else {
			for (int i = 0; i < articleDetail.getLikers().size(); i++) {
				View brand = inflateLayout(R.layout.metion_brand);
				TextView brandName = (TextView) brand.findViewById(R.id.brand_card_name);
				TextView brandCommentCount = (TextView) brand.findViewById(R.id.brand_card_comment_count);
				HalfScoreView brandScore = (HalfScoreView) brand.findViewById(R.id.brand_card_score);
				DjNetworkImageView brandImage = (DjNetworkImageView) brand.findViewById(R.id.brand_card_image);
				
				final ProductItem brandItem = articleDetail.getLikers().get(i);
				final String brandId = brandItem.getBrandId();
				final String categoryId = brandItem.getCategoryId();
				brand.setOnClickListener(new BrandDetailClickListener(PicTextArticleDetailActivity.this,brandId, categoryId));
				brandName.setText(brandItem.getBrandName());
				// The comment count arrives as a string, so only the exact text 0 hides it; other
				// values are inserted into an HTML string resource.
				if ("0".equals(brandItem.getCommentCount())) {
					brandCommentCount.setVisibility(View.GONE);
				} else {
					brandCommentCount.setVisibility(View.VISIBLE);
					brandCommentCount.setText(Html.fromHtml(getResources().getString(R.string.brand_card_comment_num, brandItem.getCommentCount())));
				}
				// A score of 0 hides the half-star view.
				if (brandItem.getScore() == 0) {
					brandScore.setVisibility(View.GONE);
				} else {
					brandScore.setVisibility(View.VISIBLE);
					brandScore.setScore(brandItem.getScore());
				}
				
				int width = getResources().getDimensionPixelOffset(R.dimen.list_item_article_pic_width) * 3 / 4;
				int height = getResources().getDimensionPixelOffset(R.dimen.list_item_article_pic_height) * 3 / 4; 
				brandImage.setImageUrl(brandItem.getBrandImageUrl() + String.format("?imageView2/0/w/%d/h/%d", width, height));
				
				brandLayout.addView(brand);
			}
		}
	}
	
	/**
	 * Fills the footer with up to three related-article links, taken from the detail's comments
	 * list, and lays out the attachments as tag chips flowing into rows as wide as the screen.
	 */
	public void addMentionSection() {
		// The related-articles block is shown only when there is at least one entry. With none,
		// the tag rows below are not built either.
		if (articleDetail.getComments().size() != 0) {
			articleLayout.setVisibility(View.VISIBLE);
			if (articleDetail.getComments().size() != 0) {
				//设置标题隐藏
				relatedArticle1.setVisibility(View.GONE);
				relatedArticle2.setVisibility(View.GONE);
				relatedArticle3.setVisibility(View.GONE);
				
				if (articleDetail.getComments().size() > 0) {
					relatedArticle1.setVisibility(View.VISIBLE);
					relatedArticle1.setText(articleDetail.getComments().get(0).getText());
					
					relatedArticle1.setOnClickListener(new FirstArticleClickListener(PicTextArticleDetailActivity.this));
				}
				if (articleDetail.getComments().size() > 1) {
					relatedArticle2.setVisibility(View.VISIBLE);
					relatedArticle2.setText(articleDetail.getComments().get(1).getText());

					relatedArticle2.setOnClickListener(new SecondArticleClickListener(PicTextArticleDetailActivity.this));
				}
				if (articleDetail.getComments().size() > 2) {
					relatedArticle3.setVisibility(View.VISIBLE);
					relatedArticle3.setText(articleDetail.getComments().get(2).getText());

					relatedArticle3.setOnClickListener(new ThirdArticleClickListener(PicTextArticleDetailActivity.this));
				}
			}
			// Tag chips are packed greedily: maxWidth tracks the space left in the current row,
			// starting from the full screen width in pixels.
			if (articleDetail.getAttachments().size() != 0) {
				DisplayMetrics metric = new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(metric);
				int maxWidth = metric.widthPixels;
				LinearLayout productLayout = null;
				for (int index = 0; index < articleDetail.getAttachments().size(); index++) {
					if (productLayout == null) {
						productLayout = new LinearLayout(activityContext);
						productLayout.setLayoutParams(new ViewGroup.LayoutParams(
								ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
					}
					TextView productView = (TextView) inflateLayout(R.layout.metion_tag_item);
					LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
					layoutParams.setMargins(getResources().getDimensionPixelSize(R.dimen.element_margin_micro), 0, 0, getResources().getDimensionPixelSize(R.dimen.element_margin_big));
					productView.setLayoutParams(layoutParams);
					productView.setPadding(getResources().getDimensionPixelSize(R.dimen.text_size_extra_large), getResources().getDimensionPixelSize(R.dimen.comment_bar_input_all_margin), getResources().getDimensionPixelSize(R.dimen.text_size_extra_large), getResources().getDimensionPixelSize(R.dimen.comment_bar_input_all_margin));
					productView.setText(articleDetail.getAttachments().get(index).getText());
					final String categoryId = articleDetail.getAttachments().get(index).getCategoryId();
					final String attachmentName =articleDetail.getAttachments().get(index).getText();
					productView.setOnClickListener(new CategoryClickListener(PicTextArticleDetailActivity.this, categoryId,attachmentName));
					
					productView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
					// Each chip costs its measured unconstrained width plus its left margin.
					maxWidth = maxWidth - productView.getMeasuredWidth() - getResources().getDimensionPixelSize(R.dimen.element_margin_micro);
					
					// 当前行放不下时换行，重新处理这个标签
					if (maxWidth < loadDimensionSize(R.dimen.element_margin_big) && productLayout.getChildCount() > 0) {
						tagLayout.addView(productLayout);
						productLayout = null;
						maxWidth = metric.widthPixels;
						index--;
					} else {
						productLayout.addView(productView);
					}
					
					// Closes the final row once the last chip has been placed; on a retry index
					// was decremented, so this does not fire until the last chip actually lands in
					// a row.
					if (index == articleDetail.getAttachments().size() - 1) {
						if (productLayout != null) {
							tagLayout.addView(productLayout);
						}
					}
				}
			}
		} else {
			articleLayout.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Renders each content element as its own row type; the type comes from the element's type
	 * string, and getView inflates a fresh view when needed, then fetches the holder, then binds.
	 */
	class MyCustomArticleAdapter extends BaseAdapter {

		/**
		 * ListView requires every type id to lie between 0 and getViewTypeCount() - 1, which here
		 * is 6.
		 */
		private final int TYPE_TEXT = 0;
		private final int TYPE_IMAGE = 1;
		private final int TYPE_PRODUCT = 2;
		private final int TYPE_BRAND = 3;
		private final int TYPE_TITLE = 4;
		private final int TYPE_UL = 5;
		private final int TYPE_OL = 6;
		
		private Context context;
		final PicTextArticleDetailActivity activity = PicTextArticleDetailActivity.this;

		public MyCustomArticleAdapter(Context context) {
			this.context = context;
		}
		
		@Override
		public int getCount() {
			return elements.size();
		}

		@Override
		public Object getItem(int position) {
			return elements.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The position serves as the id, so ids do not follow elements across reloads.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ImageHolder imageHolder = null;
			TextHolder textHolder = null;
			ProductHolder productHolder = null;
			BrandHolder brandHolder = null;
			TitleHolder titleHolder = null;
			// ListView recycles convertView only between rows of the same type, so the holder
			// fetched below matches the layout inflated for that type.
			final int i = getItemViewType(position);
			if (convertView == null) {
				switch (i) {
				
				case TYPE_IMAGE:
					convertView = LayoutInflater.from(context).inflate(R.layout.articledetail_lv_image_item, parent, false);
					
					imageHolder = new ImageHolder();
					imageHolder.image = (DjNetworkImageView) convertView.findViewById(R.id.article_detail_pic);
					
					imageHolder.imageInfoText = (TextView) convertView.findViewById(R.id.article_detail_pic_info);
					convertView.setTag(imageHolder);
					break;
					
					
				// Text and ordered-list rows share one layout; unordered lists have their own.
				case TYPE_TEXT:
				case TYPE_OL:
					convertView = LayoutInflater.from(context).inflate(R.layout.articledetail_lv_text_item, parent, false);
					
					textHolder = new TextHolder();
					textHolder.text = (TextView) convertView.findViewById(R.id.text);
					
					convertView.setTag(textHolder);
					break;
					
				case TYPE_UL:
					convertView = LayoutInflater.from(context).inflate(R.layout.articledetail_lv_ul_item, parent, false);
					
					textHolder = new TextHolder();
					textHolder.text = (TextView) convertView.findViewById(R.id.text);
					
					convertView.setTag(textHolder);
					break;
					
				case TYPE_PRODUCT:
					convertView = LayoutInflater.from(context).inflate(R.layout.product_card, parent, false);
					// Product and brand cards get side padding and a larger bottom padding to
					// space them within the list.
					int padding = getResources().getDimensionPixelSize(R.dimen.decorate_icon_size);
					convertView.setPadding(padding, 0, padding, getResources().getDimensionPixelSize(R.dimen.element_margin_extra_large));
					
					productHolder = new ProductHolder();
					productHolder.productName = (TextView) convertView.findViewById(R.id.product_card_name);
					productHolder.productPrice = (TextView) convertView.findViewById(R.id.product_card_price);
					productHolder.productImage = (DjNetworkImageView) convertView.findViewById(R.id.product_card_image);
					productHolder.productDetailLayout = (LinearLayout) convertView.findViewById(R.id.product_card_productdetail);

					convertView.setTag(productHolder);
					break;
					
				case TYPE_BRAND:
					convertView = LayoutInflater.from(context).inflate(R.layout.brand_card, parent, false);
					int padding1 = getResources().getDimensionPixelSize(R.dimen.decorate_icon_size);
					convertView.setPadding(padding1, 0, padding1, getResources().getDimensionPixelSize(R.dimen.element_margin_extra_large));
					
					brandHolder = new BrandHolder();
					brandHolder.brandName = (TextView) convertView.findViewById(R.id.brand_card_name);
					brandHolder.brandCommentCount = (TextView) convertView.findViewById(R.id.brand_card_comment_count);
					brandHolder.brandScore = (HalfScoreView) convertView.findViewById(R.id.brand_card_score);
					brandHolder.brandImage = (DjNetworkImageView) convertView.findViewById(R.id.brand_card_image);
					brandHolder.brandDetailLayout = (RelativeLayout) convertView.findViewById(R.id.brand_card_branddetail);
					
					convertView.setTag(brandHolder);
					break;
					
				case TYPE_TITLE:
					convertView = LayoutInflater.from(context).inflate(R.layout.articledetail_lv_title_item, parent, false);
					
					titleHolder = new TitleHolder();
					
					titleHolder.titleImage = (CustomImageButton) convertView.findViewById(R.id.image);
					titleHolder.titleText = (TextView) convertView.findViewById(R.id.title);
					
					convertView.setTag(titleHolder);
					break;
					
				}
			}
			
			switch (i) {
			case TYPE_TEXT:
			case TYPE_OL:
			case TYPE_UL:
				textHolder = (TextHolder) convertView.getTag();
				break;
				
			case TYPE_IMAGE:
				imageHolder = (ImageHolder) convertView.getTag();
				break;
				
			case TYPE_PRODUCT:
				productHolder = (ProductHolder) convertView.getTag();
				break;
				
			case TYPE_BRAND:
				brandHolder = (BrandHolder) convertView.getTag();
				break;
				
			case TYPE_TITLE:
				titleHolder = (TitleHolder) convertView.getTag();
				break;
			}
			
			switch (i) {
			case TYPE_TEXT:
			case TYPE_OL:
			case TYPE_UL:
				// Text is parsed as HTML; links keep their click behavior but are tinted and drawn
				// without underline. Empty text clears a recycled row.
				if(!TextUtils.isEmpty(elements.get(position).getText())){
				Spannable spannable = (Spannable) Html.fromHtml(elements.get(position).getText());
				URLSpan[] urlSpans = spannable.getSpans(0, spannable.length(), URLSpan.class);
				for (URLSpan span : urlSpans) {
					spannable.setSpan(new UnderlineSpan() {
						public void updateDrawState(TextPaint tp) {
							tp.setColor(loadColor(R.color.product_card_detail_color));
							tp.setUnderlineText(false);
							
						}
					}, spannable.getSpanStart(span), spannable. getSpanEnd(span), 0);
				}
				
				textHolder.text.setText(spannable);
				textHolder.text.setMovementMethod(LinkMovementMethod.getInstance());
				}else{
					textHolder.text.setText("");
				}
				
				break;
				
			case TYPE_IMAGE:
				// The layout params are adjusted in place from the element's own width and height
				// before the image URL is set.
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageHolder.image.getLayoutParams();
				
				fitImageSize(params, elements.get(position).getWidth(), elements.get(position).getHeight());
				imageHolder.image.setLayoutParams(params);
				imageHolder.image.setImageUrl(elements.get(position).getImageUrl());
				if (TextUtils.isEmpty(elements.get(position).getText())) {
					imageHolder.imageInfoText.setVisibility(View.GONE);
				} else {
					imageHolder.imageInfoText.setVisibility(View.VISIBLE);
					imageHolder.imageInfoText.setText(elements.get(position).getText());
				}
				
				// Every fifth image, indexes 4, 9, 14 and so on, asks the browser to preload from
				// the next index, e.g. index 9 preloads from 10.
				if (elements.get(position).getImageIndex() % 5 == 4) {
					imageBrowser.preloadRange(elements.get(position).getImageIndex() + 1);
				}
				
				break;
				
				
			case TYPE_PRODUCT:
				// Same three-quarter thumbnail size as the footer product cards.
				int productImageWidth = getResources().getDimensionPixelOffset(R.dimen.list_item_article_pic_width) * 3 / 4;
				int productImageHeight = getResources().getDimensionPixelOffset(R.dimen.list_item_article_pic_height) * 3 / 4;
				
				productHolder.productImage.setImageUrl(elements.get(position).getProductImageUrl() 
						+ String.format("?imageView2/0/w/%d/h/%d", productImageWidth, productImageHeight));
				productHolder.productName.setText(elements.get(position).getProductName());
				productHolder.productPrice.setText("￥" + elements.get(position).getPrice());
				
				// A new click listener is set on each bind because the row may have been recycled
				// from another position.
				convertView.setOnClickListener(new ProductItemClickListener(this, position));
				break;
				
			case TYPE_BRAND:
				int brandImageWidth = getResources().getDimensionPixelOffset(R.dimen.list_item_article_pic_width) * 3 / 4;
				int brandImageHeight = getResources().getDimensionPixelOffset(R.dimen.list_item_article_pic_height) * 3 / 4;
				
				brandHolder.brandImage.setImageUrl(elements.get(position).getBrandImageUrl() 
						+ String.format("?imageView2/0/w/%d/h/%d", brandImageWidth, brandImageHeight) );
				brandHolder.brandName.setText(elements.get(position).getBrandName());
				if (elements.get(position).getScore() == 0) {
					brandHolder.brandScore.setVisibility(View.GONE);
				} else {
					brandHolder.brandScore.setVisibility(View.VISIBLE);
					brandHolder.brandScore.setScore(elements.get(position).getScore());
				}
				
				if ("0".equals(elements.get(position).getCommentCount())) {
					brandHolder.brandCommentCount.setVisibility(View.GONE);
				} else {
					brandHolder.brandCommentCount.setVisibility(View.VISIBLE);
					brandHolder.brandCommentCount.setText(Html.fromHtml(getResources().getString(R.string.brand_card_comment_num, elements.get(position).getCommentCount())));
				}
				
				convertView.setOnClickListener(new BrandItemClickListener(this, position));
				break;
				
			case TYPE_TITLE:
				// An empty label hides the badge button; otherwise it is shown in white at the
				// product card margin size.
				if (TextUtils.isEmpty(elements.get(position).getLabel())) {
					titleHolder.titleImage.setVisibility(View.GONE);
				} else {
					titleHolder.titleImage.setVisibility(View.VISIBLE);
					titleHolder.titleImage.setText(elements.get(position).getLabel());

					titleHolder.titleImage.setColor(loadColor(R.color.white));
					titleHolder.titleImage.setTextSize(loadDimensionSize(R.dimen.product_card_linearlayout_margin));
				}
				if (!TextUtils.isEmpty(elements.get(position).getText())) {
					// Title HTML gets the same link styling as the text rows.
					Spannable spannable = (Spannable) Html.fromHtml(elements.get(position).getText());
					URLSpan[] titleUrlSpans = spannable.getSpans(0, spannable.length(), URLSpan.class);
					for (URLSpan span : titleUrlSpans) {
						spannable.setSpan(new UnderlineSpan() {
							public void updateDrawState(TextPaint tp) {
								tp.setColor(loadColor(R.color.product_card_detail_color));
								tp.setUnderlineText(false);
								
							}
						}, spannable.getSpanStart(span), spannable. getSpanEnd(span), 0);
					}
					titleHolder.titleText.setText(spannable);
					titleHolder.titleText.setMovementMethod(LinkMovementMethod.getInstance());
				}
				
				break;
			}
			return convertView;
		}

		@Override
		public int getViewTypeCount() {
			return 7;
		}

		@Override
		public int getItemViewType(int position) {
			// Maps the element's type string to a row type; any unknown value is drawn as an image
			// row.
			int type = 0;
			switch (elements.get(position).getType()) {
			case "text":
				type = TYPE_TEXT;
				break;
				
			case "image":
				type = TYPE_IMAGE;
				break;
				
			case "product":
				type = TYPE_PRODUCT;
				break;
				
			case "brand":
				type = TYPE_BRAND;
				break;
				
			case "title":
				type = TYPE_TITLE;
				break;
				
			case "ul":
				type = TYPE_UL;
				break;
				
			case "ol":
				type = TYPE_OL;
				break;
				
			default:
				type = TYPE_IMAGE;
			}
			return type;
		}

		@Override
		public boolean isEnabled(int position) {
			return false;
		}
		
		class TextHolder {
			TextView text;
		}
		
		class ImageHolder {
			DjNetworkImageView image;
			TextView imageInfoText;	
		}
		
		class ProductHolder {
			TextView productName;
			TextView productPrice;
			DjNetworkImageView productImage;
			LinearLayout productDetailLayout;
		}	
		
		class BrandHolder {
			TextView brandName;
			TextView brandCommentCount;
			HalfScoreView brandScore;
			DjNetworkImageView brandImage;
			RelativeLayout brandDetailLayout;
		}
		
		class TitleHolder {
			TextView titleText;
			CustomImageButton titleImage;
		}
	}	
	
	/**
	 * Reloads page 1 of the article's comments after returning from a comment screen; the response
	 * goes to RefreshOnSuccessListener and failures to a toast listener.
	 */
	public void refreshCommentCount() {
		String uid = AppSettings.getString("SETTING_USER_ID");
		String token = AppSettings.getString("SETTING_USER_TOKEN");
		DjService.getInstance().getArticleComments(uid, token, article.getId(), 1, new RefreshOnSuccessListener(this), new ErrorToastListener(this));
	}
	
	 /**
	  * Requests page 1 of the comments at startup and on a new intent, with its own success and
	  * error listeners, apart from onResponse.
	  */
	 public void loadArticleInfo(){
		 String uid = AppSettings.getString("SETTING_USER_ID");
		 String logintoken = AppSettings.getString("SETTING_USER_TOKEN");
		 DjService.getInstance().getArticleComments(uid, logintoken, article.getId(), 1, new CommentsLoadListener(this), 
				    new ArticleDetailErrorListener(this));
	 }
	
	/**
	 * Sizes an image row: a zero width collapses it and leaves the height as it was; widths under
	 * 150 keep their natural size; larger images fill the screen width minus both page edge
	 * paddings, with the height scaled by the aspect ratio. For a 600 by 400 image and 1000 pixels
	 * of room, the height becomes 400/600 * 1000 = 666 after truncation.
	 */
	private void fitImageSize(LinearLayout.LayoutParams params, int imgWidth, int imgHeight) {
		if (imgWidth == 0) {
			params.width = 0;
		} else if (imgWidth < 150) {
			params.width = imgWidth;
			params.height = imgHeight;
		} else {
			int screenWidth = ScreenUtils.getScreenWidth() - loadDimensionSize(R.dimen.page_edge_padding) * 2;
			params.width = screenWidth;
			params.height = (int) ((float) (imgHeight / (1.0 * imgWidth)) * screenWidth);
		}
	}
	
	@Override
	public void onBackPressed() {
		if (backFinish) {
			finish();
		} else {
			if (ActivityTracker.isTopActivity(this)) {
				finish();
				startActivity(new Intent("com.dorraro.dajia.action.splash"));
			} else {
				super.onBackPressed();
			}
		}
	}
}
