/*
 * Debug-menu entry labelled "View Logs". On an enabled click it first posts a menu-click event on
 * the default EventBus, then posts a request to show a newly built DebugLogFragment together with
 * its TAG.
 */
package de.tellero.carnet.app.main.menu.debug;

import android.content.Context;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.log.DebugLogFragment;
import de.tellero.carnet.app.log.DebugLogFragment_;
import de.tellero.carnet.app.main.events.Main;
import de.tellero.carnet.app.main.menu.ui.MenuItemBadgeView;

import org.greenrobot.eventbus.EventBus;

public class MenuItemDebugLog extends MenuItemBadgeView {

    public MenuItemDebugLog(Context context) {
        super(context);
    }

    void setupViews() {
        initIconAndLabel(R.drawable.icn_dummy, "View Logs");
    }

    void onMenuItemClicked() {
        // When the flag is false the tap is dropped entirely, so neither event is posted.
        if (isClickEventEnabled) {
            EventBus.getDefault().post(new Main.MenuItemClickEvent());
            DebugLogFragment frag = DebugLogFragment_.builder()
                    .build();
            EventBus.getDefault().post(new Main.ShowFragmentEvent(frag, DebugLogFragment.TAG));
        }
    }
}
