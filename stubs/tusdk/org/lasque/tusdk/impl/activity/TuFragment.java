package org.lasque.tusdk.impl.activity;

import android.support.v4.app.Fragment;

/**
 * Stand-in for TuSDK's TuFragment (org.lasque.tusdk, not served here): the base of its fragments,
 * a plain support Fragment.
 */
public class TuFragment extends Fragment {
}
