/*
 * Badge menu entry for the combustion departure timer. setupViews sets its icon and label, and an
 * enabled click builds a CombustionDepartureTimerMainFragment and hands it, with its TAG, to
 * EventBus in a ShowFragmentEvent.
 */
package de.tellero.carnet.app.main.menu.features;

import android.content.Context;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.combustion.timer.CombustionDepartureTimerMainFragment;
import de.tellero.carnet.app.combustion.timer.CombustionDepartureTimerMainFragment_;
import de.tellero.carnet.app.main.events.Main;
import de.tellero.carnet.app.main.menu.ui.MenuItemBadgeView;

import org.greenrobot.eventbus.EventBus;

public class MenuItemCombustionDepartureTimer extends MenuItemBadgeView {

    public MenuItemCombustionDepartureTimer(Context context) {
        super(context);
    }

    void setupViews() {
        initIconAndLabel(R.drawable.a_icn_rah_setting, getContext().getString(R.string.RAH_Menuitem));
    }

    void onMenuClicked() {
        if (isClickEventEnabled) {
            // A new fragment is built on every enabled click, and the ShowFragmentEvent is posted
            // before the MenuItemClickEvent.
            CombustionDepartureTimerMainFragment combustionDepartureTimerMainFragment = CombustionDepartureTimerMainFragment_.builder().build();
            EventBus.getDefault().post(new Main.ShowFragmentEvent(combustionDepartureTimerMainFragment, CombustionDepartureTimerMainFragment.TAG));
            EventBus.getDefault().post(new Main.MenuItemClickEvent());
        }
    }
}
