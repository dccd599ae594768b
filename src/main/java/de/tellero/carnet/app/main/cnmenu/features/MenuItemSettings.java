/*
 * A side-menu entry for settings that shows its icon and label. On a tap it asks for the main
 * settings fragment to be shown under its tag. Unlike the other entries here it ignores
 * isClickEventEnabled. It also posts the show-fragment event before the generic click event.
 */
package de.tellero.carnet.app.main.cnmenu.features;

import android.content.Context;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.main.cnevents.Main;
import de.tellero.carnet.app.main.cnmenu.ui.MenuItemBadgeView;
import de.tellero.carnet.app.pref.MainSettingsFragment;
import de.tellero.carnet.app.pref.MainSettingsFragmentManager;
import de.tellero.carnet.app.pref.MainSettingsFragmentManager_;

import org.greenrobot.eventbus.EventBus;

public class MenuItemSettings extends MenuItemBadgeView {

    public MenuItemSettings(Context context) {
        super(context);
    }

    void setupViews() {
        initIconAndLabel(R.drawable.a_icn_settings, getResources().getString(R.string.Settings_Menuitem));
    }

    void onMenuItemClicked() {
        MainSettingsFragmentManager mainSettingsFragment = MainSettingsFragmentManager_.builder().build();
        EventBus.getDefault().post(new Main.ShowFragmentEvent(mainSettingsFragment, MainSettingsFragment.TAG));
        EventBus.getDefault().post(new Main.MenuItemClickEvent());
    }

}
