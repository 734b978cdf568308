package org.lasque.tusdk.impl.activity;

import org.lasque.tusdk.core.TuSdkResult;

/**
 * Stand-in for TuSDK's TuFilterResultFragment (org.lasque.tusdk, not served here): an edit tool
 * that hands its result to a TuFilterResultFragmentDelegate.
 */
public class TuFilterResultFragment extends TuImageResultFragment {
    public interface TuFilterResultFragmentDelegate {
        void onComponentError(TuFragment fragment, TuSdkResult result, Error error);

        void onTuFilterResultFragmentEdited(TuFilterResultFragment fragment, TuSdkResult result);

        boolean onTuFilterResultFragmentEditedAsync(TuFilterResultFragment fragment, TuSdkResult result);
    }

    private TuFilterResultFragmentDelegate delegate;

    public void setDelegate(TuFilterResultFragmentDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    protected boolean notifyEditedAsync(TuSdkResult result) {
        return delegate != null && delegate.onTuFilterResultFragmentEditedAsync(this, result);
    }

    @Override
    protected void notifyEdited(TuSdkResult result) {
        if (delegate != null) {
            delegate.onTuFilterResultFragmentEdited(this, result);
        }
    }
}
