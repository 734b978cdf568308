/*
 * Builds one forum list row and fills it from a Forum bean. The constructor inflates the layout
 * once and caches every subview, so bind and bindForum only set text, images and visibility on
 * those cached views. Tapping the row opens the forum detail screen for the forum from the last
 * bind, so the row must be bound before it can be clicked. Essence posts get an inline icon, and
 * up to three images are shown as square thumbnails sized from the screen width.
 */
package com.dorraro.dajia.view.forum;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dorraro.dajia.DjService;
import com.dorraro.dajia.R;
import com.dorraro.dajia.ScreenUtils;
import com.dorraro.dajia.TimeAgoFormatter;
import com.dorraro.dajia.TimeFormatter;
import com.dorraro.dajia.bean.Forum;
import com.dorraro.dajia.common.view.DjNetworkImageView;
import com.dorraro.dajia.common.view.ViewBinder;

public class ForumItemView implements View.OnClickListener, ViewBinder {
	private View itemView;
	private Context context;
	private TextView title;
	private TextView label;
	private TextView authorName;
	private DjNetworkImageView avatar;
	private TextView clickNum;
	private TextView replyNum;
	private TextView lastUpdate;

	private DjNetworkImageView firstPic;
	private DjNetworkImageView secondPic;
	private DjNetworkImageView thirdPic;
	private View picContainer;

	private Forum forum;

	@SuppressLint("InflateParams")
	public ForumItemView(Context context) {
		// Inflated with no parent, so the caller attaches the returned view itself. The row
		// listens for its own clicks.
		itemView = LayoutInflater.from(context).inflate(
				R.layout.list_item_forum, null);
		this.context = context;
		title = (TextView) itemView.findViewById(R.id.title);
		label = (TextView) itemView.findViewById(R.id.label);
		authorName = (TextView) itemView.findViewById(R.id.author_name);
		avatar = (DjNetworkImageView) itemView.findViewById(R.id.avatar);
		clickNum = (TextView) itemView.findViewById(R.id.click_num);
		lastUpdate = (TextView) itemView.findViewById(R.id.last_update_time);
		replyNum = (TextView) itemView.findViewById(R.id.reply_num);

		picContainer = itemView.findViewById(R.id.pic_container);
		firstPic = (DjNetworkImageView) itemView.findViewById(R.id.pic);
		secondPic = (DjNetworkImageView) itemView.findViewById(R.id.pic1);
		thirdPic = (DjNetworkImageView) itemView.findViewById(R.id.pic2);
		itemView.setOnClickListener(this);
	}

	@Override
	public View createView() {
		return itemView;
	}

	/**
	 * Hides the author block and the bottom divider for screens that show the row without its
	 * footer.
	 */
	public void hideFooter() {
		itemView.findViewById(R.id.user_container).setVisibility(View.GONE);
		itemView.findViewById(R.id.last_divider).setVisibility(View.GONE);
	}

	public void bindForum(Forum forum) {
		// A null forum leaves the row showing whatever was bound before.
		if (forum != null) {
			this.forum = forum;
			// the leading "0" is replaced by the essence icon
			String text = "0" + " " + forum.getTitle();
			int pos = 0;
			SpannableString ss = new SpannableString(text);
			Drawable d = createView().getResources().getDrawable(
					R.drawable.icon_forum_jing);
			d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
			// The span covers only the single "0" character and draws the icon in its place. Its
			// own draw method sets the vertical placement, not the ALIGN_BOTTOM constant.
			ImageSpan span = new VerticalImageSpan(this, d, ImageSpan.ALIGN_BOTTOM);
			ss.setSpan(span, pos, pos + "0".length(),
					Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			// Only a nonzero essence flag gets the icon title. Otherwise the plain title is shown
			// and the prepared span is not used.
			if (forum.getEssenceFlag() == 0) {
				this.title.setText(forum.getTitle());
			} else {
				this.title.setText(ss);
			}

			label.setText(TimeFormatter.formatDateTime(forum.getCreateTime()));
			authorName.setText(forum.getAuthor().getNickname());
			// An empty avatar path falls back to a fixed default image, loaded through the shared
			// image loader.
			if (!TextUtils.isEmpty(forum.getAuthor().getAvatar())) {
				avatar.setImageUrl(forum.getAuthor().getAvatar());
			} else {
				avatar.setImageUrl(
						"http://static.media-host.example/default_avatar.png",
						DjService.getImageLoader());
			}
			clickNum.setText("" + forum.getClickCount());
			lastUpdate.setText(context.getResources().getString(
					R.string.last_update_time,
					TimeAgoFormatter.formatEpochSeconds(forum.getLastUpdate())));
			replyNum.setText("" + forum.getReplyCount());
			// Each of the three thumbnails gets the screen width minus twice the two margins,
			// divided by three. For example, a 1080 px screen with margins of 6 and 24 gives (1080
			// - 60) / 3 = 340 px. This value is used as the height, so each picture is square.
			int pwidth = (ScreenUtils.getScreenWidth() - (context.getResources()
					.getDimensionPixelOffset(R.dimen.element_margin_micro) + context
					.getResources().getDimensionPixelOffset(
							R.dimen.element_margin_big)) * 2) / 3;

			// With no images the whole strip is removed. Otherwise only the first three images are
			// shown and any extras are ignored.
			if (forum.getImages().size() == 0) {

				picContainer.setVisibility(View.GONE);
			} else {
				picContainer.setVisibility(View.VISIBLE);
				if (forum.getImages().size() > 0) {

					firstPic.setVisibility(View.VISIBLE);
					firstPic.setImageUrl(forum.getImages().get(0));
					firstPic.getLayoutParams().height = pwidth;
				} else {
					firstPic.setVisibility(View.INVISIBLE);

				}

				if (forum.getImages().size() > 1) {
					secondPic.setVisibility(View.VISIBLE);
					secondPic.setImageUrl(forum.getImages().get(1));
					secondPic.getLayoutParams().height = pwidth;
				} else {
					// INVISIBLE rather than GONE keeps the empty slot's space, so one or two
					// pictures keep the same width as in a full row.
					secondPic.setVisibility(View.INVISIBLE);

				}

				if (forum.getImages().size() > 2) {
					thirdPic.setVisibility(View.VISIBLE);
					thirdPic.setImageUrl(forum.getImages().get(2));
					thirdPic.getLayoutParams().height = pwidth;

				} else {
					thirdPic.setVisibility(View.INVISIBLE);

				}

			}
		}
	}

	@Override
	public void onClick(View view) {
		// Opens the detail screen through an implicit action, passing the bound forum's id.
		Intent i = new Intent("com.dorraro.dajia.action.forum_detail");
		i.putExtra("EXTRA_FORUM_ID", forum.getId());
		context.startActivity(i);
	}

	@Override
	public void bind(Object object) {
		bindForum((Forum) object);
	}

}
