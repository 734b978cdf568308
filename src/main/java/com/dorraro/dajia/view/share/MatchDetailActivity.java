/*
 * Shows one match: a picture sized to the screen width, dots placed over it from the first spot's
 * points, a description, and later a row of related pictures. onCreate draws whatever Area arrived
 * in the intent, then requests the full record by its index. onResponse stores the parsed Area in
 * matchData and redraws it with the picture wall. The share button reads matchData, so sharing
 * does nothing until a successful response has arrived.
 */
package com.dorraro.dajia.view.share;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorraro.dajia.DjService;
import com.dorraro.dajia.JsonUtils;
import com.dorraro.dajia.R;
import com.dorraro.dajia.ResponseParser;
import com.dorraro.dajia.ScreenUtils;
import com.dorraro.dajia.SocialShareManager;
import com.dorraro.dajia.bean.Area;
import com.dorraro.dajia.bean.GeoPoint;
import com.dorraro.dajia.bean.Spot;
import com.dorraro.dajia.common.view.BaseActionBarActivity;
import com.dorraro.dajia.common.view.DjNetworkImageView;

import java.util.List;

import org.json.JSONObject;

public class MatchDetailActivity extends BaseActionBarActivity implements android.view.View.OnClickListener, Response.ErrorListener, Response.Listener<JSONObject> {

	private DjNetworkImageView pictureView;
	private FrameLayout labelContainer;
	private FrameLayout dotContainer;
	/**
	 * Pixel offsets read once in onCreate and applied by populateDots to every dot position.
	 */
	private int dotMarginLeft;
	private int dotMarginTop;
	private TextView descView;
	private LinearLayout picWallContainer;
	/**
	 * Set only by a successful onResponse and null until then, which keeps the share branch in
	 * onClick from acting.
	 */
	private Area matchData;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_match_detail);

		setTitle(getString(R.string.see_buy));

		// Without a serialized entity, a bare Area carrying only the index from EXTRA_MATCH_ID (0
		// if absent) is used, so the request below still has an id.
		Area area = (Area) getIntent().getSerializableExtra("EXTRA_MATCH_ENTITY");
		if (area == null) {
			area = new Area();
			area.setIndex(getIntent().getIntExtra("EXTRA_MATCH_ID", 0));
		}

		pictureView = (DjNetworkImageView) findViewById(R.id.pic);
		labelContainer = (FrameLayout) findViewById(R.id.pic_label_container);
		dotContainer = (FrameLayout) findViewById(R.id.dot_container);
		picWallContainer = (LinearLayout) findViewById(R.id.pic_wall_container);
		descView = (TextView) findViewById(R.id.desc);

		dotMarginLeft = loadDimensionSize(R.dimen.element_margin_36dp);
		dotMarginTop = loadDimensionSize(R.dimen.element_margin_42dp);

		// First draw uses the intent data without the picture wall; the full record from loadMatch
		// redraws with it.
		populateMatch(area, false);

		loadMatch(area.getIndex());
	}

	@Override
	public View createCustomView() {
		// Reuses the article action layout: favourite is hidden, and share is shown and routed to
		// onClick.
		View v = inflateLayout(R.layout.article_action_btn);
		v.findViewById(R.id.action_favorite).setVisibility(View.GONE);
		View shareAction = v.findViewById(R.id.action_share);
		shareAction.setOnClickListener(this);
		shareAction.setVisibility(View.VISIBLE);

		return v;
	}

	/**
	 * Clears the dots and returns early when the match has no spots, which leaves picture,
	 * description and wall as they were. Everything is sized from the first spot only, and
	 * showPicWall adds one thumbnail per point of that spot.
	 */
	private void populateMatch(Area match, boolean showPicWall) {
		if (match != null) {
			dotContainer.removeAllViews();
			if (match.getSpots().size() == 0) {
				return;
			}

			Spot firstSpot = match.getSpots().get(0);

			// the picture spans the screen width and keeps its aspect ratio
			int picHeight = ScreenUtils.getScreenWidth() * firstSpot.getColumn() / firstSpot.getRow();
			// Example: a 1080 px screen with column 4 and row 3 gives 1080*4/3 = 1440 px;
			// multiplying before dividing keeps integer precision.
			labelContainer.getLayoutParams().height = picHeight;

			if (match.getSpots().size() > 0) {
				int imgWidth = (int) (ScreenUtils.getScreenWidth() * 0.8f);
				// Requests the image at 80% of the box: for 1080 by 1440 the query ends in
				// w/864/h/1152 after the first spot's name used as the URL.
				pictureView.setImageUrl(match.getSpots().get(0).getName() + String.format("?imageView2/2/w/%d/h/%d", imgWidth, (int) (picHeight * 0.8f)));
			}
			populateDots(firstSpot);

			descView.setText(match.getCode());

			if (showPicWall) {
				picWallContainer.removeAllViews();
				final int len = firstSpot.getPoints().size();
				for (int i = 0; i < len; i++) {
					// Sizes items so 3.5 fit after two outer margins and three gaps: with a 1080
					// px screen, 20 px outer and 10 px gap margins, (1080-40-30)*2/7 = 288 px.
					int picWidth = (ScreenUtils.getScreenWidth() - loadDimensionSize(R.dimen.element_margin_small) * 2 - loadDimensionSize(R.dimen.element_margin_extra_micro2) * 3) * 2 / 7;
					MatchRelatedPicItem item = new MatchRelatedPicItem(activityContext, picWidth);
					item.bind(firstSpot.getPoints().get(i));
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(picWidth, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
					// Only gaps between items get a right margin, none after the last item.
					if (i != len - 1) {
						lp.rightMargin = loadDimensionSize(R.dimen.element_margin_extra_micro2);
					}
					picWallContainer.addView(item.getRootView(), lp);
				}
			}
		}
	}

	/**
	 * Places one dot per point of the spot inside dotContainer, removing earlier dots first so a
	 * redraw does not duplicate them.
	 */
	private void populateDots(Spot firstSpot) {
		dotContainer.removeAllViews();

		List<GeoPoint> points = firstSpot.getPoints();
		for (int i = 0; i < points.size(); i++) {
			GeoPoint point = points.get(i);
			MatchLabelDotView labelDot = new MatchLabelDotView(activityContext);
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
			// the point holds relative coordinates inside the picture
			int x = (int) (point.getLatitude() * ScreenUtils.getScreenWidth()) - dotMarginLeft;
			// Latitude scales x by screen width and longitude scales y by picture height less
			// dotMarginTop; width 1080, height 1440, dotMarginTop 100, latitude 0.5 and longitude
			// 0.25 give x = 540 - dotMarginLeft and y = 1340*0.25 = 335.
			int y = (int) ((ScreenUtils.getScreenWidth() * firstSpot.getColumn() / firstSpot.getRow() - dotMarginTop) * point.getLongitude());
			lp.leftMargin = x;
			lp.topMargin = y;
			dotContainer.addView(labelDot.getRootView(), lp);
		}
	}

	private void loadMatch(int matchId) {
		// This activity serves as both the success and the error listener for the request.
		DjService.getInstance().getCollocationInfo(matchId, this, this);
	}

	@Override
	public void onErrorResponse(VolleyError error) {

	}

	@Override
	public void onResponse(JSONObject resp) {
		int code = JsonUtils.getInt(resp, "code");
		// Only code 10000 counts as success; any other code leaves the screen as first drawn and
		// matchData unchanged.
		if (code == 10000) {
			matchData = ResponseParser.parseActivity(JsonUtils.getJsonObject(resp, "data"));
			populateMatch(matchData, true);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.action_share:
			// Sharing needs the loaded match and its short name, which forms the page URL.
			if (matchData == null || TextUtils.isEmpty(matchData.getShortName())) {
				break;
			}
			String shareMatchUrl = String.format("http://m.sharehome.example/collocation/%s.html", matchData.getShortName());
			// The text for the final channel call starts with the description, or a default tag
			// line when it is empty, followed by the page URL.
			String matchShareText = String.format("%s在@美家 看到这套美美的搭配，好想把图里的通通搬回去呀！你们帮我看看这个怎么样%s", TextUtils.isEmpty(matchData.getDescription()) ? "#和喜欢的一切住在一起#" : matchData.getDescription(), shareMatchUrl);
			// A match without spots is shared without a picture.
			String shareImage = matchData.getSpots().isEmpty() ? "" : matchData.getSpots().get(0).getName();

			// Each channel gets the same URL and first-spot image, and showPopup is called last
			// with the URL.
			SocialShareManager.init(activityContext).shareWeixin(this, "我在「美家」看中了这套美美的搭配，你帮我看看怎么样~", matchData.getCode(), shareImage, shareMatchUrl);
			SocialShareManager.init(activityContext).shareWeixinCircle(this, "我在「美家」看中了这套美美的搭配，你们帮我看看怎么样~", shareImage, shareMatchUrl);
			SocialShareManager.init(activityContext).shareQq(this, "我在「美家」看中了这套美美的搭配，你帮我看看怎么样~", matchData.getCode(), shareImage, shareMatchUrl);
			SocialShareManager.init(activityContext).shareQzone(this, "我在「美家」看中了这套美美的搭配，你帮我看看怎么样~", matchData.getCode(), shareImage, shareMatchUrl);
			SocialShareManager.init(activityContext).shareSina(this, matchShareText, shareImage);
			SocialShareManager.init(activityContext).showPopup(this, shareMatchUrl);
			break;
		default:
			break;
		}
	}
}
