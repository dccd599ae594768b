/*
 * Debug menu entry that opens the log viewer. setupViews gives it the icn_dummy icon and the "View
 * Logs" label. When clicks are enabled, a click first posts a MenuItemClickEvent and then asks for
 * a fresh DebugLogFragment to be shown under its TAG.
 */
package de.tellero.carnet.oldapp.main.cnmenu.debug;

import android.content.Context;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.log.DebugLogFragment;
import de.tellero.carnet.oldapp.log.DebugLogFragment_;
import de.tellero.carnet.oldapp.main.cnevents.Main;
import de.tellero.carnet.oldapp.main.cnmenu.ui.MenuItemBadgeView;

import org.greenrobot.eventbus.EventBus;

public class MenuItemDebugLog extends MenuItemBadgeView {

    public MenuItemDebugLog(Context context) {
        super(context);
    }

    void setupViews() {
        initIconAndLabel(R.drawable.icn_dummy, "View Logs");
    }

    void onMenuItemClicked() {
        // While isClickEventEnabled is false the click does nothing: no event is posted and no
        // fragment is created.
        if (isClickEventEnabled) {
            // notify that a menu item was clicked
            EventBus.getDefault().post(new Main.MenuItemClickEvent());

            // instantiate the fragment through its AndroidAnnotations builder
            DebugLogFragment debugLogFragment = DebugLogFragment_.builder().build();

            // request the display of the fragment
            EventBus.getDefault().post(new Main.ShowFragmentEvent(debugLogFragment, DebugLogFragment.TAG));
        }
    }
}
