/*
 * Inflates and fills one match list row: a picture sized to the first spot's proportions, a
 * caption, and one dot per point of that spot placed over the picture. bind stores the Area so
 * that a tap on the row can hand it to the match-detail screen. The label offsets are read once in
 * the constructor and subtracted from every dot position.
 */
package com.dorraro.dajia.view.share;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dorraro.dajia.R;
import com.dorraro.dajia.ScreenUtils;
import com.dorraro.dajia.bean.Area;
import com.dorraro.dajia.bean.GeoPoint;
import com.dorraro.dajia.bean.Spot;
import com.dorraro.dajia.common.view.DjNetworkImageView;

import java.util.List;

public class MatchItemHolder implements View.OnClickListener{

	private Context context;
	private View view;
	
	private DjNetworkImageView pic;
	private FrameLayout picLabelContainer;
	private FrameLayout dotContainer;
	private TextView label;

	/**
	 * Pixel offsets subtracted from each dot's x and y, so each dot sits up and to the left of its
	 * computed point.
	 */
	private final int labelOffsetX;
	private final int labelOffsetY;
	
	private Area subject;
	
	@SuppressLint("InflateParams")
	public MatchItemHolder(Context context) {
		this.view = LayoutInflater.from(context).inflate(R.layout.list_item_match, null);
		this.pic = (DjNetworkImageView) view.findViewById(R.id.pic);
		this.picLabelContainer = (FrameLayout) view.findViewById(R.id.pic_label_container);
		this.dotContainer = (FrameLayout) view.findViewById(R.id.dot_container);
		this.label = (TextView) view.findViewById(R.id.label);
		this.context = context;
		this.view.setOnClickListener(this);
		labelOffsetX = context.getResources().getDimensionPixelSize(R.dimen.element_margin_24dp);
		labelOffsetY = context.getResources().getDimensionPixelSize(R.dimen.element_margin_extra_large2);
	}
	
	public void bind(Area subject) {
		this.subject = subject;
		// Cleared first so dots of a previously bound Area never remain; with no spots the method
		// returns here and the picture and caption keep their last values.
		dotContainer.removeAllViews();
		if (subject.getSpots().size() == 0) {
			return;
		}
		
		Spot spot = subject.getSpots().get(0);
		
		// when spot is missing column/row 
		if (spot.getRow() == 0) {
			// The new row is written into the Spot itself, so later reads, including layoutLabels,
			// see the same value.
			spot.setRow(ScreenUtils.getScreenWidth());
		}
		
		// Height is width scaled by column/row, e.g. a 1080-pixel screen with column 800 and row
		// 600 gives 1440; with row replaced by the width, height equals column.
		int picHeight = ScreenUtils.getScreenWidth() * spot.getColumn() / spot.getRow();
		
		picLabelContainer.getLayoutParams().height = picHeight;
		
		
		if (subject.getSpots().size() > 0) {
			
			// The image is requested at 80% of the shown size through query parameters, e.g. 864
			// by 1152 for a 1080 by 1440 box.
			int picWidth = (int) (ScreenUtils.getScreenWidth() * 0.8f);
			
			int picMH = (int) (picHeight * 0.8f);
			pic.setImageUrl(subject.getSpots().get(0).getName() + String.format("?imageView2/2/w/%d/h/%d", picWidth, picMH));
		}
		
		StringBuffer buffer = new StringBuffer();
		
		// The Area name wins; without it the spot's labels are joined, each followed by three
		// spaces.
		if (!TextUtils.isEmpty(subject.getName())) {
			buffer.append(subject.getName());
		} else {
			for (int i = 0; spot.getLabels() != null && i < spot.getLabels().size(); i++) {
				buffer.append(spot.getLabels().get(i) + "   ");
			}
		}
		
		label.setText(buffer);
		layoutLabels(spot);
	}
	
	private void layoutLabels(Spot spot) {

		dotContainer.removeAllViews();

		List<GeoPoint> list = spot.getPoints();
		for (int i = 0; i < list.size(); i++) {
			GeoPoint geoPoint = list.get(i);
			MatchLabelDotView dot = new MatchLabelDotView(context);
			FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);

			// Latitude and longitude act as fractions of the picture's width and height: latitude
			// 0.5 on a 1080-pixel screen gives 540 minus labelOffsetX.
			int x = (int) (geoPoint.getLatitude() * ScreenUtils.getScreenWidth()) - labelOffsetX;
			int y = (int) (ScreenUtils.getScreenWidth() * spot.getColumn() / spot.getRow() * geoPoint.getLongitude()) - labelOffsetY;
			layoutParams.leftMargin = x;
			layoutParams.topMargin = y;
			dotContainer.addView(dot.getRootView(), layoutParams);
		}
	}

	
	public View getView(){
		return view;
	}

	@Override
	public void onClick(View v) {
		// Opens the match-detail screen by action name with the bound Area as an extra, so bind
		// must have run before any tap.
		Intent intent = new Intent("com.dorraro.dajia.action.match_detail");
		intent.putExtra("EXTRA_MATCH_ENTITY", subject);
		v.getContext().startActivity(intent);
		
	}
}
