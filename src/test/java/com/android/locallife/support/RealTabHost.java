package com.android.locallife.support;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Lets the framework's own TabHost run, as on a device: Robolectric's built-in shadow adds the
 * tab indicators to the host instead of its TabWidget, so tabs could not be tapped.
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {

    /** Its tab specs likewise: the framework's own indicators. */
    @Implements(TabHost.TabSpec.class)
    public static class Spec {
    }
}
