/*
 * Lists all comments of an article passed in the intent, paging them through a GeneralListFragment
 * for which this activity is listener, item factory and request callback. refresh requests page 1
 * and loadMore the page after currentPage. onResponse replaces the list on page 1, appends on
 * later pages, and records the page it received. Writing a comment needs a stored user id,
 * otherwise the login screen opens. Results from the write, detail and floor-reply screens
 * (request codes 4, 6 and 5) either reload the list or patch single items in the adapter. Back
 * returns the total comment count to the caller.
 */
package com.dorraro.dajia.view.hot;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;
import com.dorraro.dajia.AppSettings;
import com.dorraro.dajia.DjService;
import com.dorraro.dajia.JsonUtils;
import com.dorraro.dajia.R;
import com.dorraro.dajia.ResponseParser;
import com.dorraro.dajia.bean.Article;
import com.dorraro.dajia.bean.Comment;
import com.dorraro.dajia.bean.CommentForm;
import com.dorraro.dajia.bean.CommentPage;
import com.dorraro.dajia.bean.ShopBase;
import com.dorraro.dajia.common.view.BaseActionBarActivity;
import com.dorraro.dajia.common.view.GeneralListFragment;
import com.dorraro.dajia.common.view.ViewBinder;
import com.dorraro.dajia.view.ToastUtil;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 所有评论
 */
public class CommentsActivity extends BaseActionBarActivity implements View.OnClickListener, Response.ErrorListener,
		Response.Listener<JSONObject>, GeneralListFragment.GeneralListListener {
	/**
	 * Article from EXTRA_ARTICLE; its id is dereferenced in onClick, loadMore and refresh.
	 */
	private Article article;
	private GeneralListFragment commentListFragment;
	/**
	 * Latest parsed page; it stays null until the first successful response, which onBackPressed
	 * reports as an empty count.
	 */
	private CommentPage commentPage;
	/**
	 * Page number of the last loaded page; loadMore asks for currentPage + 1, so after pages 1 and
	 * 2 it requests 3.
	 */
	private int currentPage = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setTitle(R.string.all_comments);
		this.setContentView(R.layout.comments_activity);

		article = (Article) this.getIntent().getSerializableExtra("EXTRA_ARTICLE");
		commentListFragment = (GeneralListFragment) this.getSupportFragmentManager().findFragmentById(R.id.comment_list);
		// Routes the fragment's refresh, loadMore and createHolder calls to this activity.
		commentListFragment.setListener((GeneralListFragment.GeneralListListener) this);
		commentListFragment.getListView().setBackgroundResource(R.color.white);

		View inputComment = this.findViewById(R.id.input_comment);
		inputComment.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.input_comment:
			String userId = AppSettings.getString("SETTING_USER_ID");
			// An empty or missing stored user id counts as logged out.
			if (TextUtils.isEmpty(userId)) {
				// 未登录，跳到登录界面
				intent = new Intent("com.dorraro.dajia.action.login");
				startActivity(intent);
			} else {
				// 跳到写评论的界面
				intent = new Intent("com.dorraro.dajia.action.write_comment");
				// The form targets this article with type "article"; request code 4 brings the
				// result back to onActivityResult.
				CommentForm commentForm = new CommentForm();
				commentForm.setType("article");
				commentForm.setTargetId(article.getId());
				intent.putExtra("EXTRA_COMMENT_TITLE", this.getString(R.string.comment_bar_input));
				intent.putExtra("EXTRA_COMMENT_FORM", commentForm);
				startActivityForResult(intent, 4);
				// Zero animation resources open the write screen without a transition.
				overridePendingTransition(0, 0);
			}
			break;

		default:
			break;
		}

	}

	@Override
	protected void onStop() {
		super.onStop();
		// Each time the screen stops, the stored SETTING_MEMORY_TEXT value is reset to an empty
		// string.
		AppSettings.putString2("SETTING_MEMORY_TEXT", "");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			// A new comment reloads the list from page 1 instead of being inserted locally.
			if (requestCode == 4) {// 写评论成功
				this.refresh();
			} else if (requestCode == 6) {// 评论详情返回
				Comment commentsss = (Comment) data.getSerializableExtra("EXTRA_COMMENT_CONTENT");
				if (commentsss != null) {
					// Every adapter item is cast to Comment; the first one whose id matches is
					// replaced at the same index, so its position is kept.
					ArrayList<Object> threadList = this.commentListFragment.getAdapter().getItems();
					int size = threadList.size();
					for (int i = 0; i < size; i++) {
						Comment comment = (Comment) threadList.get(i);
						if (comment.getId().equals(commentsss.getId())) {
							threadList.remove(i);
							threadList.add(i, commentsss);
							break;
						}
					}
					this.commentListFragment.getAdapter().notifyDataSetChanged();
				}

			} else if (requestCode == 5) {// 回复楼层
				ShopBase floor = (ShopBase) data.getSerializableExtra("EXTRA_COMMENT_CONTENT");
				if (floor != null) {
					ArrayList<Object> threadList = this.commentListFragment.getAdapter().getItems();
					int size = threadList.size();
					for (int i = 0; i < size; i++) {
						Comment comment = (Comment) threadList.get(i);
						if (comment.getId().equals(floor.getCommentId())) {
							// The new floor is inserted at the front of the matching comment's
							// replies, so it becomes the first floor on redraw; with no match
							// nothing changes, but the adapter is still notified.
							comment.getReplies().add(0, floor);
							break;
						}
					}

					commentListFragment.getAdapter().notifyDataSetChanged();
				}
			}
		}
	}

	@Override
	public void onBackPressed() {
		Intent data = new Intent();
		// The count is sent as a string: "" before any page has loaded, or "12" after a page
		// reporting 12 comments.
		if (commentPage == null) {
			data.putExtra("EXTRA_COMMENT_COUNT", "");
		} else {
			data.putExtra("EXTRA_COMMENT_COUNT", "" + commentPage.getTotalCount());
		}
		this.setResult(Activity.RESULT_OK, data);
		super.onBackPressed();
	}

	@Override
	public ViewBinder<Object> createHolder(Context context) {
		// Each list row is bound by a CommentItemFactory created with this activity.
		return new CommentItemFactory(this);
	}

	@Override
	public void loadMore() {
		String userId = AppSettings.getString("SETTING_USER_ID");
		String token = AppSettings.getString("SETTING_USER_TOKEN");
		// Both requests send the stored user id and token together with the article id.
		DjService.getInstance().getArticleComments(userId, token, article.getId(), currentPage + 1, this, this);
	}

	@Override
	public void refresh() {
		String userId = AppSettings.getString("SETTING_USER_ID");
		String token = AppSettings.getString("SETTING_USER_TOKEN");
		DjService.getInstance().getArticleComments(userId, token, article.getId(), 1, this, this);
	}

	@Override
	public void onResponse(JSONObject response) {
		int code = JsonUtils.getInt(response, "code");
		if (code == 10000) {
			JSONObject data = JsonUtils.getJsonObject(response, "data");
			commentPage = ResponseParser.parseComments(data);
			// A null page leaves the list and currentPage untouched.
			if (commentPage != null) {
				commentListFragment.updateFooter(commentPage.getPage(), commentPage.getTotalPages());
				// Page 1 replaces all items, or shows the empty state when the total is 0; later
				// pages are appended.
				if (commentPage.getPage() == 1) {
					if (commentPage.getTotalCount() == 0) {
						commentListFragment.showNoData();
					} else {
						commentListFragment.setItems(commentPage.getComments().toArray());
					}
				} else {
					commentListFragment.appendItems(commentPage.getComments().toArray());
				}
				currentPage = commentPage.getPage();
				commentListFragment.retryLoad(true);
			}
		} else {
			// On a non-success code, the server's msg text is shown as the toast.
			String message = JsonUtils.getString(response, "msg");
			ToastUtil.getInstance().showShort(message);
		}
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// A network failure marks loading as failed and ends the refresh state before the toast.
		commentListFragment.showLoadFailed();
		commentListFragment.finishRefresh();
		ToastUtil.getInstance().showShort(R.string.network_error);
	}
	
	@Override
	public void onResume() {
		MobclickAgent.onPageStart("所有评论页");
		super.onResume();
	}

	@Override
	public void onPause() {
		MobclickAgent.onPageEnd("所有评论页");
		super.onPause();
	}
}
