/*
 * Menu entry for the electric departure timers. After view binding it sets its icon and label. A
 * click, when isClickEventEnabled is true, builds an OldDepartureTimerMainFragment and posts a
 * show request for it under that fragment's TAG. A menu-click event follows, both on the default
 * EventBus.
 */
package de.tellero.carnet.oldapp.main.menu.features;

import android.content.Context;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.electric.timer.OldDepartureTimerMainFragment;
import de.tellero.carnet.oldapp.electric.timer.OldDepartureTimerMainFragment_;
import de.tellero.carnet.oldapp.main.events.Main;
import de.tellero.carnet.oldapp.main.menu.ui.MenuItemBadgeView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.greenrobot.eventbus.EventBus;

@EViewGroup(R.layout.old_a_view_menu_item_badge)
public class MenuItemDepartureTimers extends MenuItemBadgeView {

	public MenuItemDepartureTimers(Context context) {
		super(context);
	}

	@AfterViews
	void setupViews() {
		initIconAndLabel(R.drawable.a_icn_charge_clima_setting,
				getContext().getString(R.string.RDT_Menuitem));
	}

	@Click(R.id.menuBadgeItemClickContainer)
	void onMenuClicked() {
		if (isClickEventEnabled) {
			OldDepartureTimerMainFragment fragment = OldDepartureTimerMainFragment_
					.builder().build();
			// A new fragment is built on every click, so each show request carries its own
			// instance.
			EventBus.getDefault().post(
					new Main.ShowFragmentEvent(fragment,
							OldDepartureTimerMainFragment.TAG));
			EventBus.getDefault().post(new Main.MenuItemClickEvent());
		}
	}
}
