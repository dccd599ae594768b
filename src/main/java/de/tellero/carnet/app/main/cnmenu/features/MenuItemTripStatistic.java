/*
 * A side-menu entry for trip statistics. When clicks are enabled, a tap posts the generic click
 * event first and then asks for a newly built trip statistics fragment to be shown under its tag.
 * Disabled clicks are ignored.
 */
package de.tellero.carnet.app.main.cnmenu.features;

import android.content.Context;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.main.cnevents.Main;
import de.tellero.carnet.app.main.cnmenu.ui.MenuItemBadgeView;
import de.tellero.carnet.app.tripstatistics.TripStatisticMainFragment;
import de.tellero.carnet.app.tripstatistics.TripStatisticMainFragment_;

import org.greenrobot.eventbus.EventBus;

public class MenuItemTripStatistic extends MenuItemBadgeView {

    public MenuItemTripStatistic(Context context) {
        super(context);
    }

    void setupViews() {
        initIconAndLabel(R.drawable.a_icn_driving_data, getContext().getString(R.string.RTS_Menuitem));
    }

    void onMenuItemClicked() {
        if (isClickEventEnabled) {
            EventBus.getDefault().post(new Main.MenuItemClickEvent());
            // Every tap builds a fresh fragment instance.
            TripStatisticMainFragment statisticFragment = TripStatisticMainFragment_.builder().build();
            EventBus.getDefault().post(new Main.ShowFragmentEvent(statisticFragment, TripStatisticMainFragment.TAG));
        }
    }

}
