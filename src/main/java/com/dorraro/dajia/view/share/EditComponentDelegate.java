/*
 * Receives the finish callback of the edit component that MarkPictureActivity holds. It only
 * writes the result and error to the debug log and changes no activity state, so finishing the
 * component has no other effect here.
 */
package com.dorraro.dajia.view.share;

import org.lasque.tusdk.core.TuSdkResult;
import org.lasque.tusdk.core.utils.TLog;
import org.lasque.tusdk.impl.activity.TuFragment;
import org.lasque.tusdk.modules.components.TuSdkComponent;

class EditComponentDelegate implements TuSdkComponent.TuSdkComponentDelegate {

	final MarkPictureActivity activity;

	EditComponentDelegate(MarkPictureActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onComponentFinished(TuSdkResult result, Error error,
			TuFragment lastFragment) {
		TLog.d("onEditMultipleComponentReaded: %s | %s", result, error);

	}
}
