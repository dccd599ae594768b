/*
 * Menu entry for settings. Once its views are bound it sets the settings icon and label. On a tap
 * it builds a MainSettingsFragmentManager, posts it for display and then posts a generic
 * menu-click event.
 */
package de.tellero.carnet.oldapp.main.cnmenu.features;

import android.content.Context;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.main.cnevents.Main;
import de.tellero.carnet.oldapp.main.cnmenu.ui.MenuItemBadgeView;
import de.tellero.carnet.oldapp.pref.MainSettingsFragment;
import de.tellero.carnet.oldapp.pref.MainSettingsFragmentManager;
import de.tellero.carnet.oldapp.pref.MainSettingsFragmentManager_;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.greenrobot.eventbus.EventBus;

@EViewGroup(R.layout.old_a_view_menu_item_badge)
public class MenuItemSettings extends MenuItemBadgeView {
    public MenuItemSettings(Context context) {
        super(context);
    }

    @AfterViews
    void setupViews() {
        initIconAndLabel(R.drawable.a_icn_settings, getResources().getString(R.string.Settings_Menuitem));
    }

    /**
     * Runs whether or not isClickEventEnabled is set, since the flag is never checked here.
     */
    @Click(R.id.menuBadgeItemClickContainer)
    void onMenuItemClicked() {

        MainSettingsFragmentManager settingsManagerFragment = MainSettingsFragmentManager_.builder().build();

        // The manager fragment is shown under MainSettingsFragment's TAG rather than a tag of its
        // own class.
        EventBus.getDefault().post(new Main.ShowFragmentEvent(settingsManagerFragment, MainSettingsFragment.TAG));
        EventBus.getDefault().post(new Main.MenuItemClickEvent());

    }
}
