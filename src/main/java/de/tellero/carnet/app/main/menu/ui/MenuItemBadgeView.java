/*
 * A menu row with an optional icon, a label and a numeric badge, plus a flag that subclasses can
 * check before handling clicks. The view fields are protected and are expected to be bound by a
 * subclass before the init methods are used.
 */
package de.tellero.carnet.app.main.menu.ui;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MenuItemBadgeView extends LinearLayout {

    protected TextView labelTV;
    protected TextView badgeTV;
    protected ImageView iconIV;

    protected boolean isClickEventEnabled = true;

    public MenuItemBadgeView(Context context) {
        super(context);
    }


    protected void initIconAndLabel(int resId, String label) {
        // A resource id of 0 or below hides the icon with GONE, so the label shifts into its
        // place; for example, initIconAndLabel(0, "Inbox") shows only the text.
        if(resId > 0) {
            iconIV.setVisibility(VISIBLE);
            iconIV.setImageResource(resId);
        } else {
            iconIV.setVisibility(GONE);
        }
        labelTV.setText(label);
    }

    protected void setBadgeCounter(int counter) {
        // Zero and negative counts hide the badge: setBadgeCounter(3) shows "3", while 0 or -2
        // hides it.
        if (counter == 0 || counter < 0) {
            badgeTV.setVisibility(GONE);
        } else {
            badgeTV.setVisibility(VISIBLE);
            badgeTV.setText(Integer.toString(counter));
        }
    }

    public void disableClickEvent() {
        isClickEventEnabled = false;
    }

    public void enableClickEvent() {
        isClickEventEnabled = true;
    }

}
