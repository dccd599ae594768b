/*
 * Converts between dp and pixels using the context's display metrics, and looks up the status bar
 * height among the platform's dimension resources.
 */
package de.tellero.carnet.oldapp.utils;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;

/**
 * Conversions between density-independent pixels and pixels.
 */
public class LayoutUtils {

    private LayoutUtils() {
    }

    public static float convertDPToPixel(Context context, float dp) {
        // applyDimension multiplies by the display density, e.g. 16 dp at density 2.0 gives 32 px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static float convertPixelsToDp(Context context, float px) {
        // This is the inverse, e.g. 32 px at density 2.0 gives 16 dp.
        return px / context.getResources().getDisplayMetrics().density;
    }

    /**
     * Height of the system status bar, 0 when the platform names none.
     */
    public static int getStatusBarHeightInPixel(Activity activity) {
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? activity.getResources().getDimensionPixelSize(resourceId) : 0;
    }
}
