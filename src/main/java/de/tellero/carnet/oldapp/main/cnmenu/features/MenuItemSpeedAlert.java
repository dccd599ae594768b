/*
 * Defines the speed-alert entry of the side menu: its icon and label, and what a tap does.
 */
package de.tellero.carnet.oldapp.main.cnmenu.features;

import android.content.Context;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.alerts.speedalert.CnSpeedAlertMainFragment;
import de.tellero.carnet.oldapp.alerts.speedalert.CnSpeedAlertMainFragment_;
import de.tellero.carnet.oldapp.main.cnevents.Main;
import de.tellero.carnet.oldapp.main.cnmenu.ui.MenuItemBadgeView;

import org.greenrobot.eventbus.EventBus;

public class MenuItemSpeedAlert extends MenuItemBadgeView {

    public MenuItemSpeedAlert(final Context context) {
        super(context);
    }

    /**
     * Package-private so the same-package subclass can call it once its views are bound.
     */
    void setupViews() {
        initIconAndLabel(R.drawable.a_icn_speedalert,
                getContext().getString(R.string.Settings_Push_Label_RSA));
    }

    /**
     * Does nothing while isClickEventEnabled is false; otherwise posts MenuItemClickEvent first,
     * then asks for a new speed-alert fragment to be shown under its TAG.
     */
    void onMenuItemClicked() {
        if (isClickEventEnabled) {
            EventBus.getDefault().post(new Main.MenuItemClickEvent());
            CnSpeedAlertMainFragment speedAlertMainFragment = CnSpeedAlertMainFragment_.builder().build();
            EventBus.getDefault().post(new Main.ShowFragmentEvent(speedAlertMainFragment, CnSpeedAlertMainFragment.TAG));
        }
    }

}
