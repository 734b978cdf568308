/*
 * Builds one list card for a story and works as a ViewBinder: createView returns the view inflated
 * in the constructor, and bind casts its data to ContentBase and fills the card. expMode selects
 * two variants. It hides the avatar and shows the nickname instead of the insert time, and a tap
 * opens the experience detail instead of the story detail. The cover is sized to the screen width,
 * and smaller renditions of the images are requested through query parameters on their URLs.
 */
package com.dorraro.dajia.view.share;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.dorraro.dajia.DjService;
import com.dorraro.dajia.R;
import com.dorraro.dajia.ScreenUtils;
import com.dorraro.dajia.bean.ContentBase;
import com.dorraro.dajia.common.view.CircleImageView;
import com.dorraro.dajia.common.view.ViewBinder;

public class StoryItemView implements View.OnClickListener, ViewBinder {

	private View rootView;
	private NetworkImageView coverImage;
	private TextView titleView;
	private CircleImageView avatarView;
	private TextView nicknameView;
	private TextView likeCountView;
	private TextView commentCountView;
	private ContentBase story;
	/**
	 * Fixed when the card is built. It affects both the binding and the click target, so one card
	 * cannot switch modes.
	 */
	private boolean expMode = false;
	private Context context;

	@Override
	public void bind(Object data) {
		// data must be a ContentBase, or the cast throws ClassCastException.
		this.bindStory((ContentBase) data);
	}

	@SuppressLint("InflateParams")
	public StoryItemView(Context context) {
		this.context = context;
		rootView = LayoutInflater.from(context).inflate(R.layout.mjstory_item,
				null);
		coverImage = (NetworkImageView) rootView
				.findViewById(R.id.mjstory_item_img);
		titleView = (TextView) rootView.findViewById(R.id.mjstory_item_title);
		avatarView = (CircleImageView) rootView
				.findViewById(R.id.mjstory_item_headimg);
		nicknameView = (TextView) rootView
				.findViewById(R.id.mjstory_item_nickname);
		likeCountView = (TextView) rootView
				.findViewById(R.id.mjstory_item_likecount);
		commentCountView = (TextView) rootView
				.findViewById(R.id.mjstory_item_commentcount);
		rootView.setOnClickListener(this);
	}

	public StoryItemView(Context context, boolean expMode) {
		this.expMode = expMode;
		this.context = context;
		rootView = LayoutInflater.from(context).inflate(R.layout.mjstory_item,
				null);
		coverImage = (NetworkImageView) rootView
				.findViewById(R.id.mjstory_item_img);
		titleView = (TextView) rootView.findViewById(R.id.mjstory_item_title);
		avatarView = (CircleImageView) rootView
				.findViewById(R.id.mjstory_item_headimg);
		nicknameView = (TextView) rootView
				.findViewById(R.id.mjstory_item_nickname);
		likeCountView = (TextView) rootView
				.findViewById(R.id.mjstory_item_likecount);
		commentCountView = (TextView) rootView
				.findViewById(R.id.mjstory_item_commentcount);
		if (expMode) {
			avatarView.setVisibility(View.GONE);
		}
		rootView.setOnClickListener(this);
	}

	@Override
	public View createView() {
		return this.rootView;
	}

	/**
	 * Can be called again to reuse the card for another story. The stored story decides which
	 * detail a later tap opens.
	 */
	public void bindStory(ContentBase story) {
		this.story = story;
		int screenwidth = ScreenUtils.getScreenWidth();
		// 0.61333334 of the screen width, truncated. For example, a screen 1080 wide gives 662.4,
		// so the height is 662.
		int height = (int) (ScreenUtils.getScreenWidth() * 0.61333334f);

		ViewGroup.LayoutParams params = coverImage.getLayoutParams();
		params.width = screenwidth;
		params.height = height;

		if (!TextUtils.isEmpty(story.getCover())) {
			// The server is asked for three quarters of the shown size. For a 1080 by 662 cover
			// this is 810 by 496, the second value from 1986 / 4 with integer division.
			coverImage.setImageUrl(
					story.getCover()
							+ String.format("?imageView2/0/w/%d/h/%d", screenwidth * 3 / 4, height * 3 / 4),
					DjService.getImageLoader());
		}

		int imageSize = context.getResources().getDimensionPixelSize(
				R.dimen.decorate_flow_child_height);

		// The default image shows while loading and when the avatar URL fails.
		avatarView.setErrorImageResId(R.drawable.avatar_default);
		avatarView.setDefaultImageResId(R.drawable.avatar_default);
		// The avatar is requested at half of decorate_flow_child_height, in pixels.
		avatarView.setImageUrl(story.getAvatar()
				+ String.format("?imageView2/0/w/%d/h/%d", imageSize / 2,
						imageSize / 2), DjService.getImageLoader());

		titleView.setText(story.getTitle());
		if (expMode) {
			nicknameView.setText(story.getNickname());
		} else {
			nicknameView.setText(story.getInsertTime());
		}
		// The view count is shown in likeCountView and the like count in commentCountView.
		likeCountView.setText(String.valueOf(story.getViewCount()));
		commentCountView.setText(String.valueOf(story.getLikeCount()));
		// The selected state of likeCountView follows the recommended flag on every bind, so a
		// reused card does not keep an old highlight.
		if (story.isRecommended()) {
			likeCountView.setSelected(true);
		} else {
			likeCountView.setSelected(false);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Only clicks on a view with id container open the detail; story must already be bound or
		// getId fails.
		case R.id.container:
			Intent detail;
			// expMode chooses between the two custom intent actions. Both carry the story id under
			// EXTRA_MJ_STORY_ID.
			if (expMode) {
				detail = new Intent("com.dorraro.dajia.action.mj_exp_detail");
			} else {
				detail = new Intent("com.dorraro.dajia.action.mj_story_detail");
			}
			detail.putExtra("EXTRA_MJ_STORY_ID",
					story.getId());
			v.getContext().startActivity(detail);
			break;

		default:
			break;
		}
	}

}
