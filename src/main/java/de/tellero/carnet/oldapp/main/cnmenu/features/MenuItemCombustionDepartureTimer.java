/*
 * Menu entry for the combustion departure timer. It sets its icon and label after its views are
 * bound. A tap while isClickEventEnabled is true posts a request to show a freshly built
 * CombustionDepartureTimerMainFragment, followed by a generic menu-click event.
 */
package de.tellero.carnet.oldapp.main.cnmenu.features;

import android.content.Context;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.combustion.timer.CombustionDepartureTimerMainFragment;
import de.tellero.carnet.oldapp.combustion.timer.CombustionDepartureTimerMainFragment_;
import de.tellero.carnet.oldapp.main.cnevents.Main;
import de.tellero.carnet.oldapp.main.cnmenu.ui.MenuItemBadgeView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.greenrobot.eventbus.EventBus;

@EViewGroup(R.layout.old_cn_a_view_menu_item_badge)
public class MenuItemCombustionDepartureTimer extends MenuItemBadgeView {

    public MenuItemCombustionDepartureTimer(Context context) {
        super(context);
    }

    @AfterViews
    void setupViews() {
        initIconAndLabel(R.drawable.a_icn_rah_setting, getContext().getString(R.string.RAH_Menuitem));
    }

    @Click(R.id.menuBadgeItemClickContainer)
    void onMenuClicked() {
        // When click events are disabled the tap is dropped entirely, so neither event is posted.
        if (isClickEventEnabled) {
            // A new fragment instance is built on every tap, with no arguments passed to the
            // builder.
            CombustionDepartureTimerMainFragment combustionDepartureTimerMainFragment = CombustionDepartureTimerMainFragment_.builder().build();
            EventBus.getDefault().post(new Main.ShowFragmentEvent(combustionDepartureTimerMainFragment, CombustionDepartureTimerMainFragment.TAG));
            EventBus.getDefault().post(new Main.MenuItemClickEvent());
        }
    }

}
