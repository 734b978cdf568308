/*
 * Builds and fills one row of a featured-topic comment list, and handles every tap inside that
 * row. The constructor inflates the layout, caches its child views and registers this object as
 * click listener on the root and six children. bindComment then copies a Comment into those views;
 * it must run before any tap, since onClick reads the stored comment. onClick routes by view id to
 * the login, reply, like, product, picture and user-center actions. The like request reports back
 * through CommentLikeListener, which edits the same comment and like view, and request errors come
 * to onErrorResponse.
 */
package com.dorraro.dajia.view.share;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.NetworkImageView;
import com.dorraro.dajia.AppSettings;
import com.dorraro.dajia.DjService;
import com.dorraro.dajia.FilePathUtils;
import com.dorraro.dajia.R;
import com.dorraro.dajia.TimeFormatter;
import com.dorraro.dajia.bean.Article2;
import com.dorraro.dajia.bean.Comment;
import com.dorraro.dajia.bean.UserInfo;
import com.dorraro.dajia.bean.UserInfo2;
import com.dorraro.dajia.view.ToastUtil;

/**
 * 精选话题评论列表的item的view
 */
public class CommentItemView implements OnClickListener, ErrorListener {
	private Context context;
	private View itemView;
	private NetworkImageView avatarView;
	private TextView contentText;
	private TextView timeText;
	private TextView sourceText;
	private TextView authorName;

	private TextView productName;
	private TextView authorLevel;
	private LinearLayout picContainer;
	/**
	 * Last bound comment; package-visible so CommentLikeListener can update its like count and
	 * liked flag.
	 */
	Comment comment;

	private View hotBadge;
	private final LinearLayout replyCommentLayout;
	private final TextView replyCommentText;
	/**
	 * 是否被赞的view;
	 */
	TextView upView;

	/**
	 * 回复按钮;
	 */
	private TextView replyButton;

	/**
	 * Story id handed to the reply screen; null until setStoryId runs, and read only when reply is
	 * tapped.
	 */
	private String storyId;

	/**
	 * Number of picture slots in a row: 3 on small screens, 4 otherwise. bindComment fills all but
	 * the last slot with thumbnails and uses the last one for a final image or a count tile.
	 */
	private static final int MAX_PIC_COUNT = FilePathUtils.isSmallScreen ? 3
			: 4;

	/**
	 * 创建一个评论item的view;
	 */
	@SuppressLint("InflateParams")
	public CommentItemView(final Context context) {
		this.context = context;
		itemView = LayoutInflater.from(context).inflate(
				R.layout.list_item_share_comment, null);
		avatarView = (NetworkImageView) itemView
				.findViewById(R.id.author_avatar);

		authorName = (TextView) itemView.findViewById(R.id.author_name);
		contentText = (TextView) itemView.findViewById(R.id.comment);
		authorLevel = (TextView) itemView.findViewById(R.id.author_level);

		timeText = (TextView) itemView.findViewById(R.id.time);
		hotBadge = itemView.findViewById(R.id.hot);
		picContainer = (LinearLayout) itemView.findViewById(R.id.pics);
		productName = (TextView) itemView.findViewById(R.id.product_name);
		sourceText = (TextView) itemView.findViewById(R.id.source);
		upView = (TextView) itemView.findViewById(R.id.up);
		replyButton = (TextView) itemView.findViewById(R.id.reply);
		replyCommentLayout = (LinearLayout) itemView
				.findViewById(R.id.reply_comment_layout);
		replyCommentText = (TextView) itemView.findViewById(R.id.reply_comment);
		itemView.setOnClickListener(this);

		replyButton.setOnClickListener(this);
		upView.setOnClickListener(this);
		authorLevel.setOnClickListener(this);
		productName.setOnClickListener(this);
		picContainer.setOnClickListener(this);
		avatarView.setOnClickListener(this);
	}

	/**
	 * Replaces this object as the root view's click listener, so root taps then go to the given
	 * listener instead of onClick; the child listeners stay.
	 */
	public void setOnItemClickListener(OnClickListener listener) {
		itemView.setOnClickListener(listener);

	}

	public void setStoryId(String storyID) {
		this.storyId = storyID;
	}

	/**
	 * 绑定数据;
	 */
	public void bindComment(Comment comment) {
		// getUser(), getParent().getUser() and getImages() are dereferenced without null checks,
		// so the comment must supply all of them.
		this.comment = comment;
		UserInfo2 userInfo = this.comment.getUser();

		authorName.setText(this.comment.getUser().getNickname());
		// The source label may be absent from the layout, so it is updated only when it was found.
		if (sourceText != null) {

			if (!TextUtils.isEmpty(this.comment.getSource())) {
				sourceText.setVisibility(View.VISIBLE);
				sourceText.setText("来自" + this.comment.getSource());
			} else {
				sourceText.setVisibility(View.GONE);
			}

		}
		// An empty avatar URL falls back to a fixed default avatar image.
		if (!TextUtils.isEmpty(userInfo.getAvatar())) {

			avatarView
					.setImageUrl(userInfo.getAvatar(), DjService.getImageLoader());
		} else {
			avatarView.setImageUrl(
					"http://static.api.example/default_avatar.png",
					DjService.getImageLoader());
		}
		// The quoted parent shows as "nickname：text" only when the parent's user id is neither
		// empty nor "0".
		if (TextUtils.isEmpty(comment.getParent().getUser().getUserId())
				|| "0".equals(comment.getParent().getUser().getUserId())) {
			replyCommentLayout.setVisibility(View.GONE);
		} else {
			replyCommentLayout.setVisibility(View.VISIBLE);
			replyCommentText.setText(comment.getParent().getUser().getNickname()
					+ "：" + comment.getParent().getText());
		}
		contentText.setText(comment.getContent());
		timeText.setText(TimeFormatter.formatDateTime(comment.getTime()));
		if (!TextUtils.isEmpty(comment.getProductName())) {
			productName.setVisibility(View.VISIBLE);
			productName.setText(comment.getProductName());
		} else {
			productName.setVisibility(View.GONE);
		}
		final int size = comment.getImages().size();
		if (size == 0) {
			picContainer.setVisibility(View.GONE);
		} else {
			picContainer.setVisibility(View.VISIBLE);
		}

		Resources res = context.getResources();
		// Clearing first stops pictures from an earlier bind from piling up when this view is
		// bound again.
		picContainer.removeAllViews();
		// Example with MAX_PIC_COUNT 4: 2 images give 2 thumbnails; 4 images give 3 thumbnails
		// plus the fourth image in the last slot; 6 images give 3 thumbnails plus a tile showing
		// 6.
		int photoCount = Math.min(comment.getImages().size(), MAX_PIC_COUNT - 1);
		for (int i = 0; i < photoCount; ++i) {
			NetworkImageView imageView = new NetworkImageView(context);
			imageView.setBackgroundResource(R.drawable.pic_item_bg);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			// Each image URL gets a sizing query, built from the values 100 and 100, appended to
			// it.
			imageView.setImageUrl(
					comment.getImages().get(i)
							+ String.format("?imageView2/0/w/%d/h/%d", 100,
									100), DjService.getImageLoader());
			int width = res
					.getDimensionPixelSize(R.dimen.comment_pic_item_size);
			LayoutParams layoutParams = new LayoutParams(width, width);
			layoutParams.rightMargin = res
					.getDimensionPixelSize(R.dimen.element_margin_small);
			picContainer.addView(imageView, layoutParams);
		}
		// With exactly MAX_PIC_COUNT images, the last slot shows the last image, stretched with
		// FIT_XY and given no right margin.
		if (size == MAX_PIC_COUNT) {
			NetworkImageView imageView = new NetworkImageView(context);
			imageView.setBackgroundResource(R.drawable.pic_item_bg);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			imageView.setImageUrl(
					comment.getImages().get(MAX_PIC_COUNT - 1)
							+ String.format("?imageView2/0/w/%d/h/%d", 100,
									100), DjService.getImageLoader());
			int width = res
					.getDimensionPixelSize(R.dimen.comment_pic_item_size);
			LayoutParams layoutParams = new LayoutParams(width, width);
			picContainer.addView(imageView, layoutParams);
		} else if (size > MAX_PIC_COUNT) {
			TextView summary = new TextView(context);
			summary.setBackgroundResource(R.drawable.pic_item_bg);
			summary.setGravity(Gravity.CENTER);
			summary.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					res.getDimensionPixelSize(R.dimen.text_size_middle));
			summary.setTextColor(res.getColor(R.color.light_grey));
			summary.setText(res.getString(R.string.comment_pic_summary, size));
			int width = res
					.getDimensionPixelSize(R.dimen.comment_pic_item_size);
			LayoutParams layoutParams = new LayoutParams(width, width);
			picContainer.addView(summary, layoutParams);
		}
		// Hot badge, liked state and like count come straight from the comment;
		// CommentLikeListener later edits the last two in place.
		hotBadge.setVisibility(comment.isHot() ? View.VISIBLE : View.GONE);
		upView.setSelected(comment.isLiked());
		upView.setText(comment.getLikeCount() + "");

	}

	public View getView() {
		return itemView;
	}

	@Override
	public void onClick(View v) {
		// The signed-in user id and token come from settings; an empty id means nobody is logged
		// in.
		String currUserId = AppSettings.getString("SETTING_USER_ID");
		String ivtToken = AppSettings
				.getString("SETTING_USER_TOKEN");
		switch (v.getId()) {
		case R.id.reply:
		case R.id.container:
			// The break inside the if leaves the switch, so a logged-out user only gets the login
			// screen.
			if (TextUtils.isEmpty(currUserId)) {
				// 跳到登录页面;
				Intent intent = new Intent("com.dorraro.dajia.action.login");
				v.getContext().startActivity(intent);
				break;
			}
			// The reply target travels in UserInfo fields: the avatar URL holds the story id, the
			// email holds the comment id, the phone holds the author id, and the nickname holds
			// the author nickname. The context must be an Activity for the casts below.
			UserInfo reply = new UserInfo();
			reply.setAvatarUrl(storyId);
			reply.setEmail(comment.getId());
			reply.setPhone(comment.getUser().getUserId());
			reply.setNickname(comment.getUser().getNickname());
			Intent intent = new Intent("com.dorraro.dajia.action.mj_story_reply");
			intent.putExtra("EXTRA_MJ_STORY_REPLY", reply);
			((Activity) context).startActivityForResult(intent, 15);
			((Activity) context).overridePendingTransition(0, 0);
			break;
		case R.id.up:
			if (TextUtils.isEmpty(currUserId)) {
				// 跳到登录页面
				v.getContext().startActivity(
						new Intent("com.dorraro.dajia.action.login"));
				break;
			}
			// 如果不是自己的评论，则点赞;
			if (!currUserId.equals(comment.getUser().getUserId())) {

				// Likes are sent only for other users' comments, so tapping your own comment does
				// nothing. The result goes to CommentLikeListener and failures go to
				// onErrorResponse below.
				DjService.getInstance().likeStoryComment(currUserId,
						ivtToken, "add", comment.getId(),
						new CommentLikeListener(this), this);
			}
			break;
		case R.id.product_name:
			// The product screen gets a minimal Article2 that carries only the id and the title.
			Article2 product = new Article2();
			product.setId(comment.getProductId());
			product.setTitle(comment.getProductName());
			intent = new Intent("com.dorraro.dajia.action.product_detail");
			intent.putExtra("EXTRA_PRODUCT", product);
			v.getContext().startActivity(intent);
			break;
		case R.id.pics:
			intent = new Intent("com.dorraro.dajia.action.multi_pic_detail");
			// The full image list is passed, not just the thumbnails shown in the row.
			intent.putExtra("EXTRA_IMAGES", comment.getImages());
			v.getContext().startActivity(intent);
			break;
		case R.id.author_avatar:
			intent = new Intent("com.dorraro.dajia.action.user_center");
			intent.putExtra("EXTRA_ATTENTION_USERID", comment.getUser()
					.getUserId());
			v.getContext().startActivity(intent);
			break;
		default:
			break;
		}
	}

	/**
	 * Turns root-view clicks on or off; the child views keep their listeners.
	 */
	public void setItemClickable(boolean enable) {
		itemView.setClickable(enable);
	}

	@Override
	public void onErrorResponse(VolleyError arg0) {
		// Any failure of the like request shows the same generic network error toast.
		ToastUtil.getInstance().showShort(R.string.network_error);
	}

}
