package org.lasque.tusdk.impl.components;

import android.app.Activity;

import org.lasque.tusdk.modules.components.TuSdkComponent;

/**
 * Stand-in for TuSDK's TuEditMultipleComponent (org.lasque.tusdk, not served here): the photo
 * editing component and its options.
 */
public class TuEditMultipleComponent extends TuSdkComponent {
    private final Activity activity;
    private final TuEditMultipleComponentOption componentOption = new TuEditMultipleComponentOption();

    public TuEditMultipleComponent(Activity activity, TuSdkComponentDelegate delegate) {
        super(delegate);
        this.activity = activity;
    }

    public TuEditMultipleComponentOption componentOption() {
        return componentOption;
    }
}
