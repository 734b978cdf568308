/*
 * Shows a user's avatar from EXTRA_AVATAR_URL at large size, and a tap anywhere on the container
 * goes to BigAvatarCloseListener. The image view's height is set to the screen width, and a top
 * margin of the head bar height makes it start below the bar.
 */
package com.dorraro.dajia.view.share;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.dorraro.dajia.R;
import com.dorraro.dajia.ScreenUtils;
import com.dorraro.dajia.common.view.BaseActionBarActivity;
import com.dorraro.dajia.common.view.DjNetworkImageView;

//查看大头像
public class BigAvatarActivity extends BaseActionBarActivity {
	private View containerView;
	private DjNetworkImageView avatarView;
	private String avatarUrl;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_big_avatar);
		this.avatarUrl = getIntent().getStringExtra(
				"EXTRA_AVATAR_URL");
		containerView = this.findViewById(R.id.container);
		containerView.setOnClickListener(new BigAvatarCloseListener(this));
		avatarView = (DjNetworkImageView) this.findViewById(R.id.big_avatar);
		// Width fills the parent and height equals the screen width, which gives a square when the
		// parent is as wide as the screen.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				ScreenUtils.getScreenWidth());
		params.setMargins(0, loadDimensionSize(R.dimen.head_bar_height),
				0, 0);
		avatarView.setLayoutParams(params);
		avatarView.setImageUrl(avatarUrl);
	}

}
