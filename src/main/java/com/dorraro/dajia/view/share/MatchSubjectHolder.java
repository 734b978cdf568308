/*
 * Inflates and fills one subject row: a cover picture at a fixed 8:5 screen-width ratio and a
 * horizontal strip of thumbnails, one per point of the first spot. The row and every thumbnail
 * share this holder as click listener, so any tap opens the subject-detail screen for the Area
 * last passed to bind.
 */
package com.dorraro.dajia.view.share;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.dorraro.dajia.R;
import com.dorraro.dajia.ScreenUtils;
import com.dorraro.dajia.bean.Area;
import com.dorraro.dajia.bean.Spot;
import com.dorraro.dajia.common.view.DjNetworkImageView;

public class MatchSubjectHolder implements View.OnClickListener {

	private Context context;
	private View view;

	private DjNetworkImageView pic;

	private LinearLayout picWallContainer;
	private Area subject;
	
	@SuppressLint("InflateParams")
	public MatchSubjectHolder(Context context) {
		this.view = LayoutInflater.from(context).inflate(R.layout.list_item_match_subject, null);
		this.picWallContainer  = (LinearLayout) view.findViewById(R.id.pic_wall_container);
		this.pic = (DjNetworkImageView) view.findViewById(R.id.pic);
		this.context = context;
		this.view.setOnClickListener(this);
	}
	
	/**
	 * Hides the cover and clears the strip when the subject has no spots. Only the first spot is
	 * shown.
	 */
	public void bind(Area subject) {
		this.subject = subject;
		
		if (subject.getSpots().size() == 0) {
			pic.setVisibility(View.GONE);
			picWallContainer.removeAllViews();
			return;
		}		
		pic.setVisibility(View.VISIBLE);
		
		// For a 1080-pixel screen this gives 675, independent of the image's own size.
		int picHeight = (int) (ScreenUtils.getScreenWidth() / 8d * 5);
		
		pic.getLayoutParams().height = picHeight;
		
		
		if (subject.getSpots().size() > 0) {
			
			// The image is requested at 80% of the shown size, e.g. 864 by 540 on a 1080-pixel
			// screen.
			int picWidth = (int) (ScreenUtils.getScreenWidth() * 0.8f);
			
			int picMH = (int) (picHeight * 0.8f);
			pic.setImageUrl(subject.getSpots().get(0).getName() + String.format("?imageView2/2/w/%d/h/%d", picWidth, picMH));
		}
		
		// Cleared before refilling so thumbnails from an earlier bind do not pile up when the view
		// is reused.
		picWallContainer.removeAllViews();				
		
		Spot spot = subject.getSpots().get(0);
		int size = spot.getPoints().size();
		for (int i = 0; i < size; i++) {
			// calculate size
			int dataSize = (ScreenUtils.getScreenWidth() - context.getResources().getDimensionPixelSize(R.dimen.element_margin_small) * 2
					- context.getResources().getDimensionPixelSize(R.dimen.element_margin_extra_micro2) * 3) * 2 / 7;

			MatchRelatedPicItem t = new MatchRelatedPicItem(context, dataSize);
			t.bind(spot.getPoints().get(i));
			t.setSingleLine();
			int width = dataSize;
			int height = LinearLayout.LayoutParams.WRAP_CONTENT;
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
			
			// Only the first thumbnail gets a left margin; every one gets a right margin.
			if (i == 0) {
				params.leftMargin = context.getResources().getDimensionPixelSize(R.dimen.element_margin_small);
			}
			
			params.rightMargin = context.getResources().getDimensionPixelSize(R.dimen.element_margin_small);
			
			t.getRootView().setOnClickListener(this);
			picWallContainer.addView(t.getRootView(), params);
			
			// At most seven thumbnails (indices 0 to 6) are added; the seventh shows the check-all
			// marker and ends the loop.
			if (i == 6) {
				t.showCheckAll();
				break;
			}
		}

		
	}
	
	public View getView(){
		return view;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent("com.dorraro.dajia.action.home_subject_detail");
		intent.putExtra("EXTRA_MATCH_ENTITY", subject);
		v.getContext().startActivity(intent);
		
	}
	
}
