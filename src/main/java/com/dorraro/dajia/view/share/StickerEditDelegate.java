/*
 * Receives callbacks from the sticker edit fragment that ToolCheckListener builds. It stores the
 * edited bitmap as MarkPictureActivity's originalBitmap and the saved image file as its
 * pictureFile, hides the bar, and records the id of each placed sticker in the activity's
 * stickerInfoList.
 */
package com.dorraro.dajia.view.share;

import org.lasque.tusdk.core.TuSdkResult;
import org.lasque.tusdk.impl.activity.TuFragment;
import org.lasque.tusdk.impl.components.sticker.TuEditStickerFragment;
import org.lasque.tusdk.modules.view.widget.sticker.StickerResult;

class StickerEditDelegate implements TuEditStickerFragment.TuEditStickerFragmentDelegate {

	final ToolCheckListener outer;

	StickerEditDelegate(ToolCheckListener outer) {
		this.outer = outer;
	}

	/**
	 * Errors are ignored and leave the activity's picture state unchanged.
	 */
	@Override
	public void onComponentError(TuFragment fragment, TuSdkResult result,
			Error error) {
	}

	@Override
	public void onTuEditStickerFragmentEdited(TuEditStickerFragment fragment,
			TuSdkResult result) {
		outer.activity.pictureFile = result.imageFile;
		outer.activity.setBarVisible(false);
		// getResults(null) is called again on each loop pass, so the results are read several
		// times in one edit.
		if (fragment.getStickerView().getResults(null) != null) {
			for (int i = 0; i < fragment.getStickerView()
					.getResults(null).size(); i++) {
				StickerResult sRsult = (StickerResult) fragment
						.getStickerView().getResults(null).get(i);
				// Each id is added as a string and nothing clears the list here. Two edits with
				// the same sticker therefore add its id twice.
				outer.activity.stickerInfoList.add("" + sRsult.item.stickerId);
			}
		}

	}

	@Override
	public boolean onTuEditStickerFragmentEditedAsync(
			TuEditStickerFragment fragment, TuSdkResult result) {
		outer.activity.originalBitmap = result.image;
		return false;
	}

}
