/*
 * Menu entry for speed alerts. It sets its icon and label after view binding. A click, when
 * isClickEventEnabled is true, first posts a menu-click event on the default EventBus. It then
 * builds a SpeedAlertMainFragment and posts a request to show it under that fragment's TAG.
 */
package de.tellero.carnet.oldapp.main.menu.features;

import android.content.Context;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.alerts.speedalert.SpeedAlertMainFragment;
import de.tellero.carnet.oldapp.alerts.speedalert.SpeedAlertMainFragment_;
import de.tellero.carnet.oldapp.main.events.Main;
import de.tellero.carnet.oldapp.main.menu.ui.MenuItemBadgeView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.greenrobot.eventbus.EventBus;

@EViewGroup(R.layout.old_a_view_menu_item_badge)
public class MenuItemSpeedAlert extends MenuItemBadgeView {

	public MenuItemSpeedAlert(Context context) {
		super(context);
	}

	@AfterViews
	void setupViews() {
		initIconAndLabel(R.drawable.a_icn_speedalert, getContext().getString(R.string.RSA_Menuitem));
	}

	@Click(R.id.menuBadgeItemClickContainer)
	void onMenuItemClicked() {
		if (isClickEventEnabled) {
			// The menu-click event goes out before the show request, so subscribers receive it
			// first.
			EventBus.getDefault().post(new Main.MenuItemClickEvent());
			SpeedAlertMainFragment fragment = SpeedAlertMainFragment_.builder().build();
			EventBus.getDefault().post(new Main.ShowFragmentEvent(fragment, SpeedAlertMainFragment.TAG));
		}
	}
}
