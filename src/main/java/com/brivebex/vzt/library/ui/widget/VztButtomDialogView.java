/*
 * Builds a dialog around a view supplied by the caller and pins its window to the bottom edge, at
 * full screen width and the content's height.
 */
package com.brivebex.vzt.library.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.brivebex.vzt.library.R;

/**
 * A dialog showing the given view across the bottom of the screen; tapping outside closes it.
 */
public class VztButtomDialogView extends Dialog {

    public VztButtomDialogView(Context context, View view) {
        super(context, R.style.vzt_MyRemoteDialog);
        setContentView(view);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            // The changed width, height and gravity take effect on the window through
            // setAttributes.
            window.setAttributes(params);
        }
    }
}
