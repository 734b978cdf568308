/*
 * Adapts a single StoryItemView to the list's ReusableView contract. The first bind creates the
 * StoryItemView, after which needsNewBinder returns false and later binds refill the same holder.
 * createView needs bind to have run first, because holder starts out null.
 */
package com.dorraro.dajia.view.share;

import android.content.Context;
import android.view.View;

import com.dorraro.dajia.bean.ContentBase;
import com.dorraro.dajia.common.view.ReusableView;

class ShareItemHolderFactory implements ReusableView<ContentBase> {
	final ShareListFragment2 owner;
	final Context context;
	private StoryItemView holder;

	ShareItemHolderFactory(ShareListFragment2 owner, Context context) {
		this.owner = owner;
		this.context = context;
	}

	@Override
	public boolean needsNewBinder(ContentBase story) {
		return holder == null;
	}

	@Override
	public View createView() {
		return holder.createView();
	}

	@Override
	public void bind(ContentBase story) {
		if (holder == null) {
			holder = new StoryItemView(context);
		}
		holder.bindStory(story);
	}
}
