/*
 * Creates VztBaseDialog instances: each overload constructs one for the given context, optionally
 * with a style, and returns the result of config for the layout and, in the longest form, alpha,
 * gravity, size and cancel flag.
 */
package com.brivebex.vzt.library.util;

import android.content.Context;

import com.brivebex.vzt.library.ui.widget.VztBaseDialog;

/**
 * Dialog
 *
 */

public class ShowDialog {
    public static VztBaseDialog showDialog(Context context, int layoutId, float alpha, int gravity, int width, int height,boolean cancel) {
        return new VztBaseDialog(context).config(layoutId,alpha,gravity,width,height,cancel);
    }

    public static VztBaseDialog showDialog(Context context, int layoutId) {
        return new VztBaseDialog(context).config(layoutId);
    }

    public static VztBaseDialog showDialog(Context context, int layoutId, int dialogStyle) {
        return new VztBaseDialog(context, dialogStyle).config(layoutId);

    }


}
