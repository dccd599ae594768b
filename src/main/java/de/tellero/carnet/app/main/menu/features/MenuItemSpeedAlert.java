/*
 * Speed alert badge menu entry. setupViews sets its icon and label, and an enabled click posts a
 * MenuItemClickEvent followed by a ShowFragmentEvent carrying a fresh SpeedAlertMainFragment.
 */
package de.tellero.carnet.app.main.menu.features;

import android.content.Context;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.alerts.speedalert.SpeedAlertMainFragment;
import de.tellero.carnet.app.alerts.speedalert.SpeedAlertMainFragment_;
import de.tellero.carnet.app.main.events.Main;
import de.tellero.carnet.app.main.menu.ui.MenuItemBadgeView;

import org.greenrobot.eventbus.EventBus;

public class MenuItemSpeedAlert extends MenuItemBadgeView {
    public MenuItemSpeedAlert(Context context) {
        super(context);
    }

    void setupViews() {
        initIconAndLabel(R.drawable.a_icn_speedalert, getContext().getString(R.string.RSA_Menuitem));
    }

    void onMenuItemClicked() {
        // With isClickEventEnabled false the click posts nothing; otherwise a new fragment is
        // built for each click, after the MenuItemClickEvent has been posted.
        if(isClickEventEnabled) {
            EventBus.getDefault().post(new Main.MenuItemClickEvent());
            SpeedAlertMainFragment speedAlertMainFragment = SpeedAlertMainFragment_.builder().build();
            EventBus.getDefault().post(new Main.ShowFragmentEvent(speedAlertMainFragment, SpeedAlertMainFragment.TAG));
        }
    }
}
