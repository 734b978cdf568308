/*
 * List row for a comment with its article and an optional reply. The constructor inflates the row
 * and caches its views. bindData shows the signed-in user's avatar, or a default avatar URL when
 * that is empty, along with the commented article's title, the comment time and text, and the
 * reply block when the item has a reply. Only the article title is clickable, and it opens the
 * picture-text detail screen for that article.
 */
package com.dorraro.dajia.view.hot;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.dorraro.dajia.DjService;
import com.dorraro.dajia.R;
import com.dorraro.dajia.ResponseParser;
import com.dorraro.dajia.TimeFormatter;
import com.dorraro.dajia.bean.ContentItem;
import com.dorraro.dajia.bean.UserInfo2;
import com.dorraro.dajia.common.view.ViewBinder;

public class MyCommentItem implements View.OnClickListener, ViewBinder {

	private Context context;
	private ContentItem contentItem;
	private View itemView;
	private NetworkImageView authorAvatar;
	private TextView articleTitleView;
	private TextView timeView;
	private TextView commentView;
	private TextView recommenterUserView;
	private TextView recommenterContextView;
	private View recommenterInfoView;

	@SuppressLint("InflateParams")
	public MyCommentItem(Context context) {
		this.context = context;
		// Inflated with a null parent, so root layout params apply only once a list attaches the
		// row.
		itemView = LayoutInflater.from(context).inflate(
				R.layout.list_item_mycomment, null);
		authorAvatar = (NetworkImageView) itemView
				.findViewById(R.id.author_avatar);
		articleTitleView = (TextView) itemView.findViewById(R.id.article_title);
		timeView = (TextView) itemView.findViewById(R.id.time);
		commentView = (TextView) itemView.findViewById(R.id.comment);
		recommenterInfoView = itemView.findViewById(R.id.recommentor_info);
		recommenterUserView = (TextView) itemView
				.findViewById(R.id.recommentor_user);
		recommenterContextView = (TextView) itemView
				.findViewById(R.id.recommentor_context);

		articleTitleView.setOnClickListener(this);
	}

	@Override
	public void bind(Object data) {
		ContentItem contentItem = (ContentItem) data;
		this.bindData(contentItem);
	}

	@Override
	public View createView() {
		return itemView;
	}

	public void bindData(ContentItem contentItem) {
		this.contentItem = contentItem;
		// The avatar is taken from the signed-in user for every row, not from the content item.
		UserInfo2 userInfo = ResponseParser.currentUser();
		if (!TextUtils.isEmpty(userInfo.getAvatar())) {
			authorAvatar.setImageUrl(userInfo.getAvatar(),
					DjService.getImageLoader());
		} else {
			authorAvatar.setImageUrl(
					"http://static.api.shop.example/default_avatar.png",
					DjService.getImageLoader());
		}

		articleTitleView.setText(contentItem.getArticle().getTitle());
		timeView.setText(TimeFormatter.formatDateTime(contentItem
				.getTime()));
		// A null reply hides the block. A present reply must carry a user, because its nickname is
		// read without a check.
		if (this.contentItem.getReply() == null) {
			recommenterInfoView.setVisibility(View.GONE);
		} else {
			recommenterInfoView.setVisibility(View.VISIBLE);
			recommenterUserView.setText(contentItem.getReply().getUser()
					.getNickname());
			recommenterContextView.setText(contentItem.getReply()
					.getContent());
		}
		commentView.setText(contentItem.getContent());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The title is the only view given this listener, so any other id falls to the empty
		// default.
		case R.id.article_title:
			Intent intent = new Intent("com.dorraro.dajia.action.pic_text_detail");
			// Sends the article of the item bound most recently.
			intent.putExtra("EXTRA_ARTICLE", contentItem.getArticle());
			context.startActivity(intent);
			break;
		default:
			break;
		}
	}

}
