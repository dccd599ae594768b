/*
 * Menu entry for the departure timers. setupViews gives it its icon and label. When clicks are
 * enabled, onMenuClicked builds a DepartureTimerMainFragment with no arguments and posts a show
 * request for it, then a menu click event, on the default EventBus.
 */
package de.tellero.carnet.app.main.cnmenu.features;

import android.content.Context;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.electric.timer.DepartureTimerMainFragment;
import de.tellero.carnet.app.electric.timer.DepartureTimerMainFragment_;
import de.tellero.carnet.app.main.cnevents.Main;
import de.tellero.carnet.app.main.cnmenu.ui.MenuItemBadgeView;

import org.greenrobot.eventbus.EventBus;

@SuppressWarnings("WeakerAccess")
public class MenuItemDepartureTimers extends MenuItemBadgeView {

    public MenuItemDepartureTimers(Context context) {
        super(context);
    }

    void setupViews() {
        initIconAndLabel(R.drawable.a_icn_charge_clima_setting, getContext().getString(R.string.RDT_Menuitem));
    }

    void onMenuClicked() {
        // If isClickEventEnabled is false, nothing happens on click.
        if (isClickEventEnabled) {
            DepartureTimerMainFragment f = DepartureTimerMainFragment_.builder().build();
            EventBus.getDefault().post(new Main.ShowFragmentEvent(f, DepartureTimerMainFragment.TAG));
            EventBus.getDefault().post(new Main.MenuItemClickEvent());
        }
    }

}
