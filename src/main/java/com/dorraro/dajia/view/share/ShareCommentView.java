/*
 * Builds and drives one comment row for the story screens. The constructor inflates the layout,
 * finds each child view and registers itself as their click listener. bind then fills those views
 * from a Comment: author, source, reply quote, product name, picture tiles up to a fixed capacity,
 * hot marker and like state. Clicks open the login, reply, product, picture or user screens, or
 * send a like request. A successful like is applied by LikeResponseListener through the
 * package-visible upView and comment fields, and this class reports request failures.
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
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.NetworkImageView;
import com.dorraro.dajia.AppSettings;
import com.dorraro.dajia.DjService;
import com.dorraro.dajia.FilePathUtils;
import com.dorraro.dajia.R;
import com.dorraro.dajia.TimeFormatter;
import com.dorraro.dajia.bean.Comment;
import com.dorraro.dajia.bean.Product;
import com.dorraro.dajia.bean.UserInfo;
import com.dorraro.dajia.bean.UserInfo2;
import com.dorraro.dajia.view.ToastUtil;

public class ShareCommentView implements OnClickListener, Response.ErrorListener {

	/**
	 * Capacity of the picture-tile row: 3 on small screens and 4 otherwise. bind never shows more
	 * tiles than this.
	 */
	private static final int maxPicColumns = FilePathUtils.isSmallScreen ? 3 : 4;

	private Context context;
	private View rootView;
	private com.android.volley.toolbox.NetworkImageView avatarView;
	private TextView authorNameView;
	private TextView contentView;
	private TextView sourceView;
	private TextView levelView;
	private TextView timeView;
	private View hotView;
	private LinearLayout picsLayout;
	private TextView productNameView;
	/**
	 * Package-visible so that LikeResponseListener can update the count and selection after a like
	 * succeeds.
	 */
	TextView upView;
	private TextView replyView;
	
	private final LinearLayout replyCommentLayout;//回复评论
	private final TextView replyCommentView;//回复评论内容的view

	private String storyId;// story id handed on to the reply screen
	/**
	 * The comment most recently bound; onClick and LikeResponseListener both read it.
	 */
	Comment comment;

	@SuppressLint("InflateParams")
	public ShareCommentView(Context context) {
		this.context = context;
		this.rootView = LayoutInflater.from(context).inflate(R.layout.list_item_share_comment, null);
		this.avatarView = (NetworkImageView) this.rootView.findViewById(R.id.author_avatar);
		this.authorNameView = (TextView) this.rootView.findViewById(R.id.author_name);
		this.contentView = (TextView) this.rootView.findViewById(R.id.comment);
		this.levelView = (TextView) this.rootView.findViewById(R.id.author_level);
		this.timeView = (TextView) this.rootView.findViewById(R.id.time);
		this.hotView = this.rootView.findViewById(R.id.hot);
		this.picsLayout = (LinearLayout) this.rootView.findViewById(R.id.pics);
		this.productNameView = (TextView) this.rootView.findViewById(R.id.product_name);
		this.sourceView = (TextView) this.rootView.findViewById(R.id.source);
		this.upView = (TextView) this.rootView.findViewById(R.id.up);
		this.replyView = (TextView) this.rootView.findViewById(R.id.reply);
		
		this.replyCommentLayout = (LinearLayout)this.rootView.findViewById(R.id.reply_comment_layout);
		this.replyCommentView = (TextView)this.rootView.findViewById(R.id.reply_comment);

		// Replaced if setItemClickListener is called, which moves row clicks to the given
		// listener.
		this.rootView.setOnClickListener(this);
		this.replyView.setOnClickListener(this);
		this.upView.setOnClickListener(this);
		this.levelView.setOnClickListener(this);
		this.productNameView.setOnClickListener(this);
		this.picsLayout.setOnClickListener(this);
		this.avatarView.setOnClickListener(this);
	}

	/**
	 * Replaces this object as the row's click listener; the reply, up, product, picture and avatar
	 * views keep this object as theirs.
	 */
	public void setItemClickListener(OnClickListener listener) {
		this.rootView.setOnClickListener(listener);
	}

	public void setStoryId(String id) {
		this.storyId = id;
	}

	/**
	 * Must run before any click, because onClick reads the stored comment. Every call rebuilds the
	 * picture tiles, so rebinding never leaves earlier images behind.
	 */
	public void bind(Comment content) {
		this.comment = content;
		UserInfo2 user = this.comment.getUser();

		authorNameView.setText(this.comment.getUser().getNickname());
		// The source view is checked for null, so a layout without it still binds.
		if(sourceView != null) {
			if(!TextUtils.isEmpty(this.comment.getSource())) {
				this.sourceView.setVisibility(View.VISIBLE);
				sourceView.setText("来自" + this.comment.getSource());
			}
			else {
				this.sourceView.setVisibility(View.GONE);
			}
		}
		if (!TextUtils.isEmpty(user.getAvatar())) {
			avatarView.setImageUrl(user.getAvatar(), DjService.getImageLoader());
		} else {
			avatarView.setImageUrl("http://static.example/default_avatar.png", DjService.getImageLoader());
		}
		//回复评论
		if ((TextUtils.isEmpty(this.comment.getReply().getReplyUser().getId())) || ("0".equals(this.comment.getReply().getReplyUser()
						.getId()))) {
			// The reply quote is hidden when the replied-to user id is empty or "0". Otherwise it
			// shows that user's nickname and the reply text.
			this.replyCommentLayout.setVisibility(View.GONE);
		}
		else {
			this.replyCommentLayout.setVisibility(View.VISIBLE);
			this.replyCommentView.setText(this.comment.getReply().getReplyUser().getNickname() + "："
							+ this.comment.getReply().getContent());
		}

		this.contentView.setText(this.comment.getContent());

		this.timeView.setText(TimeFormatter.formatDateTime(this.comment.getTime()));
		
		if(!TextUtils.isEmpty(this.comment.getProductName())) {
			this.productNameView.setVisibility(View.VISIBLE);
			this.productNameView.setText(this.comment.getProductName());
		}
		else {
			this.productNameView.setVisibility(View.GONE);
		}
		
		// The image count decides whether the tile row is shown at all, and which final tile, if
		// any, follows the plain ones.
		final int size = this.comment.getImages().size();
		
		if (size == 0) {
			picsLayout.setVisibility(View.GONE);
		} else {
			picsLayout.setVisibility(View.VISIBLE);
		}

		Resources res = context.getResources();
		picsLayout.removeAllViews();
		// Plain tiles stop one short of capacity, leaving room for a final tile. With capacity 4
		// and 6 images, 3 plain tiles are added.
		int count = Math.min(this.comment.getImages().size(), maxPicColumns - 1);
	
		for (int i = 0; i < count; i++) {
			com.android.volley.toolbox.NetworkImageView iv = new com.android.volley.toolbox.NetworkImageView(context);
			iv.setBackgroundResource(R.drawable.pic_item_bg);
			iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
			// Each plain tile appends a query asking for the image at 100 by 100.
			iv.setImageUrl(this.comment.getImages().get(i) + String.format("?imageView2/0/w/%d/h/%d", 100, 100), DjService.getImageLoader());

			int width = res.getDimensionPixelSize(R.dimen.comment_pic_item_size);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, width);
			params.rightMargin = res.getDimensionPixelSize(R.dimen.element_margin_small);

			picsLayout.addView(iv, params);
		}

		// With exactly capacity images, the last image fills the final slot, so 4 images show as 4
		// tiles. With fewer images, only the plain tiles appear.
		if(size == maxPicColumns) {
			com.android.volley.toolbox.NetworkImageView iv = new com.android.volley.toolbox.NetworkImageView(context);
			iv.setBackgroundResource(R.drawable.pic_item_bg);
			iv.setScaleType(ImageView.ScaleType.FIT_XY);
			iv.setImageUrl(this.comment.getImages().get(maxPicColumns - 1) + String.format("?imageView2/0/w/%d/h/%d", 100, 100), DjService.getImageLoader());

			int width = res.getDimensionPixelSize(R.dimen.comment_pic_item_size);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, width);

			picsLayout.addView(iv, params);
		}
		else if(size > maxPicColumns) {
			// With more images than capacity, the final slot becomes a text tile built from the
			// total count, so 6 images show 3 pictures and a tile for the count of 6.
			TextView tv = new TextView(context);
			tv.setBackgroundResource(R.drawable.pic_item_bg);
			tv.setGravity(Gravity.CENTER);
			tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimensionPixelSize(R.dimen.text_size_middle));
			tv.setTextColor(res.getColor(R.color.light_grey));
			tv.setText(res.getString(R.string.comment_pic_summary, size));

			int width = res.getDimensionPixelSize(R.dimen.comment_pic_item_size);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, width);

			picsLayout.addView(tv, params);
		}
		

		hotView.setVisibility(this.comment.isHot() ? View.VISIBLE : View.GONE);
		// Like state and count are read from the comment, so a like applied by
		// LikeResponseListener is kept when the same comment is bound again.
		upView.setSelected(this.comment.isUp());
		upView.setText(this.comment.getUpCount() + "");
	}

	public View getView() {
		return this.rootView;
	}

	@Override
	public void onClick(View v) {
		// The user id and token are read on every click, so a login made after binding takes
		// effect at once.
		String currentUserId = AppSettings.getString("SETTING_USER_ID");
		String currentUserToken = AppSettings.getString("SETTING_USER_TOKEN");
		switch (v.getId()) {
		case R.id.container:
		case R.id.reply: {
			// Without a stored user id, a reply attempt opens the login screen instead.
			if (TextUtils.isEmpty(currentUserId)) {
				Context c = v.getContext();
				c.startActivity(new Intent("com.dorraro.dajia.action.login"));
				break;
			}

			UserInfo user = new UserInfo();

			// The reply screen receives a UserInfo with the story id, comment id and author id put
			// in its avatar URL, email and phone fields, and the author's nickname as its
			// nickname.
			user.setAvatarUrl(storyId);
			user.setEmail(comment.getId());
			user.setPhone(comment.getUser().getId());
			user.setNickname(comment.getUser().getNickname());

			// The context must be an Activity, because the reply screen is started for a result
			// with request code 15 and with no transition animation.
			Intent intent = new Intent("com.dorraro.dajia.action.mj_exp_reply");
			intent.putExtra("EXTRA_MJ_STORY_REPLY", user);
			((Activity) context).startActivityForResult(intent, 15);
			((Activity) context).overridePendingTransition(0, 0);
			break;
		}
		case R.id.product_name: {
			// The detail screen receives a Product that carries only the comment's product id and
			// name.
			Product product = new Product();
			product.setId(comment.getProductId());
			product.setTitle(comment.getProductName());

			Intent intent = new Intent("com.dorraro.dajia.action.product_detail");
			intent.putExtra("EXTRA_PRODUCT", product);

			v.getContext().startActivity(intent);
			break;
		}
		case R.id.up: {
			if (TextUtils.isEmpty(currentUserId)) {
				Context c = v.getContext();
				c.startActivity(new Intent("com.dorraro.dajia.action.login"));
				break;
			}
			// Nothing is sent when the current user wrote the comment. Otherwise the request's
			// success goes to LikeResponseListener and its failure to onErrorResponse.
			if(!currentUserId.equals(this.comment.getUser().getId())) {
				DjService.getInstance().likeExperienceComment(currentUserId, currentUserToken, "add", this.comment.getId(),
								new LikeResponseListener(this), this);
			}
		
			break;
		}
		case R.id.pics: {
			// Tapping the tile row opens all of the comment's images, not only those shown as
			// tiles.
			Intent intent = new Intent("com.dorraro.dajia.action.multi_pic_detail");
			intent.putExtra("EXTRA_IMAGES", comment.getImages());
			v.getContext().startActivity(intent);
			break;
		}
		case R.id.author_avatar: {
			Intent intent = new Intent("com.dorraro.dajia.action.user_center");
			intent.putExtra("EXTRA_ATTENTION_USERID", comment.getUser().getId());
			v.getContext().startActivity(intent);
			break;
		}
		// Clicks on the level label arrive here and do nothing.
		default:
			break;
		}
	}

	/**
	 * Only the root view's clickability changes; the child views stay clickable.
	 */
	public void setItemClickable(boolean clickable) {
		this.rootView.setClickable(clickable);
	}
	
	@Override
	public void onErrorResponse(VolleyError error) {
		// A failed like request shows a network-error toast and leaves the count unchanged.
		ToastUtil.getInstance().showShort(R.string.network_error);
	}
}
