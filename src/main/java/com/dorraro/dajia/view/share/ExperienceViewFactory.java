/*
 * Supplies rows for the experience list by keeping a single StoryItemView. It is created on the
 * first bind and reused for every later entity.
 */
package com.dorraro.dajia.view.share;

import android.content.Context;
import android.view.View;

import com.dorraro.dajia.bean.ContentBase;
import com.dorraro.dajia.common.view.ReusableView;

class ExperienceViewFactory implements ReusableView<ContentBase> {
	final ExperienceListFragment fragment;
	final Context context;
	private StoryItemView itemView;
	
	ExperienceViewFactory(ExperienceListFragment fragment, Context context) {
		this.fragment = fragment;
		this.context = context;
	}
	
	@Override
	public boolean needsNewBinder(ContentBase entity) {
		// True only until the first bind has created the item view.
		return this.itemView == null;
	}

	@Override
	public View createView() {
		// Relies on bind having run at least once, since itemView is created there.
		return itemView.createView();
	}

	@Override
	public void bind(ContentBase entity) {
		if (this.itemView == null) {
			this.itemView = new StoryItemView(this.context, true);
		}

		this.itemView.bindStory(entity);

	}
}
