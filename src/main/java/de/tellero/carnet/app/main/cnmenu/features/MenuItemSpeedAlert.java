/*
 * A side-menu entry for the speed alert feature. When clicks are enabled, a tap posts the generic
 * click event and then a request to show a newly built speed alert fragment under its tag. While
 * clicks are disabled, a tap does nothing.
 */
package de.tellero.carnet.app.main.cnmenu.features;

import android.content.Context;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.alerts.speedalert.CnSpeedAlertMainFragment;
import de.tellero.carnet.app.alerts.speedalert.CnSpeedAlertMainFragment_;
import de.tellero.carnet.app.main.cnevents.Main;
import de.tellero.carnet.app.main.cnmenu.ui.MenuItemBadgeView;

import org.greenrobot.eventbus.EventBus;

public class MenuItemSpeedAlert extends MenuItemBadgeView {

    public MenuItemSpeedAlert(Context context) {
        super(context);
    }

    void setupViews() {
        initIconAndLabel(R.drawable.a_icn_speedalert, getContext().getString(R.string.RSA_Menuitem));
    }

    void onMenuItemClicked() {
        if (isClickEventEnabled) {
            EventBus.getDefault().post(new Main.MenuItemClickEvent());
            // A new fragment instance is built on each tap, not reused.
            CnSpeedAlertMainFragment speedAlertFragment = CnSpeedAlertMainFragment_.builder().build();
            EventBus.getDefault().post(new Main.ShowFragmentEvent(speedAlertFragment, CnSpeedAlertMainFragment.TAG));
        }
    }

}
