/*
 * Maps the three radio buttons of the edit screen to TuSDK edit actions on
 * ShareEditMultipleFragment. Each check change calls handleAction with the matching action type:
 * adjust, filter or sticker.
 */
package com.dorraro.dajia.view.share;

import android.widget.RadioGroup;

import com.dorraro.dajia.R;

import org.lasque.tusdk.modules.components.edit.TuEditActionType;

class EditActionCheckedListener implements RadioGroup.OnCheckedChangeListener {
    final ShareEditMultipleFragment editFragment;

    EditActionCheckedListener(ShareEditMultipleFragment editFragment) {
        this.editFragment = editFragment;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int id) {
        // Any id other than the three known buttons is ignored, so adding a button to the group
        // needs a new case here.
        switch (id) {
            case R.id.optimize:
                this.editFragment.handleAction(TuEditActionType.TypeAdjust);
                break;
            case R.id.filters:
                this.editFragment.handleAction(TuEditActionType.TypeFilter);
                break;
            case R.id.sticker:
                this.editFragment.handleAction(TuEditActionType.TypeSticker);
                break;
            default:
                break;
        }
    }
}
