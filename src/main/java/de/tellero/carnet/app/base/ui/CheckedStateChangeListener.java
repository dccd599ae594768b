/*
 * Lets a checkable view ask whether a click may change it, then report it.
 */
package de.tellero.carnet.app.base.ui;

import android.view.View;

public interface CheckedStateChangeListener {

	boolean stateChangeAllowed(View checkableView, boolean enterState);

	void stateChanged(View checkableView, boolean newState);

}
