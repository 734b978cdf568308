package org.lasque.tusdk.modules.components;

import org.lasque.tusdk.core.TuSdkResult;
import org.lasque.tusdk.impl.activity.TuFragment;

/**
 * Stand-in for TuSDK's TuSdkComponent (org.lasque.tusdk, not served here): a component and the
 * delegate told when it finishes.
 */
public abstract class TuSdkComponent {
    public interface TuSdkComponentDelegate {
        void onComponentFinished(TuSdkResult result, Error error, TuFragment lastFragment);
    }

    protected final TuSdkComponentDelegate delegate;

    protected TuSdkComponent(TuSdkComponentDelegate delegate) {
        this.delegate = delegate;
    }
}
