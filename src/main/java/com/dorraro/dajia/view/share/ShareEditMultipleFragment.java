/*
 * Extends the TuSDK multiple-edit fragment with its own layout. It also wires that layout's radio
 * group to EditActionCheckedListener, so each button switches the edit action.
 */
package com.dorraro.dajia.view.share;

import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.dorraro.dajia.R;

import org.lasque.tusdk.impl.components.edit.TuEditMultipleFragment;

public class ShareEditMultipleFragment extends TuEditMultipleFragment {
    /**
     * Static layout id for this fragment.
     */
    public static int getLayoutId() {
        return R.layout.dj_tusdk_impl_component_edit_multiple_fragment;
    }

    @Override
    protected void loadView(ViewGroup viewGroup) {
        // The base class loads its view first; the radio group is looked up and wired only after
        // that.
        super.loadView(viewGroup);
        RadioGroup radioGroup = (RadioGroup) viewGroup.findViewById(R.id.radioGroup);
        radioGroup.setOnCheckedChangeListener(new EditActionCheckedListener(this));
    }
}
