/*
 * Logs a Umeng analytics event for opening the comment detail page, but only when the owner's
 * rating targets an article. Ratings with any other target record nothing.
 */
package com.dorraro.dajia.view.me;

import com.umeng.analytics.MobclickAgent;
import com.dorraro.dajia.bean.Comment;

class CommentPageClickRunnable implements Runnable {

	CommentPageClickRunnable(SingleRatingDetailActivity owner){
		this.owner = owner;
	}

	private final SingleRatingDetailActivity owner;

	@Override
	public void run() {
		if (owner.rating.getTarget() == Comment.CommentTarget.ARTICLE) {
			MobclickAgent.onEvent(owner.activityContext, "ARTICLE_COMMENT_DETAIL_PAGE_CLICK");
		}
	}
}
