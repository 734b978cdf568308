package org.lasque.tusdk.impl.components.filter;

import org.lasque.tusdk.impl.activity.TuFilterResultFragment;

/**
 * Stand-in for TuSDK's TuEditAdjustFragment (org.lasque.tusdk, not served here): the adjust tool
 * (brightness, contrast …); the picture comes back unchanged.
 */
public class TuEditAdjustFragment extends TuFilterResultFragment {
}
