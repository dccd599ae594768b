/*
 * Callback asked before a checked state flips, then told the new state.
 */
package de.tellero.carnet.oldapp.base.ui;

import android.view.View;

public interface CheckedStateChangeListener {
    boolean stateChangeAllowed(View view, boolean oldState);

    void stateChanged(View view, boolean newState);
}
