package com.brivebex.vzt.library.util;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.brivebex.vzt.library.base.MyApplication;

/**
 * Keyboard helper without a view at hand.
 */
public class KeyUtil {
    private KeyUtil() {
    }

    /** Hides the soft keyboard if it is showing. */
    public static void hintKbOne() {
        Context context = MyApplication.getContext();
        if (context == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && imm.isActive()) {
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
