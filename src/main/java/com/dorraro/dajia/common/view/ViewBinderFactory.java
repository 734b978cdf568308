package com.dorraro.dajia.common.view;

import android.content.Context;

/**
 * Factory of {@link ViewBinder}, to create binder who handle the view creating.
 */
public interface ViewBinderFactory<T> {
	/**
	 * Create a {@link ViewBinder} by factory.
	 * 
	 * @param context
	 *            Context of host, used to inflate view in binder
	 * @return The created binder
	 */
	ViewBinder<T> createBinder(Context context);
}
