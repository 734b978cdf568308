package org.lasque.tusdk.impl.components.filter;

import org.lasque.tusdk.core.TuSdkResult;
import org.lasque.tusdk.impl.activity.TuFragment;
import org.lasque.tusdk.impl.activity.TuImageResultFragment;

/**
 * Stand-in for TuSDK's TuEditFilterFragment (org.lasque.tusdk, not served here): the filter tool;
 * the picture comes back unchanged. BottomBar is the host's bar with the complete and cancel
 * buttons, which the edit tools show while on screen.
 */
public class TuEditFilterFragment extends TuImageResultFragment {
    public interface BottomBar {
        void setBarVisible(boolean visible);
    }

    public interface TuEditFilterFragmentDelegate {
        void onComponentError(TuFragment fragment, TuSdkResult result, Error error);

        void onTuEditFilterFragmentEdited(TuEditFilterFragment fragment, TuSdkResult result);

        boolean onTuEditFilterFragmentEditedAsync(TuEditFilterFragment fragment, TuSdkResult result);
    }

    private TuEditFilterFragmentDelegate delegate;

    public void setDelegate(TuEditFilterFragmentDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    protected boolean notifyEditedAsync(TuSdkResult result) {
        return delegate != null && delegate.onTuEditFilterFragmentEditedAsync(this, result);
    }

    @Override
    protected void notifyEdited(TuSdkResult result) {
        if (delegate != null) {
            delegate.onTuEditFilterFragmentEdited(this, result);
        }
    }
}
