/*
 * Debug-menu entry labelled "Developer Settings". On an enabled click it posts a menu-click event
 * and then starts DebugPreferencesActivity_ with an intent built from the view's context, instead
 * of posting a fragment.
 */
package de.tellero.carnet.app.main.menu.debug;

import android.content.Context;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.main.events.Main;
import de.tellero.carnet.app.main.menu.ui.MenuItemBadgeView;
import de.tellero.carnet.app.pref.DebugPreferencesActivity_;

import org.greenrobot.eventbus.EventBus;

public class MenuItemDeveloperSettings extends MenuItemBadgeView {

    public MenuItemDeveloperSettings(Context context) {
        super(context);
    }

    void setupViews() {
        initIconAndLabel(R.drawable.icn_dummy, "Developer Settings");
    }

    void onMenuItemClicked() {
        // Clicks arriving while the flag is off do nothing.
        if (isClickEventEnabled) {
            EventBus.getDefault().post(new Main.MenuItemClickEvent());
            DebugPreferencesActivity_
                    .intent(getContext())
                    .start();
        }
    }
}
