/*
 * Wraps a ForumItemView, with its footer hidden, as a reusable row for the user's forum lists.
 * bind creates that view lazily, so needsNewBinder is true only until the first bind, and
 * createView works only after bind has run.
 */
package com.dorraro.dajia.view.me;

import android.view.View;

import com.dorraro.dajia.bean.Forum;
import com.dorraro.dajia.common.view.ReusableView;
import com.dorraro.dajia.view.forum.ForumItemView;

class MyForumItemHolder implements ReusableView<Object> {

	private ForumItemView forumView;
	
	final MyForumListLoader owner;
	
	MyForumItemHolder(MyForumListLoader owner){
		this.owner = owner;
		
	}
	
	@Override
	public View createView() {
		return forumView.createView();
	}

	@Override
	public void bind(Object data) {
		if(forumView == null){
			forumView = new ForumItemView(owner.owner.getActivity());
			forumView.hideFooter();
		}
		
		forumView.bindForum((Forum)data);
	}

	@Override
	public boolean needsNewBinder(Object data) {
		return forumView == null;
	}

}
