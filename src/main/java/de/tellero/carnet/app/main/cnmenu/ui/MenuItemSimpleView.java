/*
 * Base menu row showing only a label; subclasses supply labelTV and call initLabel, and the public
 * methods toggle isClickEventEnabled, which starts true.
 */
package de.tellero.carnet.app.main.cnmenu.ui;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MenuItemSimpleView extends LinearLayout {


    public MenuItemSimpleView( final Context context ) {
        super(context);
    }


    protected TextView labelTV;

    protected boolean isClickEventEnabled = true;


    protected void initLabel( final String label ) {
        labelTV.setText( label );
    }

    public void disableClickEvent() {
        isClickEventEnabled = false;
    }

    public void enableClickEvent() {
        isClickEventEnabled = true;
    }
}
