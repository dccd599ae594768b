/*
 * Base menu row with an optional icon, a label and a numeric badge; subclasses supply the child
 * views and call the protected helpers.
 */
package de.tellero.carnet.app.main.cnmenu.ui;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

public class MenuItemBadgeView extends LinearLayout {


    public MenuItemBadgeView( final Context context ) {
        super(context);
    }


    protected TextView labelTV;

    protected ImageView iconIV;

    protected TextView badgeTV;

    /**
     * Starts true; in this class only the two methods below change it.
     */
    protected boolean isClickEventEnabled = true;


    protected void initIconAndLabel( final @DrawableRes int icon, final String label ) {

        // A value of 0 or below hides the icon instead of loading a resource.
        if ( icon > 0 ) {
            iconIV.setVisibility( View.VISIBLE );
            iconIV.setImageResource( icon );
        } else {
            iconIV.setVisibility( View.GONE );
        }

        labelTV.setText( label );
    }

    protected void setBadgeCounter( final int counter ) {

        // Only a positive count shows the badge, so 3 shows "3"; zero or a negative count hides
        // it.
        if ( counter != 0 && counter > 0 ) {
            badgeTV.setVisibility( View.VISIBLE );
            badgeTV.setText( Integer.toString( counter ) );
        } else {
            badgeTV.setVisibility( View.GONE );
        }
    }

    public void disableClickEvent() {
        isClickEventEnabled = false;
    }

    public void enableClickEvent() {
        isClickEventEnabled = true;
    }
}
