/*
 * Receives callbacks from the filter edit fragment that ToolCheckListener builds, and writes the
 * edit results back into MarkPictureActivity. The async callback stores the edited bitmap as the
 * activity's originalBitmap. The other callback stores the saved image file and hides the
 * activity's bar.
 */
package com.dorraro.dajia.view.share;

import org.lasque.tusdk.core.TuSdkResult;
import org.lasque.tusdk.impl.activity.TuFragment;
import org.lasque.tusdk.impl.components.filter.TuEditFilterFragment;

class FilterEditDelegate implements TuEditFilterFragment.TuEditFilterFragmentDelegate {

	final ToolCheckListener outer;

	FilterEditDelegate(ToolCheckListener outer) {
		this.outer = outer;
	}

	/**
	 * Errors are ignored, so the activity's picture state stays as it was.
	 */
	@Override
	public void onComponentError(TuFragment fragment, TuSdkResult result,
			Error error) {
	}

	@Override
	public void onTuEditFilterFragmentEdited(
			TuEditFilterFragment fragment, TuSdkResult result) {
		outer.activity.pictureFile = result.imageFile;
		outer.activity.setBarVisible(false);
	}

	@Override
	public boolean onTuEditFilterFragmentEditedAsync(TuEditFilterFragment fragment,
			TuSdkResult result) {
		// Later tool fragments are handed originalBitmap when they are switched in, so each edit
		// builds on this result.
		outer.activity.originalBitmap = result.image;
		return false;
	}
}
