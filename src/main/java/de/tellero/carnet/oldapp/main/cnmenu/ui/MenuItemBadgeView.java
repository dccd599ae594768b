/*
 * A menu row with an optional icon, a label and a numeric badge, meant to be set up from
 * subclasses through the protected initializers.
 */
package de.tellero.carnet.oldapp.main.cnmenu.ui;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MenuItemBadgeView extends LinearLayout {

    protected TextView badgeTV;
    protected ImageView iconIV;
    protected TextView labelTV;
    /**
     * Starts true and is switched only by enableClickEvent and disableClickEvent.
     */
    protected boolean isClickEventEnabled = true;


    public MenuItemBadgeView(Context context) {
        super(context);
    }

    protected void initIconAndLabel(int iconResource, String labelString) {
        //if u want u can set icon to invisible
        if(iconResource > 0) {
            iconIV.setVisibility(VISIBLE);
            iconIV.setImageResource(iconResource);
        } else {
            iconIV.setVisibility(GONE);
        }
        labelTV.setText(labelString);
    }

    protected void setBadgeCounter(int counter) {
        // Only positive counts show the badge. For example, 3 shows "3", while 0 or -1 hides it
        // with GONE.
        if (counter != 0 && counter > 0) {
            badgeTV.setVisibility(VISIBLE);
            badgeTV.setText(Integer.toString(counter));
        } else {
            badgeTV.setVisibility(GONE);
        }
    }

    public void disableClickEvent(){
        this.isClickEventEnabled = false;
    }

    public void enableClickEvent(){
        this.isClickEventEnabled = true;
    }

}
