/*
 * Debug menu entry labelled "Developer Settings" with the icn_dummy icon. An enabled click posts a
 * MenuItemClickEvent and then starts DebugPreferencesActivity_ from this view's context.
 */
package de.tellero.carnet.oldapp.main.cnmenu.debug;

import android.content.Context;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.main.cnevents.Main;
import de.tellero.carnet.oldapp.main.cnmenu.ui.MenuItemBadgeView;
import de.tellero.carnet.oldapp.pref.DebugPreferencesActivity_;

import org.greenrobot.eventbus.EventBus;

public class MenuItemDeveloperSettings extends MenuItemBadgeView {

    public MenuItemDeveloperSettings(Context context) {
        super(context);
    }

    void setupViews() {
        initIconAndLabel(R.drawable.icn_dummy, "Developer Settings");
    }

    void onMenuItemClicked() {
        // With clicks disabled, neither the event nor the activity start happens.
        if (isClickEventEnabled) {
            // notify that a menu item was clicked
            EventBus.getDefault().post(new Main.MenuItemClickEvent());

            // open the debug preferences screen
            DebugPreferencesActivity_.intent(getContext()).start();
        }
    }
}
