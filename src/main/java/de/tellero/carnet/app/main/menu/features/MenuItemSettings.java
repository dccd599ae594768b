/*
 * Settings badge menu entry. Its label comes from getResources rather than getContext, and a click
 * posts a ShowFragmentEvent with a new MainSettingsFragmentManager.
 */
package de.tellero.carnet.app.main.menu.features;

import android.content.Context;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.main.events.Main;
import de.tellero.carnet.app.main.menu.ui.MenuItemBadgeView;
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
        // No isClickEventEnabled check: every click builds the manager fragment, tags the event
        // with MainSettingsFragment.TAG, and then posts a MenuItemClickEvent.
        MainSettingsFragmentManager settingsManagerFragment = MainSettingsFragmentManager_.builder().build();
        EventBus.getDefault().post(new Main.ShowFragmentEvent(settingsManagerFragment, MainSettingsFragment.TAG));
        EventBus.getDefault().post(new Main.MenuItemClickEvent());
    }
}
