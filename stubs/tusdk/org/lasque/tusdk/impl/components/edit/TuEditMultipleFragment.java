package org.lasque.tusdk.impl.components.edit;

import android.view.ViewGroup;

import org.lasque.tusdk.impl.activity.TuFragment;
import org.lasque.tusdk.modules.components.edit.TuEditActionType;

/**
 * Stand-in for TuSDK's TuEditMultipleFragment (org.lasque.tusdk, not served here): the editing
 * screen that offers the edit tools. The stand-in has no tools of its own to switch to.
 */
public class TuEditMultipleFragment extends TuFragment {
    /**
     * Called with the screen's root view once it is inflated.
     */
    protected void loadView(ViewGroup viewGroup) {
    }

    public void handleAction(TuEditActionType action) {
    }
}
