/*
 * Menu entry for settings. After view binding it sets its icon and a label read through
 * getResources. A click builds a MainSettingsFragmentManager and posts a request to show it under
 * MainSettingsFragment's TAG. A menu-click event follows, both on the default EventBus.
 */
package de.tellero.carnet.oldapp.main.menu.features;

import android.content.Context;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.main.events.Main;
import de.tellero.carnet.oldapp.main.menu.ui.MenuItemBadgeView;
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
		initIconAndLabel(R.drawable.a_icn_settings,
				getResources().getString(R.string.Settings_Menuitem));
	}

	/**
	 * There is no isClickEventEnabled check here, so every click posts both events.
	 */
	@Click(R.id.menuBadgeItemClickContainer)
	void onMenuItemClicked() {

		MainSettingsFragmentManager fragment = MainSettingsFragmentManager_
				.builder().build();
		
		EventBus.getDefault().post(
				new Main.ShowFragmentEvent(fragment, MainSettingsFragment.TAG));
		
		EventBus.getDefault().post(new Main.MenuItemClickEvent());
		
	}
}
