package com.dorraro.dajia.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * HorizontalScrollView that reports its scroll position to a {@link HorizontalScrollListener}, so
 * the tab bars can show or hide their edge masks.
 */
public class DjHorizontalScrollView extends HorizontalScrollView {

	private HorizontalScrollListener scrollListener;

	public DjHorizontalScrollView(Context context) {
		super(context);
	}

	public DjHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DjHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setOnScrollListener(HorizontalScrollListener listener) {
		// null stops the reports.
		this.scrollListener = listener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (scrollListener != null) {
			// Only the new offsets are passed on. This runs on every scroll change, including each
			// step of a fling, so the listener should be light.
			scrollListener.onHorizontalScroll(l, t);
		}
	}
}
