package de.tellero.carnet.app.main.menu.debug;

import android.content.Context;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.debug.VehicleDebugInfoFragment;
import de.tellero.carnet.app.debug.VehicleDebugInfoFragment_;
import de.tellero.carnet.app.main.events.Main;
import de.tellero.carnet.app.main.menu.ui.MenuItemBadgeView;

import org.greenrobot.eventbus.EventBus;

/**
 * Debug-menu entry labelled "Vehicle Info". An enabled click first posts a menu-click event on the
 * default EventBus, then posts a show-fragment event that carries a newly built
 * VehicleDebugInfoFragment and its TAG.
 */
public class MenuItemVehicleInfo extends MenuItemBadgeView {

    public MenuItemVehicleInfo(Context context) {
        super(context);
    }

    void setupViews() {
        initIconAndLabel(R.drawable.icn_dummy, "Vehicle Info");
    }

    /**
     * Reached through the click listener the underscore subclass attaches in onViewChanged; with
     * isClickEventEnabled false it returns without posting.
     */
    void onMenuItemClicked() {
        if (isClickEventEnabled) {
            EventBus.getDefault().post(new Main.MenuItemClickEvent());
            VehicleDebugInfoFragment frag = VehicleDebugInfoFragment_.builder()
                    .build();
            EventBus.getDefault().post(new Main.ShowFragmentEvent(frag, VehicleDebugInfoFragment.TAG));
        }
    }
}
