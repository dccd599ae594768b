/*
 * Adds the trip statistics entry to the menu: it shows the driving-data icon with its label and,
 * on a click, opens the trip statistics screen by posting events on the default event bus.
 */
package de.tellero.carnet.oldapp.main.menu.features;

import android.content.Context;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.main.events.Main;
import de.tellero.carnet.oldapp.main.menu.ui.MenuItemBadgeView;
import de.tellero.carnet.oldapp.tripstatistics.TripStatisticMainFragment;
import de.tellero.carnet.oldapp.tripstatistics.TripStatisticMainFragment_;

import org.greenrobot.eventbus.EventBus;

public class MenuItemTripStatistic extends MenuItemBadgeView {

    public MenuItemTripStatistic(Context context) {
        super(context);
    }

    void setupViews() {
        initIconAndLabel(R.drawable.a_icn_driving_data,
                getContext().getString(R.string.RTS_Menuitem));
    }

    void onMenuItemClicked() {
        // Clicks while isClickEventEnabled is false do nothing; otherwise the menu click event is
        // posted before the ShowFragmentEvent that carries a newly built fragment and its TAG.
        if (isClickEventEnabled) {
            EventBus.getDefault().post(new Main.MenuItemClickEvent());
            final TripStatisticMainFragment tripStatistic = TripStatisticMainFragment_.builder().build();
            EventBus.getDefault().post(
                    new Main.ShowFragmentEvent(tripStatistic, TripStatisticMainFragment.TAG));
        }
    }
}
