/*
 * A menu row with only a text label, plus a click-enabled flag that is on by default and toggled
 * through the public enable and disable methods.
 */
package de.tellero.carnet.app.main.menu.ui;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MenuItemSimpleView extends LinearLayout {

    protected TextView labelTV;

    /**
     * Only stored here; enforcing it is left to click handling elsewhere.
     */
    protected boolean isClickEventEnabled = true;

    public MenuItemSimpleView(Context context) {
        super(context);
    }

    protected void initLabel(String label) {
           labelTV.setText(label);
    }

    public void disableClickEvent() {
        isClickEventEnabled = false;
    }

    public void enableClickEvent() {
        isClickEventEnabled = true;
    }

}
