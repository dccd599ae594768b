/*
 * Default listener that allows every change and ignores notifications, so subclasses override only
 * what they need.
 */
package de.tellero.carnet.oldapp.base.ui;

import android.view.View;

public class CheckedStateChangeAdapter implements CheckedStateChangeListener {
    @Override
    public boolean stateChangeAllowed(View view, boolean oldState) {
        return true;
    }

    @Override
    public void stateChanged(View view, boolean newState) {

    }

}
