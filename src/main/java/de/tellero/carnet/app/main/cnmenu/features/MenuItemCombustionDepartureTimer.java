/*
 * Menu entry for the combustion departure timer. setupViews sets its icon and label. When clicks
 * are enabled, onMenuClicked builds a CombustionDepartureTimerMainFragment with no arguments and
 * posts a request to show it, followed by a menu click event, on the default EventBus.
 */
package de.tellero.carnet.app.main.cnmenu.features;

import android.content.Context;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.combustion.timer.CombustionDepartureTimerMainFragment;
import de.tellero.carnet.app.combustion.timer.CombustionDepartureTimerMainFragment_;
import de.tellero.carnet.app.main.cnevents.Main;
import de.tellero.carnet.app.main.cnmenu.ui.MenuItemBadgeView;

import org.greenrobot.eventbus.EventBus;

@SuppressWarnings("WeakerAccess")
public class MenuItemCombustionDepartureTimer extends MenuItemBadgeView {

    public MenuItemCombustionDepartureTimer(Context context) {
        super(context);
    }

    void setupViews() {
        initIconAndLabel(R.drawable.a_icn_rah_setting, getContext().getString(R.string.RAH_Menuitem));

    }

    void onMenuClicked() {
        // With isClickEventEnabled false, the click is dropped and no event is posted.
        if (isClickEventEnabled) {
            CombustionDepartureTimerMainFragment f = CombustionDepartureTimerMainFragment_.builder().build();
            EventBus.getDefault().post(new Main.ShowFragmentEvent(f, CombustionDepartureTimerMainFragment.TAG));
            EventBus.getDefault().post(new Main.MenuItemClickEvent());
        }
    }

}
