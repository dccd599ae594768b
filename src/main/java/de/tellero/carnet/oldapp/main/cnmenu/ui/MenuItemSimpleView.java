/*
 * A menu row with just a text label and a click-enabled flag that starts true and is toggled
 * through public methods.
 */
package de.tellero.carnet.oldapp.main.cnmenu.ui;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MenuItemSimpleView extends LinearLayout {

    protected TextView labelTV;
    protected boolean isClickEventEnabled = true;


    public MenuItemSimpleView(Context context) {
        super(context);
    }

    protected void initLabel(String labelString) {
        labelTV.setText(labelString);
    }

    public void disableClickEvent() {
        this.isClickEventEnabled = false;
    }

    public void enableClickEvent() {
        this.isClickEventEnabled = true;
    }
}
