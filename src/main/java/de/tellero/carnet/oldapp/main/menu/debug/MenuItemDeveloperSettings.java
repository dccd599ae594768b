/*
 * Debug menu entry labelled "Developer Settings" with the icn_dummy drawable; a click opens the
 * debug preferences as a separate activity rather than a fragment.
 */
package de.tellero.carnet.oldapp.main.menu.debug;

import android.content.Context;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.main.events.Main;
import de.tellero.carnet.oldapp.main.menu.ui.MenuItemBadgeView;
import de.tellero.carnet.oldapp.pref.DebugPreferencesActivity_;

import org.greenrobot.eventbus.EventBus;

public class MenuItemDeveloperSettings extends MenuItemBadgeView {

    public MenuItemDeveloperSettings(Context context) {
        super(context);
    }

    void setupViews() {
        initIconAndLabel(R.drawable.icn_dummy, "Developer Settings");
    }

    /**
     * Nothing happens while isClickEventEnabled is false; otherwise the menu-click event goes out
     * before the activity is started from the view's context.
     */
    void onMenuItemClicked() {
        if (isClickEventEnabled) {
            EventBus.getDefault().post(new Main.MenuItemClickEvent());
            DebugPreferencesActivity_.intent(getContext()).start();
        }
    }
}
