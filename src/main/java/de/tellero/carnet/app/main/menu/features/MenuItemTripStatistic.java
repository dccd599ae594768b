/*
 * Menu entry for trip statistics: setupViews sets the driving-data icon and label, and a click
 * posts a menu-click event, then a show-fragment event carrying a newly built
 * TripStatisticMainFragment and its TAG.
 */
package de.tellero.carnet.app.main.menu.features;

import android.content.Context;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.main.events.Main;
import de.tellero.carnet.app.main.menu.ui.MenuItemBadgeView;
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
        // When isClickEventEnabled is false, the click is ignored and neither event is posted.
        if (isClickEventEnabled) {
            EventBus.getDefault().post(new Main.MenuItemClickEvent());
            TripStatisticMainFragment tripStatisticMainFragment = TripStatisticMainFragment_.builder().build();
            EventBus.getDefault().post(new Main.ShowFragmentEvent(tripStatisticMainFragment, TripStatisticMainFragment.TAG));
        }
    }
}
