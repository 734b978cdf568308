package com.dorraro.dajia.common.view;

/**
 * Told by {@link DjHorizontalScrollView} each time its horizontal scroll position changes.
 */
public interface HorizontalScrollListener {
	/**
	 * @param l
	 *            new horizontal scroll origin
	 * @param t
	 *            new vertical scroll origin
	 */
	void onHorizontalScroll(int l, int t);
}
