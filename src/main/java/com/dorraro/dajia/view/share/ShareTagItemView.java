/*
 * Builds and binds one grid cell for a share, showing its image, HTML text, avatar, nickname and
 * like count. Taps on the image or text open the share detail. The like icon and count either send
 * a like request through ItemLikeListener or go to AlreadyLikedClickListener, which only shows a
 * toast. bindShare picks their listener from the item's on-sale flag, and ItemLikeListener swaps
 * the icon's listener after a successful like.
 */
package com.dorraro.dajia.view.share;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorraro.dajia.AppSettings;
import com.dorraro.dajia.DjService;
import com.dorraro.dajia.R;
import com.dorraro.dajia.ScreenUtils;
import com.dorraro.dajia.bean.ProductInfo;
import com.dorraro.dajia.common.view.CircleImageView;
import com.dorraro.dajia.common.view.DjNetworkImageView;
import com.dorraro.dajia.view.ToastUtil;

/**
 * Also acts as the error listener for its own like requests and toasts a network error.
 */
public class ShareTagItemView implements View.OnClickListener, Response.ErrorListener {
	public ShareTagItemView(Context context) {
		this.context = context;
		itemView = LayoutInflater.from(context).inflate(R.layout.share_tag_gridview_item, null);
		image = (DjNetworkImageView) itemView
				.findViewById(R.id.image);
		content = (TextView) itemView.findViewById(R.id.content);
		avatar = (CircleImageView) itemView.findViewById(R.id.avatar);
		nickname = (TextView) itemView.findViewById(R.id.uname);
		likeCount = (TextView) itemView.findViewById(R.id.like_num);
		likeIcon = (ImageView) itemView.findViewById(R.id.like_icon);
		// Same formula as the small cell; for example, (1080 - 30) / 2 = 525 pixels.
		int itemSize = (ScreenUtils.getScreenWidth() - context.getResources()
				.getDimensionPixelSize(R.dimen.decorate_flow_group_height)) / 2;
		// Gives a square image of itemSize on each side.
		image.setLayoutParams(new LinearLayout.LayoutParams(itemSize,
				itemSize));
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(itemSize,
				AbsListView.LayoutParams.MATCH_PARENT);
		itemView.setLayoutParams(params);
		image.setOnClickListener(this);
		content.setOnClickListener(this);
		// Lets the URL spans set in bindShare receive clicks.
		content.setMovementMethod(LinkMovementMethod.getInstance());
		likeAnimation = AnimationUtils.loadAnimation(context, R.anim.scale_anim);
		// Created once per view; ItemLikeListener puts it on the icon after a like.
		alreadyLikedListener = new AlreadyLikedClickListener();
	}

	private Context context;
	private final View itemView;
	private final DjNetworkImageView image;
	final TextView content;
	private final CircleImageView avatar;
	private final TextView nickname;
	/**
	 * likeCount, likeIcon, likeAnimation, product and alreadyLikedListener are package-private so
	 * that ItemLikeListener can update them.
	 */
	final TextView likeCount;
	final ImageView likeIcon;
	Animation likeAnimation;
	ProductInfo product;
	AlreadyLikedClickListener alreadyLikedListener;

	public void bindShare(ProductInfo shaibei) {
		product = shaibei;
		// The image is sized from the screen width minus twice element_margin_big, so 1080 and 30
		// give 1020 and a request for 765 by 765.
		int contentWidth = ScreenUtils.getScreenWidth() - content.getResources().getDimensionPixelSize(R.dimen.element_margin_big) * 2;
		// An empty spec list is skipped, but shaibei itself must be non-null.
		if (shaibei.getSpecList().size() > 0) {
			image.setImageUrl(shaibei.getSpecList().get(0).getLabel() + String.format("?imageView2/2/w/%d/h/%d", contentWidth*3/4, contentWidth*3/4),
			DjService.getImageLoader());
		}
		// Each link becomes a span that opens product detail with the text between the first and
		// second colon, so "x:123" gives "123".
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
		avatar.setImageUrl(shaibei.getDefaultSku().getAvatar());
		nickname.setText(shaibei.getDefaultSku().getNickname());
		likeCount.setText(String.valueOf(shaibei.getSold()));
		// Setting the listeners on every bind restores this view's handler when a reused cell is
		// bound to a share that is not liked.
		if (shaibei.getOnSale()) {
			likeIcon.setSelected(true);
			likeCount.setOnClickListener(alreadyLikedListener);
			likeIcon.setOnClickListener(alreadyLikedListener);
		} else {
			likeIcon.setSelected(false);
			likeCount.setOnClickListener(this);
			likeIcon.setOnClickListener(this);
		}
	}
	
	public View getView() {
		return itemView;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.like_num:
		case R.id.like_icon:
			final String userId = AppSettings
					.getString("SETTING_USER_ID");
			String token = AppSettings
					.getString("SETTING_USER_TOKEN");
			// An empty stored user id sends the user to log in instead.
			if (TextUtils.isEmpty(userId)) {
				Intent intent = new Intent("com.dorraro.dajia.action.login");
				v.getContext().startActivity(intent);
			} else {
				// There is no liked check here; bindShare's choice of listener decides whether
				// this branch runs.
				DjService.getInstance().likeShaibei(userId, token, "add",
						product.getShareId(), new ItemLikeListener(this), this);
			}
			break;
		// Image and content taps land here and open the share detail.
		default:
			Intent intent = new Intent("com.dorraro.dajia.action.share_detail");
			intent.putExtra("EXTRA_SHARE_ID", product.getShareId());
			v.getContext().startActivity(intent);
			break;
		}
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		ToastUtil.getInstance().showShort(R.string.network_error);
	}
	
	/**
	 * Inner class that uses the outer view's context for its toast text.
	 */
	class AlreadyLikedClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			ToastUtil.getInstance().showShort(ShareTagItemView.this.context.getString(R.string.isuped));
		}
		
	}
}
