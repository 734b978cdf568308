/*
 * Switches the view pager to the tab's page, read as an Integer from the clicked TextView's
 * R.id.category_position tag; a missing tag makes the unboxing throw NullPointerException.
 */
package com.dorraro.dajia.view.share;

import android.view.View;
import android.widget.TextView;

import com.dorraro.dajia.R;

class CategoryClickListener2 implements View.OnClickListener {
    final SubjectFragment fragment;

    CategoryClickListener2(SubjectFragment subjectFragment) {
        this.fragment = subjectFragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.viewPager.setCurrentItem(((Integer) ((TextView) v).getTag(R.id.category_position)).intValue());
    }
}
