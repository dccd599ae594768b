/*
 * Shows a short toast from a string or a string resource id.
 */
package com.brivebex.vzt.library.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts.
 */
public class ToastUtil {
    private ToastUtil() {
    }

    public static void show(Context context, String text) {
        // A null context skips the toast instead of failing inside makeText.
        if (context == null) {
            return;
        }
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void show(Context context, int resId) {
        if (context == null) {
            return;
        }
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }
}
