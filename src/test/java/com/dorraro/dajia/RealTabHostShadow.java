package com.dorraro.dajia;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Robolectric's own TabHost shadow keeps tabs in a list instead of the TabWidget, which MainActivity
 * reads; these shadows implement nothing, so the framework's real TabHost and TabSpec run.
 */
@Implements(TabHost.class)
public class RealTabHostShadow extends ShadowViewGroup {

    /**
     * This sits beside the TabHost shadow so that TabSpec also runs its own framework code.
     */
    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpecShadow {
    }
}
