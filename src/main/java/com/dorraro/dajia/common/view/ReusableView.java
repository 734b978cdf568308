package com.dorraro.dajia.common.view;

/**
 * needsNewBinder returning true makes PullListFragment build a new binder instead of reusing this
 * one.
 */
public interface  ReusableView<T> extends ViewBinder<T> {
	public boolean needsNewBinder(T item);
}
