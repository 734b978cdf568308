/*
 * Builds one experience list row from an inflated layout. bind stores the item, sizes the cover
 * image to the screen width, loads it and sets the title. A click on the row opens that
 * experience's detail screen with the stored item's id.
 */
package com.dorraro.dajia.view.share;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.dorraro.dajia.DjService;
import com.dorraro.dajia.R;
import com.dorraro.dajia.ScreenUtils;
import com.dorraro.dajia.bean.ContentBase;

public class ExperienceItemHolder implements View.OnClickListener {
	private Context context;
	private View rootView;
	private NetworkImageView imageView;
	private TextView titleView;
	private ContentBase item;

	public ExperienceItemHolder(Context context) {
		this.context = context;
		this.rootView = LayoutInflater.from(context).inflate(R.layout.mjexperience_item, null);
		rootView.setOnClickListener(this);

		imageView = (NetworkImageView) rootView.findViewById(R.id.experience_item_img);
		titleView = (TextView) rootView.findViewById(R.id.experience_item_title);
	}

	public View getView() {
		return rootView;
	}

	public void bind(ContentBase item) {
		this.item = item;

		int w = ScreenUtils.getScreenWidth();
		// Height follows width by a fixed factor: on a screen 1080 pixels wide, h is 662.
		int h = (int) (ScreenUtils.getScreenWidth() * 0.61333334F);

		ViewGroup.LayoutParams params = imageView.getLayoutParams();

		params.width = w;
		params.height = h;

		// The image URL asks for three quarters of the shown size, so for 1080 by 662 the appended
		// query carries 810 by 496.
		imageView.setImageUrl(item.getCover() + String.format("?imageView2/0/w/%d/h/%d", w * 3 / 4, h * 3 / 4), DjService.getImageLoader());
		titleView.setText(item.getTitle());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Only a click whose view id is container starts the detail screen, and item must have
		// been bound before that.
		case R.id.container:
			Intent intent = new Intent("com.dorraro.dajia.action.mj_exp_detail");
			intent.putExtra("EXTRA_MJ_STORY_ID", item.getId());
			v.getContext().startActivity(intent);
		}
	}
}
