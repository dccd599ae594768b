package de.tellero.carnet.app.base.ui;

import android.view.View;

/**
 * A listener that allows every change and ignores notifications; subclasses override only the
 * callback they need.
 */
public class CheckedStateChangeAdapter implements CheckedStateChangeListener {
    public boolean stateChangeAllowed(View checkableView, boolean enterState) {
        return true;
    }

    public void stateChanged(View checkableView, boolean newState) {
    }
}
