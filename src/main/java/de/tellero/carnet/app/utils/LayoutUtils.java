/*
 * Converts between density-independent pixels and screen pixels using the display density, and
 * reads the system status bar height in pixels.
 */
package de.tellero.carnet.app.utils;

import android.content.Context;
import android.util.DisplayMetrics;

public class LayoutUtils {

    public static float convertDPToPixel(Context context, float dp) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Scales by densityDpi over DENSITY_DEFAULT (160). At 480 dpi the factor is 3, so 16 dp
        // gives 48 px.
        return dp * (metrics.densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT);
    }

    public static float convertPixelsToDp(Context context, float px) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return px / (metrics.densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT);
    }

    public static int getStatusBarHeightInPixel(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when no such resource exists, so the height falls back to 0.
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }
}
