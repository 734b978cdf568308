/*
 * Slide caption holder that inflates its layout lazily, so createView and bindTitle work in either
 * order.
 */
package com.dorraro.dajia.view.hot;

import android.view.View;
import android.widget.TextView;

import com.dorraro.dajia.R;
import com.dorraro.dajia.bean.ArticleSlide;
import com.dorraro.dajia.common.view.ViewBinder;

class SlideDescViewHolder implements ViewBinder {

	final HotFragment owner;

	SlideDescViewHolder(HotFragment owner) {
		this.owner = owner;
	}

	@Override
	public void bind(Object data) {
		bindTitle((ArticleSlide) data);
	}

	@Override
	public View createView() {
		inflateView();
		return view;
	}

	private View view;

	private TextView titleView;

	public void bindTitle(ArticleSlide item) {
		inflateView();
		if (titleView != null) {
			titleView.setText(item.getTitle());
		}
	}

	private void inflateView() {
		// If inflateLayout returns null, view stays null, the title is skipped, and inflation is
		// tried again on the next call.
		if (view == null) {
			this.view = owner.inflateLayout(R.layout.article_slide_des_item);
			if (view != null) {
				titleView = (TextView) view.findViewById(R.id.title);
			}
		}
	}
}
