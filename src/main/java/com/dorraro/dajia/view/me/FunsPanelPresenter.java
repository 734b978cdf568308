/*
 * Adapts a fan list item for a reusable-view list by keeping one lazily built FunsView per
 * presenter and rebinding it to each fan.
 */
package com.dorraro.dajia.view.me;

import android.view.View;

import com.dorraro.dajia.bean.Fan;
import com.dorraro.dajia.common.view.ReusableView;

class FunsPanelPresenter implements ReusableView {
    final FunsActivity owner;

    FunsPanelPresenter(FunsActivity owner) {
        this.owner = owner;
    }
    private FunsView panel;

    @Override
    public boolean needsNewBinder(Object matcher) {
        // A new binder is wanted only while no panel exists; the fan itself is not examined.
        final Fan listItem = (Fan) matcher;
        return checkPanelMissing(listItem);
    }

    @Override
    public void bind(Object matcher) {
        final Fan listItem = (Fan) matcher;
        populatePanel(listItem);
    }

    @Override
    public View createView() {
        // Dereferences panel, so bind must have run once before this is called.
        return this.panel.getView();
    }

    public void populatePanel(Fan listItem) {
        if (this.panel == null) {
            this.panel = new FunsView(this.owner);
        }
        this.panel.bindUser(listItem);
    }

    public boolean checkPanelMissing(Fan listItem) {
        return this.panel == null;
    }
}
