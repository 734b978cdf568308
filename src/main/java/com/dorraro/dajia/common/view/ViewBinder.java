package com.dorraro.dajia.common.view;

import android.view.View;

/**
 * Creates a view once, then binds model data to it, possibly many times.
 */
public interface ViewBinder<T> {
	/**
	 * Create view in binder
	 */
	View createView();
	/**
	 * Give data of binder to bind the view
	 */
	void bind(T model);
}
