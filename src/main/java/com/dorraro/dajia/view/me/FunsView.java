/*
 * Builds and fills one row of the attention lists, either for a followed user (a Fan) or for a
 * followed tag (a Coupon whose fields carry the tag data). Each constructor inflates the same
 * layout through initViews, then wires the clickable views to FunsClickListener for users or
 * TagClickListener for tags. The holders call bindUser or bindTag for each item. The listeners and
 * reply handlers then read the bound object and repaint followLayout and followButton directly.
 */
package com.dorraro.dajia.view.me;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dorraro.dajia.R;
import com.dorraro.dajia.bean.Coupon;
import com.dorraro.dajia.bean.Fan;
import com.dorraro.dajia.common.view.CircleImageView;
import com.dorraro.dajia.common.view.DjRoundedNetworkImageView;

import java.util.Locale;

public class FunsView {

	/**
	 * Set by bindUser and read by FunsClickListener and FollowResponseListener; null until the
	 * first bindUser.
	 */
	Fan userProfile;
	/**
	 * Set by bindTag; TagClickListener reads its id, name and amount, and
	 * TagFollowResponseListener flips its amount.
	 */
	Coupon tagInfo;
	View rootView;
	
	private CircleImageView avatarView;
	private DjRoundedNetworkImageView avatarRectView;
	private TextView nameView;
	private View memberBadge, vipBadge;
	private TextView infoView;
	View followLayout;
	TextView followButton;
	private View contentLayout;
	
	Context context;

	public FunsView(Context context) {
		// initViews must run first, because it creates rootView and every view the listeners are
		// attached to.
		initViews(context);
		rootView.findViewById(R.id.container).setOnClickListener(funsClickListener);
		avatarView.setOnClickListener(funsClickListener);
		nameView.setOnClickListener(funsClickListener);
		memberBadge.setOnClickListener(funsClickListener);
		followButton.setOnClickListener(funsClickListener);
		contentLayout.setOnClickListener(funsClickListener);
		rootView.findViewById(R.id.container).setOnClickListener(funsClickListener);
	}
	
	/**
	 * The tag variant swaps the circular avatar for the rectangular one; INVISIBLE keeps the
	 * circle's space in the layout.
	 */
	public FunsView(Context context, String type) {
		initViews(context);
		rootView.findViewById(R.id.container).setOnClickListener(tagClickListener);
		avatarRectView.setOnClickListener(tagClickListener);
		nameView.setOnClickListener(tagClickListener);
		memberBadge.setOnClickListener(tagClickListener);
		followButton.setOnClickListener(tagClickListener);
		contentLayout.setOnClickListener(tagClickListener);
		avatarView.setVisibility(View.INVISIBLE);
		avatarRectView.setVisibility(View.VISIBLE);
	}

	private void initViews(Context context) {
		this.context = context;
		// Inflated without a parent, so the root's layout params from the XML are not applied at
		// inflate time.
		rootView = LayoutInflater.from(context).inflate(R.layout.message_view_funs, null);
		avatarView = (CircleImageView) rootView.findViewById(R.id.avatar);
		nameView = (TextView) rootView.findViewById(R.id.user_name);
		memberBadge = rootView.findViewById(R.id.image_member);
		vipBadge = rootView.findViewById(R.id.image_vip);
		infoView = (TextView) rootView.findViewById(R.id.info);
		followLayout = rootView.findViewById(R.id.follow_layout);
		followButton = (TextView) rootView.findViewById(R.id.follow);
		avatarRectView = (DjRoundedNetworkImageView)rootView.findViewById(R.id.avatar_rectf);
		contentLayout = rootView.findViewById(R.id.content_layout);
	}
	
	/**
	 * Field initializers run before either constructor body, so both listeners already exist when
	 * the constructors attach them.
	 */
	private View.OnClickListener funsClickListener = new FunsClickListener(this);
	private View.OnClickListener tagClickListener = new TagClickListener(this);

	public void bindTag(Coupon tag){
		tagInfo = tag;
		// The description holds the tag's image URL; when it is empty, a bundled default avatar is
		// shown instead.
		if(TextUtils.isEmpty(tag.getDescription())){
			avatarRectView.setImageResource(R.drawable.register_avatar_default);
		}else{
			avatarRectView.setImageUrl(tag.getDescription());
		}
		nameView.setText(TextUtils.isEmpty(tag.getCouponName())?"":tag.getCouponName());
		// amount acts as the tag's follow flag: 1 shows the followed style, and any other value
		// shows the add-follow style.
		if(tag.getAmount() == 1){
			followLayout.setBackgroundResource(R.drawable.icon_guanzhu_background_yes);
			followButton.setText(context.getString(R.string.followed));
			followButton.setTextColor(context.getResources().getColor(
					R.color.des_text));
		}else{
			followLayout.setBackgroundResource(R.drawable.icon_guanzhu_background_no);
			followButton.setText(context.getString(R.string.add_follow));
			followButton.setTextColor(context.getResources().getColor(
					R.color.circle_red));
		}
		// The used count is shown as the tag's number of notes, formatted with Locale.CHINA.
		infoView.setText(String.format(Locale.CHINA, "%d条笔记", tag.getUsedCount()));
	}
	
	public void bindUser(Fan user) {
		userProfile = user;
		// 头像
		if (TextUtils.isEmpty(user.getAvatar())) {
			// An empty avatar falls back to a fixed default image URL.
			avatarView.setImageUrl("http://static.api.appsite.example/default_avatar.png");
		} else {
			avatarView.setImageUrl(user.getAvatar());
		}

		// 名字
		if (!TextUtils.isEmpty(user.getName())) {
			// Name and info are only written when non-empty; otherwise the views keep whatever
			// text they already had.
			nameView.setText(user.getName());
		}
		memberBadge.setVisibility(user.isMember() ? View.VISIBLE : View.GONE);
		// vip
		vipBadge.setVisibility(user.isVip() ? View.VISIBLE : View.GONE);
		// 个人摘要
		if (!TextUtils.isEmpty(user.getInfo())) {
			// Newlines become spaces so the summary reads as a single line.
			infoView.setText(user.getInfo().replaceAll("\n", " "));
		}
		// Uses the same two looks as bindTag, driven by the Fan's following flag instead of
		// amount.
		if (user.isFollowing()) {
			followLayout.setBackgroundResource(R.drawable.icon_guanzhu_background_yes);
			followButton.setText(context.getString(R.string.followed));
			followButton.setTextColor(context.getResources().getColor(
					R.color.des_text));
		} else {
			followLayout.setBackgroundResource(R.drawable.icon_guanzhu_background_no);
			followButton.setText(context.getString(R.string.add_follow));
			followButton.setTextColor(context.getResources().getColor(
					R.color.circle_red));
		}
		// When the row's Fan reports isSelf, the follow control is hidden.
		if(user.isSelf()) {
			followLayout.setVisibility(View.GONE);
		} else {
			followLayout.setVisibility(View.VISIBLE);
		}
	}

	public View getView() {
		return rootView;
	}
}
