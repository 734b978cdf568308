/*
 * Opens the liked article or forum thread when a like message's row is tapped. bindMessage
 * installs it on the container only for MSG_LIKE_ARTICLE and MSG_LIKE_FORUM. It first reports a
 * read-flagged message through the owner's submitLike, then builds an action Intent from the
 * owner's message.
 */
package com.dorraro.dajia.view.me;

import android.content.Intent;
import android.view.View;

import com.dorraro.dajia.bean.Article;

class LikedItemClickListener implements View.OnClickListener{

	
	final MessageReplyView owner;
	
	LikedItemClickListener(MessageReplyView owner){
		this.owner = owner;
	}
	@Override
	public void onClick(View v) {
		if (owner.message.isRead()) {
			owner.submitLike(owner.message.getStatus() + "");
			owner.message.setRead(false);
		}
		Intent detail = null;
		switch (owner.message.getType()) {
		case MSG_LIKE_ARTICLE:
			detail = new Intent("com.dorraro.dajia.action.pic_text_detail");
			Article article = new Article();
			// The article id comes from getContent() and its title from getTargetId(), the same
			// mapping MessageReplyView uses for article comment targets.
			article.setId(owner.message.getContent());
			article.setTitle(owner.message.getTargetId());
			detail.putExtra("EXTRA_ARTICLE", article);
			v.getContext().startActivity(detail);
			break;
		case MSG_LIKE_FORUM:
			detail = new Intent("com.dorraro.dajia.action.forum_detail");
			detail.putExtra("EXTRA_FORUM_ID",
					owner.message.getTitle());
			v.getContext().startActivity(detail);
			break;
		default:
			break;
		}
	}

	


	
}
