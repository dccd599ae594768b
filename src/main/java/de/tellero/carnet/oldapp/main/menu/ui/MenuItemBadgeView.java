/*
 * A menu row with an optional icon, a label, a numeric badge and a click-enabled flag.
 */
package de.tellero.carnet.oldapp.main.menu.ui;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MenuItemBadgeView extends LinearLayout {

    protected TextView labelTV;
    protected TextView badgeTV;
    protected ImageView iconIV;

    /**
     * Starts true and is changed only by disableClickEvent and enableClickEvent.
     */
    protected boolean isClickEventEnabled = true;

    public MenuItemBadgeView(Context context) {
        super(context);
    }

    /**
     * A positive resource id shows the icon; 0 or a negative value hides it with GONE.
     */
    protected void initIconAndLabel(int icon, String label) {
        if (icon > 0) {
            iconIV.setVisibility(VISIBLE);
            iconIV.setImageResource(icon);
        } else {
            iconIV.setVisibility(GONE);
        }
        labelTV.setText(label);
    }

    /**
     * Only a positive count is shown, for example 3 is displayed as "3"; 0 or a negative count
     * hides the badge.
     */
    protected void setBadgeCounter(int counter) {
        if (counter != 0 && counter > 0) {
            badgeTV.setVisibility(VISIBLE);
            badgeTV.setText(Integer.toString(counter));
        } else {
            badgeTV.setVisibility(GONE);
        }
    }

    public void disableClickEvent() {
        isClickEventEnabled = false;
    }

    public void enableClickEvent() {
        isClickEventEnabled = true;
    }
}
