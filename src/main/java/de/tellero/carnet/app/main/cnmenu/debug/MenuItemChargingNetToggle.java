/*
 * Debug menu entry labelled "ChargingNetToggle". When clicks are enabled, it posts a menu-click
 * event on the default EventBus and then starts MainNetToggleActivity with the view's own context.
 */
package de.tellero.carnet.app.main.cnmenu.debug;

import android.content.Context;
import android.content.Intent;

import com.brivebex.vzt.library.ui.act.MainNetToggleActivity;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.main.cnevents.Main;
import de.tellero.carnet.app.main.cnmenu.ui.MenuItemBadgeView;

import org.greenrobot.eventbus.EventBus;

public class MenuItemChargingNetToggle extends MenuItemBadgeView{


    public MenuItemChargingNetToggle(Context context) {
        super(context);
    }


    void setupViews(){
        initIconAndLabel(R.drawable.icn_dummy, "ChargingNetToggle");
    }


    /**
     * Does nothing while the inherited isClickEventEnabled flag is false. Otherwise the click
     * event is posted before the activity is launched.
     */
    void onMenuItemClicked() {
        if(isClickEventEnabled){
            EventBus.getDefault().post( new Main.MenuItemClickEvent());
            getContext().startActivity(new Intent(getContext(), MainNetToggleActivity.class));
        }
    }
}
