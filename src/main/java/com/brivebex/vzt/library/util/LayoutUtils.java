/*
 * Converts between dp and pixels using the context's display density, and reads the platform
 * status bar height, which is 0 when that resource is absent.
 */
package com.brivebex.vzt.library.util;

import android.content.Context;
import android.util.TypedValue;

/**
 * Conversions between dp and pixels, and the status bar height.
 */
public class LayoutUtils {
    private LayoutUtils() {
    }

    public static int convertDPToPixel(Context context, float dp) {
        // Math.round rounds to the nearest pixel: 10dp at density 2.625 is 26.25, which gives 26.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }

    public static float convertPixelsToDp(Context context, float px) {
        // The inverse is not rounded: 27px at density 2.75 gives about 9.82dp.
        return px / context.getResources().getDisplayMetrics().density;
    }

    public static int getStatusBarHeightInPixel(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }
}
