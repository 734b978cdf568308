/*
 * Click handler for one category chip created by CategoryResponseListener, toggling its selected
 * look and keeping activity.userTags in step with it.
 */
package com.dorraro.dajia.view.share;

import android.view.View;
import android.widget.TextView;

import com.dorraro.dajia.R;

class TagClickListener2 implements View.OnClickListener {
	final CategoryResponseListener parent;
	final TextView tagView;

	TagClickListener2(CategoryResponseListener parent, TextView tagView) {
		this.parent = parent;
		this.tagView = tagView;
	}

	@Override
	public void onClick(View view) {
		// The default tag holds the Boolean selected flag set when the chip was built; tags_id
		// holds the chip's name.
		boolean flag = (Boolean) tagView.getTag();
		String tagName = (String) tagView.getTag(R.id.tags_id);
		if (flag) {
			tagView.setTextColor(parent.activity.getResources().getColor(R.color.grey));
			tagView.setBackgroundResource(R.drawable.rectf_grey);
			tagView.setTag(false);
			// Deselecting removes the name only if present; selecting adds it.
			if (parent.activity.userTags.contains(tagName)) {
				parent.activity.userTags.remove(tagName);
			}
		} else {
			tagView.setTextColor(parent.activity.getResources().getColor(R.color.new_red));
			tagView.setBackgroundResource(R.drawable.rectf_red_hollow);
			tagView.setTag(true);
			parent.activity.userTags.add(tagName);

		}
	}
}
