package com.qualatra.vw;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Lets TabHost and its tab specs run as on a device: Robolectric's own TabHost shadow keeps tabs in
 * a list of its own and adds no indicator views to the TabWidget, which the navigate screen styles
 * by position.
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {

    /** The tab spec as on a device. */
    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }
}
