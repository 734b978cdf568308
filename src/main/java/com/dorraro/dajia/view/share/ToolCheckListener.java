/*
 * Switches MarkPictureActivity's editing tool when a radio button is checked. On every change it
 * finds the filter, sticker and adjust fragments by tag. Any that is missing is created from the
 * activity's edit component and linked to the activity as its bar, with a delegate that writes
 * results back into the activity. The checked id then either removes the current tool fragment or
 * puts the chosen one into fragment_container, after handing it the latest originalBitmap.
 */
package com.dorraro.dajia.view.share;

import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import com.dorraro.dajia.R;

import org.lasque.tusdk.impl.components.filter.TuEditAdjustFragment;
import org.lasque.tusdk.impl.components.filter.TuEditFilterFragment;
import org.lasque.tusdk.impl.components.sticker.TuEditStickerFragment;

class ToolCheckListener implements RadioGroup.OnCheckedChangeListener {

	final MarkPictureActivity activity;

	ToolCheckListener(MarkPictureActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		FragmentTransaction ft = activity.getSupportFragmentManager()
				.beginTransaction();
		// A fragment is found by tag only after it has been placed with replace. Until then a new
		// instance is built on each change.
		TuEditFilterFragment filter = ((TuEditFilterFragment) activity
				.getSupportFragmentManager().findFragmentByTag(
						"TAG_FILTER"));
		if (filter == null) {
			filter = activity.editComponent.componentOption()
					.editFilterOption().fragment();
			filter.setBar(activity);
			filter.setImage(activity.originalBitmap);
			filter.setDelegate(new FilterEditDelegate(this));
		}

		TuEditStickerFragment sticker = ((TuEditStickerFragment) activity
				.getSupportFragmentManager().findFragmentByTag(
						"TAG_STICKER"));
		if (sticker == null) {
			sticker = activity.editComponent.componentOption()
					.editStickerOption().fragment();
			sticker.setBar(activity);
			sticker.setDelegate(new StickerEditDelegate(this));
		}

		TuEditAdjustFragment adjust = ((TuEditAdjustFragment) activity
				.getSupportFragmentManager().findFragmentByTag(
						"TAG_ADJUST"));
		if (adjust == null) {
			adjust = activity.editComponent.componentOption()
					.editAdjustOption().fragment();
			adjust.setBar(activity);
			adjust.setImage(activity.originalBitmap);
			adjust.setDelegate(new FilterResultDelegate(this));
		}

		// Each case commits the one transaction opened above. An id not listed here leaves it
		// uncommitted.
		switch (checkedId) {
		case R.id.add_labels:
			// currentFragment is not cleared here, so it still points to the removed fragment.
			ft.remove(activity.currentFragment).commit();
			break;

		case R.id.filters:
			// The image is set again each time because a previous tool may have replaced
			// originalBitmap through its delegate.
			filter.setImage(activity.originalBitmap);
			ft.replace(R.id.fragment_container, filter, "TAG_FILTER")
					.commit();
			// Recorded so that the add_labels case knows which fragment to remove.
			activity.currentFragment = filter;
			break;

		case R.id.sticker:
			sticker.setImage(activity.originalBitmap);
			ft.replace(R.id.fragment_container, sticker, "TAG_STICKER")
					.commit();
			activity.currentFragment = sticker;
			break;

		case R.id.optimize:
			adjust.setImage(activity.originalBitmap);
			ft.replace(R.id.fragment_container, adjust, "TAG_ADJUST")
					.commit();
			activity.currentFragment = adjust;
			break;
		}

	}

}
