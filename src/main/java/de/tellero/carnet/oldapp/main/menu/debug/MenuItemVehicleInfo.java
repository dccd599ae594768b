/*
 * Debug menu entry labelled "Vehicle Info" with the icn_dummy drawable; a click posts an EventBus
 * request to show a newly built VehicleDebugInfoFragment under its TAG.
 */
package de.tellero.carnet.oldapp.main.menu.debug;

import android.content.Context;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.debug.VehicleDebugInfoFragment;
import de.tellero.carnet.oldapp.debug.VehicleDebugInfoFragment_;
import de.tellero.carnet.oldapp.main.events.Main;
import de.tellero.carnet.oldapp.main.menu.ui.MenuItemBadgeView;

import org.greenrobot.eventbus.EventBus;

public class MenuItemVehicleInfo extends MenuItemBadgeView {

    public MenuItemVehicleInfo(Context context) {
        super(context);
    }

    void setupViews() {
        initIconAndLabel(R.drawable.icn_dummy, "Vehicle Info");
    }

    /**
     * When isClickEventEnabled is false the click is ignored. Otherwise two events go out in this
     * order: the generic menu-click event, then the show request with the fragment built for this
     * click.
     */
    void onMenuItemClicked() {
        if (isClickEventEnabled) {
            EventBus.getDefault().post(new Main.MenuItemClickEvent());
            VehicleDebugInfoFragment fragment = VehicleDebugInfoFragment_.builder().build();
            EventBus.getDefault().post(new Main.ShowFragmentEvent(fragment, VehicleDebugInfoFragment.TAG));
        }
    }
}
