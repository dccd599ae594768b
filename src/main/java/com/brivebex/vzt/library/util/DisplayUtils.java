/*
 * Thin wrappers over display metrics, platform dimension resources and the input method manager.
 * getStatusHeight and closeKeyboard only forward to other methods here.
 */
package com.brivebex.vzt.library.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Screen sizes, bar heights and keyboard helpers.
 */
public class DisplayUtils {
    private DisplayUtils() {
    }

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 10dp at density 2.75 gives 27.5
        // + 0.5, truncated to 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Screen height in pixels. */
    public static int getScreenHeight() {
        // Resources.getSystem reports the system's metrics without any context. The overload that
        // takes a context returns width first, despite its name.
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    /** Screen width in pixels. */
    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    /** {width, height} of the screen in pixels. */
    public static int[] getScreenHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new int[]{dm.widthPixels, dm.heightPixels};
    }

    public static int getStatusHeight(Context context) {
        return getStatusBarHeightInPixel(context);
    }

    public static int getStatusBarHeightInPixel(Context context) {
        return getDimen(context, "status_bar_height");
    }

    public static int getNavigationBarHeight(Context context) {
        return getDimen(context, "navigation_bar_height");
    }

    /** Height of the virtual keys: the real display height less the usable height. */
    public static int getBottomStatusHeight(Context context) {
        // Only an activity gives a window manager to ask, so any other context gives 0.
        if (!(context instanceof Activity)) {
            return 0;
        }
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        DisplayMetrics real = new DisplayMetrics();
        display.getRealMetrics(real);
        DisplayMetrics usable = new DisplayMetrics();
        display.getMetrics(usable);
        // Example: a real height of 2340 and a usable height of 2208 give 132; Math.max turns a
        // negative difference into 0.
        return Math.max(0, real.heightPixels - usable.heightPixels);
    }

    /** {width, height} of the whole display, the virtual keys included. */
    public static int[] getHasVirtualKey(Context context) {
        DisplayMetrics real = new DisplayMetrics();
        if (context instanceof Activity) {
            ((Activity) context).getWindowManager().getDefaultDisplay().getRealMetrics(real);
        } else {
            // Without an activity, the context's resource metrics are returned in place of the
            // real display size.
            real = context.getResources().getDisplayMetrics();
        }
        return new int[]{real.widthPixels, real.heightPixels};
    }

    public static void closeKeyboard(Context context, View view) {
        hideKeyboard(context, view);
    }

    /** Hides the keyboard of the activity's focused view. */
    public static void hideKeyboard(Activity activity) {
        if (activity != null) {
            // When no view has focus, getCurrentFocus gives null and the overload below returns
            // without doing anything.
            hideKeyboard(activity, activity.getCurrentFocus());
        }
    }

    public static void hideKeyboard(Context context, View view) {
        if (context == null || view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    private static int getDimen(Context context, String name) {
        Resources res = context.getResources();
        // Looks up the platform's own dimension by name. getIdentifier returns 0 when there is no
        // such resource, and the height is then 0 pixels.
        int id = res.getIdentifier(name, "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
