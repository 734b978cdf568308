/*
 * Handles a tap that closes the collection tips. It saves SETTING_COLLECTION_TIPS as false, then
 * casts the fragment's activity to CollectActivity and asks it to rebuild its fragments.
 */
package com.dorraro.dajia.view.me;

import android.view.View;

import com.dorraro.dajia.AppSettings;

/**
 * 点击关闭提示
 *
 */
class CollectTipsClickListener implements View.OnClickListener {
    final CollectFragment fragment;

    CollectTipsClickListener(final CollectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        AppSettings.putBoolean2("SETTING_COLLECTION_TIPS", false);
        ((CollectActivity) fragment.getActivity()).refreshFragments();
    }
}
