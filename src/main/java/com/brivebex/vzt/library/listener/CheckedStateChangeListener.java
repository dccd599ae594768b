/*
 * Callbacks for a view's checked state: a boolean verdict, then notification.
 */
package com.brivebex.vzt.library.listener;

import android.view.View;

public interface CheckedStateChangeListener {
    boolean stateChangeAllowed(View buttonView, boolean isChecked);

    void stateChanged(View buttonView, boolean isChecked);
}
