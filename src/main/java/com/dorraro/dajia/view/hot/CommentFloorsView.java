/*
 * Vertical panel that lists a comment's reply floors under it, separated by dividers, with an
 * optional expand row at the end. showFloors rebuilds every child from the comment's reply list in
 * one of two modes set by setmIsRich. Plain mode shows at most three one-line floors. Rich mode
 * shows every loaded reply with author and time, each floor with its own click handler. onClick
 * opens the comment detail screen in plain mode. In rich mode, where this view is the expand row's
 * listener, it requests more replies, and onResponse merges them into the comment and calls
 * showFloors again.
 */
package com.dorraro.dajia.view.hot;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorraro.dajia.DjService;
import com.dorraro.dajia.JsonUtils;
import com.dorraro.dajia.R;
import com.dorraro.dajia.ResponseParser;
import com.dorraro.dajia.TimeFormatter;
import com.dorraro.dajia.bean.Comment;
import com.dorraro.dajia.bean.ShopBase;
import com.dorraro.dajia.view.ToastUtil;

import java.util.List;

import org.json.JSONObject;

/**
 * 显示楼层
 */
public class CommentFloorsView extends LinearLayout implements View.OnClickListener, Response.ErrorListener, Response.Listener<JSONObject> {
	/**
	 * Last comment given to showFloors; onClick and onResponse both work on it.
	 */
	Comment comment;
	/**
	 * Sent as the count argument of the rich-mode reply request.
	 */
	private int maxPreviewFloors = 2;
	/**
	 * Chooses the layout of every floor and of the expand row; existing children are rebuilt only
	 * on the next showFloors call.
	 */
	private boolean isRich;

	public CommentFloorsView(Context context) {
		super(context);
		init(context);
	}

	public CommentFloorsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public CommentFloorsView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		this.setBackgroundResource(R.drawable.comment_floors_bg);
		this.setOrientation(LinearLayout.VERTICAL);
	}

	public void setmIsRich(boolean isRich) {
		this.isRich = isRich;
	}

	public void showFloors(Comment comment) {
		this.comment = comment;
		List<ShopBase> floorList = comment.getReplies();
		// All children are dropped first, so repeated calls, including the one from onResponse,
		// never stack floors.
		this.removeAllViews();
		if (floorList != null) {
			this.setVisibility(View.VISIBLE);
			int size = floorList.size();
			if (size == 0) {
				this.setVisibility(View.GONE);
			} else {
				this.setVisibility(View.VISIBLE);
				// Rich mode shows all loaded replies and adds the expand row only when the comment
				// reports more replies than are loaded; for example, 5 loaded of 8 gives five
				// floors, four dividers and the row.
				if (isRich) {
					if (size > 0) {
						this.addFloor(floorList.get(0));
					}
					for (int i = 1; i < size; i++) {
						this.addDivider();
						this.addFloor(floorList.get(i));
					}
					if (comment.getReplyCount() > floorList.size()) {
						this.addDivider();
						this.addExpandButton();
					}
				} else {

					// Plain mode caps at three floors and adds the expand row when there is a
					// fourth reply, regardless of getReplyCount; with 5 replies it shows floors 0,
					// 1 and 2, then the row.
					if (size > 0) {
						this.addFloor(floorList.get(0));
					}
					if (size > 1) {
						this.addDivider();
						this.addFloor(floorList.get(1));
					}
					if (size > 2) {
						this.addDivider();
						this.addFloor(floorList.get(2));
					}
					if (size > 3) {
						this.addDivider();
						this.addExpandButton();

					}
				}
			}
		} else {
			this.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		if (!isRich) {
			// The detail screen is started for a result with request code 6, which
			// CommentsActivity handles by swapping in the returned comment; the view's context is
			// cast to Activity for this.
			Intent i = new Intent("com.dorraro.dajia.action.single_rating_detail");
			if (this.comment != null) {
				i.putExtra("EXTRA_RATING_DETAIL", comment);
			}
			((Activity) this.getContext()).startActivityForResult(i, 6);
		} else {
			// The comment's replies are requested with maxPreviewFloors as the count, and this
			// view receives both the success and error callbacks.
			DjService.getInstance().getCommentReplyList(comment.getId(), comment.getTarget(), maxPreviewFloors, this, this);
		}

	}

	@SuppressLint("InflateParams")
	private View createFloorView(ShopBase shopBase) {
		View floor;
		if (!isRich) {
			floor = LayoutInflater.from(this.getContext()).inflate(R.layout.list_item_comment_floor, null);
			TextView commentText = (TextView) floor.findViewById(R.id.comment);
			// A reply with no reply-to id, or whose reply-to id equals its comment id, answers the
			// comment itself and uses the simple string; otherwise the complex string also names
			// the user being answered. Both strings go through Html.fromHtml.
			if (shopBase.getReplyToId() == null || shopBase.getReplyToId().equals(shopBase.getCommentId())) {
				commentText.setText(Html.fromHtml(this.getContext().getResources().getString(R.string.comment_simple, shopBase.getUser().getName(), shopBase.getContent())));
			} else {
				commentText.setText(Html.fromHtml(this.getContext().getResources().getString(R.string.comment_complex, (shopBase.getUser().getName()), shopBase.getReplyToUser().getName(), shopBase.getContent())));
			}
		} else {
			floor = createRichFloorView(shopBase);
		}
		return floor;
	}

	@SuppressLint("InflateParams")
	private View createRichFloorView(ShopBase shopBase) {
		View floor;
		floor = LayoutInflater.from(this.getContext()).inflate(R.layout.list_item_comment_rich_floor, null);
		TextView name = (TextView) floor.findViewById(R.id.commentor);
		TextView content = (TextView) floor.findViewById(R.id.comment);
		TextView time = (TextView) floor.findViewById(R.id.time);

		name.setText(shopBase.getUser().getName());
		time.setText(TimeFormatter.formatDateTime(shopBase.getCreateTime()));
		if (shopBase.getReplyToId() == null || shopBase.getReplyToId().equals(shopBase.getCommentId())) {
			content.setText(shopBase.getContent());
		} else {
			// Rich floors already show the author in their own name view, so the complex string
			// gets an empty first argument and names only the replied-to user.
			content.setText(Html.fromHtml(this.getContext().getResources().getString(R.string.comment_complex, "", shopBase.getReplyToUser().getName(), shopBase.getContent())));
		}
		// Each rich floor handles its own click with that floor's ShopBase.
		floor.setOnClickListener(new CommentReplyClickListener(this, shopBase));
		return floor;
	}

	private void addFloor(ShopBase shopBase) {
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		View floor = this.createFloorView(shopBase);
		this.addView(floor, lp);
	}

	private void addDivider() {
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, this.getResources().getDimensionPixelSize(R.dimen.divider_height));
		View divider = new View(this.getContext());
		divider.setBackgroundResource(R.color.divider);
		this.addView(divider, lp);
	}

	@SuppressLint("InflateParams")
	private void addExpandButton() {
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, this.getResources().getDimensionPixelSize(R.dimen.list_item_comment_floor_expand));
		View ExpandButton;
		// Only the rich expand row gets a click listener here; the plain one is inflated without
		// one.
		if (!isRich) {
			ExpandButton = LayoutInflater.from(this.getContext()).inflate(R.layout.list_item_comment_floor_more, null);
		} else {
			ExpandButton = LayoutInflater.from(this.getContext()).inflate(R.layout.list_item_comment_floor_expand, null);
			ExpandButton.setOnClickListener(this);
		}
		lp.gravity = Gravity.CENTER;
		this.addView(ExpandButton, lp);
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		ToastUtil.getInstance().showShort(R.string.network_error);
	}

	@Override
	public void onResponse(JSONObject response) {
		// 10000 is the success code; any other code shows the network-error toast, while a success
		// without a data object changes nothing.
		int code = JsonUtils.getInt(response, "code");
		if (code == 10000) {
			JSONObject data = JsonUtils.getJsonObject(response, "data");
			if (data != null) {
				// Fetched replies are filled into the comment's existing reply list, and the panel
				// is then rebuilt from that same list.
				ResponseParser.fillReplies(this.comment.getReplies(), JsonUtils.getJsonArray(data, "reply_list"));
				this.showFloors(comment);
			}
		} else {
			ToastUtil.getInstance().showShort(R.string.network_error);
		}

	}

}
