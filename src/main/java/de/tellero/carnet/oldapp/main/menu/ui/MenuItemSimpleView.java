/*
 * A menu row with a single label and a click-enabled flag.
 */
package de.tellero.carnet.oldapp.main.menu.ui;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MenuItemSimpleView extends LinearLayout {

    protected TextView labelTV;

    /**
     * Starts true and is changed by disableClickEvent and enableClickEvent.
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
