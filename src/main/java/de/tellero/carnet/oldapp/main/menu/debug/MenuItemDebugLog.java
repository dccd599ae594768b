/*
 * Debug menu entry that shows the label "View Logs" beside the icn_dummy drawable and, on click,
 * asks over EventBus for a DebugLogFragment to be shown.
 */
package de.tellero.carnet.oldapp.main.menu.debug;

import android.content.Context;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.log.DebugLogFragment;
import de.tellero.carnet.oldapp.log.DebugLogFragment_;
import de.tellero.carnet.oldapp.main.events.Main;
import de.tellero.carnet.oldapp.main.menu.ui.MenuItemBadgeView;

import org.greenrobot.eventbus.EventBus;

public class MenuItemDebugLog extends MenuItemBadgeView {

    public MenuItemDebugLog(Context context) {
        super(context);
    }

    void setupViews() {
        initIconAndLabel(R.drawable.icn_dummy, "View Logs");
    }

    /**
     * Does nothing while isClickEventEnabled is false. Otherwise the menu-click event is posted
     * before the show request, and every click builds a new fragment instance, tagged with
     * DebugLogFragment.TAG.
     */
    void onMenuItemClicked() {
        if (isClickEventEnabled) {
            EventBus.getDefault().post(new Main.MenuItemClickEvent());
            DebugLogFragment fragment = DebugLogFragment_.builder().build();
            EventBus.getDefault().post(new Main.ShowFragmentEvent(fragment, DebugLogFragment.TAG));
        }
    }
}
