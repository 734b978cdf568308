/*
 * Receives callbacks from the adjust fragment that ToolCheckListener builds and writes the results
 * into MarkPictureActivity. The async callback stores the edited bitmap as originalBitmap, and the
 * other callback stores the image file and hides the activity's bar, in the same way as the filter
 * delegate.
 */
package com.dorraro.dajia.view.share;

import org.lasque.tusdk.core.TuSdkResult;
import org.lasque.tusdk.impl.activity.TuFilterResultFragment;
import org.lasque.tusdk.impl.activity.TuFragment;

class FilterResultDelegate implements TuFilterResultFragment.TuFilterResultFragmentDelegate {

	final ToolCheckListener outer;

	FilterResultDelegate(ToolCheckListener outer) {
		this.outer = outer;
	}

	/**
	 * Errors are ignored and no activity state changes.
	 */
	@Override
	public void onComponentError(TuFragment fragment, TuSdkResult result,
			Error error) {
	}

	@Override
	public void onTuFilterResultFragmentEdited(
			TuFilterResultFragment fragment, TuSdkResult result) {
		outer.activity.pictureFile = result.imageFile;
		outer.activity.setBarVisible(false);
	}

	@Override
	public boolean onTuFilterResultFragmentEditedAsync(TuFilterResultFragment fragment,
			TuSdkResult result) {
		// The returned value is always false.
		outer.activity.originalBitmap = result.image;
		return false;
	}

}
