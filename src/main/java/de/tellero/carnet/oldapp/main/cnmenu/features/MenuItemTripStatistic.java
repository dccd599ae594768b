/*
 * Defines the trip-statistics entry of the side menu: its icon and label, and what a tap does.
 */
package de.tellero.carnet.oldapp.main.cnmenu.features;

import android.content.Context;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.main.cnevents.Main;
import de.tellero.carnet.oldapp.main.cnmenu.ui.MenuItemBadgeView;
import de.tellero.carnet.oldapp.tripstatistics.TripStatisticMainFragment;
import de.tellero.carnet.oldapp.tripstatistics.TripStatisticMainFragment_;

import org.greenrobot.eventbus.EventBus;

public class MenuItemTripStatistic extends MenuItemBadgeView {

    public MenuItemTripStatistic(final Context context) {
        super(context);
    }

    void setupViews() {
        initIconAndLabel(R.drawable.a_icn_driving_data,
                getContext().getString(R.string.RTS_Menuitem));
    }

    /**
     * Ignores taps while isClickEventEnabled is false; otherwise posts MenuItemClickEvent, then a
     * ShowFragmentEvent carrying a fresh trip-statistics fragment and its TAG.
     */
    void onMenuItemClicked() {
        if(isClickEventEnabled) {
            EventBus.getDefault().post(new Main.MenuItemClickEvent());
            TripStatisticMainFragment tripStatisticMainFragment = TripStatisticMainFragment_.builder().build();
            EventBus.getDefault().post(new Main.ShowFragmentEvent(tripStatisticMainFragment, TripStatisticMainFragment.TAG));

        }
    }

}
