/*
 * Debug menu entry labelled "View Logs". When clicks are enabled, it posts a menu-click event,
 * builds a DebugLogFragment and posts a ShowFragmentEvent carrying that fragment and its TAG on
 * the default EventBus. Showing the fragment is left to whichever subscriber handles that event.
 */
package de.tellero.carnet.app.main.cnmenu.debug;

import android.content.Context;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.log.DebugLogFragment;
import de.tellero.carnet.app.log.DebugLogFragment_;
import de.tellero.carnet.app.main.cnevents.Main;
import de.tellero.carnet.app.main.cnmenu.ui.MenuItemBadgeView;

import org.greenrobot.eventbus.EventBus;

public class MenuItemDebugLog extends MenuItemBadgeView{

    public MenuItemDebugLog(Context context) {
        super(context);
    }


    void setupViews(){
        initIconAndLabel(R.drawable.icn_dummy, "View Logs");
    }

	/**
	 * Both events go to the same default bus in this order, and nothing is posted when
	 * isClickEventEnabled is false.
	 */
	void onMenuItemClicked() {
        if(isClickEventEnabled){
            EventBus.getDefault().post( new Main.MenuItemClickEvent());
            DebugLogFragment debugLogFragment = DebugLogFragment_.builder().build();
            EventBus.getDefault().post( new Main.ShowFragmentEvent(debugLogFragment, DebugLogFragment.TAG));
        }
    }
}
