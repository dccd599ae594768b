/*
 * Menu entry for electric departure timers, using the a_icn_charge_clima_setting icon and the RDT
 * label once views are bound. A tap while isClickEventEnabled is true builds a new
 * OldDepartureTimerMainFragment and posts a show request for it, then a generic menu-click event.
 * A tap while the flag is false does nothing.
 */
package de.tellero.carnet.oldapp.main.cnmenu.features;

import android.content.Context;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.electric.timer.OldDepartureTimerMainFragment;
import de.tellero.carnet.oldapp.electric.timer.OldDepartureTimerMainFragment_;
import de.tellero.carnet.oldapp.main.cnevents.Main;
import de.tellero.carnet.oldapp.main.cnmenu.ui.MenuItemBadgeView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.greenrobot.eventbus.EventBus;

@EViewGroup(R.layout.old_a_view_menu_item_badge)
public class MenuItemDepartureTimers extends MenuItemBadgeView {

    public MenuItemDepartureTimers(Context context) {
        super(context);
    }

    @AfterViews
    void setupViews() {
        initIconAndLabel(R.drawable.a_icn_charge_clima_setting, getContext().getString(R.string.RDT_Menuitem));
    }

    @Click(R.id.menuBadgeItemClickContainer)
    void onMenuClicked() {
        if (isClickEventEnabled) {
            // Built with no arguments, so each tap gets a fresh instance.
            OldDepartureTimerMainFragment departureTimerMainFragment = OldDepartureTimerMainFragment_.builder().build();
            EventBus.getDefault().post(new Main.ShowFragmentEvent(departureTimerMainFragment, OldDepartureTimerMainFragment.TAG));
            EventBus.getDefault().post(new Main.MenuItemClickEvent());
        }
    }

}
