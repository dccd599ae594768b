/*
 * Badge menu entry for departure timers. setupViews supplies its icon and label, and a click, when
 * isClickEventEnabled is true, builds a new DepartureTimerMainFragment and posts it in a
 * ShowFragmentEvent with its TAG.
 */
package de.tellero.carnet.app.main.menu.features;

import android.content.Context;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.electric.timer.DepartureTimerMainFragment;
import de.tellero.carnet.app.electric.timer.DepartureTimerMainFragment_;
import de.tellero.carnet.app.main.events.Main;
import de.tellero.carnet.app.main.menu.ui.MenuItemBadgeView;

import org.greenrobot.eventbus.EventBus;

public class MenuItemDepartureTimers extends MenuItemBadgeView {

    public MenuItemDepartureTimers(Context context) {
        super(context);
    }

    void setupViews() {
        initIconAndLabel(R.drawable.a_icn_charge_clima_setting, getContext().getString(R.string.RDT_Menuitem));
    }

    void onMenuClicked() {
        if (isClickEventEnabled) {
            // Each enabled click builds a new fragment; the ShowFragmentEvent goes out before the
            // MenuItemClickEvent, and nothing is posted when clicks are disabled.
            DepartureTimerMainFragment departureTimerMainFragment = DepartureTimerMainFragment_.builder().build();
            EventBus.getDefault().post(new Main.ShowFragmentEvent(departureTimerMainFragment, DepartureTimerMainFragment.TAG));
            EventBus.getDefault().post(new Main.MenuItemClickEvent());
        }

    }
}
