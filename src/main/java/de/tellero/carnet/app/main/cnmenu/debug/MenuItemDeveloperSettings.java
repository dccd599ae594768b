/*
 * Debug menu entry labelled "Developer Settings". When isClickEventEnabled is true, a click posts
 * a menu-click event on the default EventBus and then launches DebugPreferencesActivity_ through
 * its intent builder with the view's context.
 */
package de.tellero.carnet.app.main.cnmenu.debug;

import android.content.Context;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.main.cnevents.Main;
import de.tellero.carnet.app.main.cnmenu.ui.MenuItemBadgeView;
import de.tellero.carnet.app.pref.DebugPreferencesActivity_;

import org.greenrobot.eventbus.EventBus;

public class MenuItemDeveloperSettings extends MenuItemBadgeView{
	

    public MenuItemDeveloperSettings(Context context) {
        super(context);
    }


    void setupViews(){
        initIconAndLabel(R.drawable.icn_dummy, "Developer Settings");
    }

	/**
	 * A disabled item ignores the click completely: no event is posted and no activity is started.
	 */
	void onMenuItemClicked() {
        if(isClickEventEnabled){
            EventBus.getDefault().post( new Main.MenuItemClickEvent());
            DebugPreferencesActivity_.intent(getContext()).start();
        }
    }
}
