/*
 * Debug menu entry labelled "Vehicle Info". When clicks are enabled, it posts a menu-click event,
 * then builds a VehicleDebugInfoFragment and posts it with its TAG in a ShowFragmentEvent on the
 * default EventBus.
 */
package de.tellero.carnet.app.main.cnmenu.debug;

import android.content.Context;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.debug.VehicleDebugInfoFragment;
import de.tellero.carnet.app.debug.VehicleDebugInfoFragment_;
import de.tellero.carnet.app.main.cnevents.Main;
import de.tellero.carnet.app.main.cnmenu.ui.MenuItemBadgeView;

import org.greenrobot.eventbus.EventBus;

public class MenuItemVehicleInfo extends MenuItemBadgeView{

    public MenuItemVehicleInfo(Context context) {
        super(context);
    }


    void setupViews(){
        initIconAndLabel(R.drawable.icn_dummy, "Vehicle Info");
    }
    

	/**
	 * Posts nothing unless isClickEventEnabled is true. The menu-click event always precedes the
	 * ShowFragmentEvent on the same bus.
	 */
	void onMenuItemClicked() {
        if(isClickEventEnabled){
            EventBus.getDefault().post( new Main.MenuItemClickEvent());
            VehicleDebugInfoFragment vehicleDebugInfoFragment = VehicleDebugInfoFragment_.builder().build();
            EventBus.getDefault().post( new Main.ShowFragmentEvent(vehicleDebugInfoFragment, VehicleDebugInfoFragment.TAG));
        }	
    }
}
