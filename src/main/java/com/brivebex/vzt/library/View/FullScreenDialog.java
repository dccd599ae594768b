/*
 * Builds a dialog in the full-screen style from a layout resource, stretches its window to the
 * screen and passes the inflated root to a subclass hook.
 */
package com.brivebex.vzt.library.View;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.brivebex.vzt.library.R;

/**
 * A dialog filling the screen with the given layout; subclasses look up their views in findView.
 */
public abstract class FullScreenDialog extends Dialog {

    public FullScreenDialog(Context context, int layoutId) {
        super(context, R.style.fullscren_dialog);
        // With a null parent, the layout params of the layout's root are not applied, so the
        // window size set below decides the dialog's size.
        View view = LayoutInflater.from(context).inflate(layoutId, null);
        setContentView(view);
        Window window = getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        // findView runs inside this constructor, before a subclass's own field initializers have
        // run, so those fields are still unset there.
        findView(view);
    }

    protected abstract void findView(View view);
}
