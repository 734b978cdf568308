/*
 * Builds and binds one grid cell for a share: the image, HTML text whose links open product
 * detail, the author's avatar and nickname, and a like count. Tapping the avatar or nickname opens
 * the author's user center, tapping the like icon or count sends a like request whose result
 * SmallItemLikeListener writes back into this view's fields, and any other tap opens the share
 * detail. When the view is built from an Activity, the detail screen is started for a result and
 * the item is handed to CollectFragment.
 */
package com.dorraro.dajia.view.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorraro.dajia.AppSettings;
import com.dorraro.dajia.DjService;
import com.dorraro.dajia.R;
import com.dorraro.dajia.ScreenUtils;
import com.dorraro.dajia.bean.ProductInfo;
import com.dorraro.dajia.common.view.CircleImageView;
import com.dorraro.dajia.common.view.DjRoundedNetworkImageView;
import com.dorraro.dajia.view.ToastUtil;
import com.dorraro.dajia.view.me.CollectFragment;

/**
 * Also acts as the error listener for its own like requests and toasts a network error.
 */
public class ShareTagItemSmallView implements View.OnClickListener, Response.ErrorListener {

	public ShareTagItemSmallView(Context cxt) {
		this.context = cxt;
		initViews();
	}
	
	/**
	 * Keeps the activity so that the share detail can be started for a result.
	 */
	public ShareTagItemSmallView(Activity activity) {
		this.activity = activity;
		this.context = activity;
		initViews();
	}
	
	private Context context;
	private View itemView;
	private DjRoundedNetworkImageView image;
	/**
	 * content, likeCount, likeIcon, likeAnimation and product are package-private so that
	 * SmallItemLikeListener can update them.
	 */
	TextView content;
	private CircleImageView avatar;
	private TextView nickname;
	TextView likeCount;
	ImageView likeIcon;
	Animation likeAnimation;
	ProductInfo product;
	private Activity activity;
	/**
	 * Cell width and image side, computed once in initViews.
	 */
	private int itemSize;
	
	private void initViews() {
		itemView = LayoutInflater.from(context).inflate(
				R.layout.share_tag_gridview_small_item, null);
		image = (DjRoundedNetworkImageView) itemView
				.findViewById(R.id.share_tag_gridview_small_item_img);
		image.setRadius(10);
		content = (TextView) itemView
				.findViewById(R.id.share_tag_gridview_small_item_txt);
		avatar = (CircleImageView) itemView
				.findViewById(R.id.share_tag_gridview_small_item_avatar);
		avatar.setOnClickListener(this);
		nickname = (TextView) itemView
				.findViewById(R.id.share_tag_gridview_small_item_nickname);
		nickname.setOnClickListener(this);
		likeCount = (TextView) itemView
				.findViewById(R.id.share_tag_gridview_small_item_likecount);
		likeIcon = (ImageView) itemView
				.findViewById(R.id.share_tag_gridview_small_item_likeimg);
		likeCount.setOnClickListener(this);
		likeIcon.setOnClickListener(this);
		likeAnimation = AnimationUtils.loadAnimation(context, R.anim.scale_anim);
		// Half of the screen width minus the decorate_flow_group_height dimension, with integer
		// division; for example, a 1080-pixel screen and a 30-pixel dimension give (1080 - 30) / 2
		// = 525.
		itemSize = (ScreenUtils.getScreenWidth()
				- context.getResources().getDimensionPixelSize(R.dimen.decorate_flow_group_height)) / 2;
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(itemSize,
				AbsListView.LayoutParams.MATCH_PARENT);
		itemView.setLayoutParams(params);
		// Taps on the cell itself fall to the default branch of onClick.
		itemView.setOnClickListener(this);
	}
	
	/**
	 * A null share stores null and returns, and the views keep their old contents.
	 */
	public void bindShare(ProductInfo shaibei) {
		product = shaibei;
		if (shaibei == null)
			return;
		image.getLayoutParams().width = itemSize;
		image.getLayoutParams().height = itemSize;
		// The first spec label holds the image address; the query asks for three quarters of
		// itemSize, so 525 gives 393 by 393. Any exception, such as an empty spec list, is
		// swallowed and the image is left unchanged.
		try {
			image.setImageUrl(shaibei.getSpecList().get(0).getLabel() + String.format("?imageView2/2/w/%d/h/%d", itemSize*3/4, itemSize*3/4),
					DjService.getImageLoader());
		} catch (Exception e) {
		}
		// The brand text is HTML; each link is replaced by a span whose click opens product
		// detail, with the text between the first and second colon of the URL as the product id,
		// so "x:123" gives "123".
		Spannable span = (Spannable) Html.fromHtml(shaibei.getBrand());
		URLSpan[] urlSpans = span.getSpans(0, span.length(), URLSpan.class);
		for (URLSpan urlSpan : urlSpans) {
			span.setSpan(new URLSpan(urlSpan.getURL()) {

				@Override
				public void onClick(View widget) {
					Intent intent = new Intent(
							"com.dorraro.dajia.action.product_detail");
					intent.putExtra("EXTRA_PRODUCT_ID", super.getURL()
							.split(":")[1]);
					widget.getContext().startActivity(intent);
				}
			}, span.getSpanStart(urlSpan), span.getSpanEnd(urlSpan), 0);
		}
		content.setText(span);
		avatar.setImageUrl(shaibei.getDefaultSku().getAvatar(),
				DjService.getImageLoader());
		nickname.setText(shaibei.getDefaultSku().getNickname());
		likeCount.setText(String.valueOf(shaibei.getSold()));
		// The like listeners never change here; the liked check happens in onClick instead.
		if (shaibei.getOnSale()) {
			likeIcon.setSelected(true);
		} else {
			likeIcon.setSelected(false);
		}
	}
	
	public View getView() {
		return itemView;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.share_tag_gridview_small_item_avatar:
		case R.id.share_tag_gridview_small_item_nickname:
			Intent i = new Intent("com.dorraro.dajia.action.user_center");
			i.putExtra("EXTRA_ATTENTION_USERID", product.getDefaultSku()
							.getUserId());
			v.getContext().startActivity(i);
			break;
		case R.id.share_tag_gridview_small_item_likeimg:
		case R.id.share_tag_gridview_small_item_likecount:
			final String userId = AppSettings
					.getString("SETTING_USER_ID");
			String token = AppSettings
					.getString("SETTING_USER_TOKEN");
			// An empty stored user id means no one is logged in, so the login screen opens
			// instead.
			if (TextUtils.isEmpty(userId)) {
				Intent intent = new Intent("com.dorraro.dajia.action.login");
				v.getContext().startActivity(intent);
			} else {
				// An already liked item only shows a toast and sends no request.
				if (product.getOnSale()) {
					ToastUtil.getInstance().showShort(
							context.getString(R.string.isuped));
				} else {
					DjService.getInstance().likeShaibei(userId, token, "add",
							product.getShareId(), new SmallItemLikeListener(this), this);
				}
			}
			break;
		default:
			Intent intent = new Intent("com.dorraro.dajia.action.share_detail");
			intent.putExtra("EXTRA_SHARE_ID", product.getShareId());
			if (activity != null) {
				// Passes the clicked item to CollectFragment through its static pendingItem before
				// the detail screen opens.
				CollectFragment.pendingItem = product;
				
				intent.putExtra("EXTRA_BACK_FINISH", true);
				// Request code 24 must match the activity's result handling.
				activity.startActivityForResult(intent, 24);
			} else {
				v.getContext().startActivity(intent);
			}
			break;
		}
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		ToastUtil.getInstance().showShort(R.string.network_error);
	}
}
