/*
 * Menu entry for the combustion departure timer. Once the badge layout is bound, it shows its icon
 * and label. A click, when isClickEventEnabled is true, builds a fresh
 * CombustionDepartureTimerMainFragment and posts a request to show it under that fragment's TAG. A
 * menu-click event follows on the default EventBus.
 */
package de.tellero.carnet.oldapp.main.menu.features;

import android.content.Context;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.combustion.timer.CombustionDepartureTimerMainFragment;
import de.tellero.carnet.oldapp.combustion.timer.CombustionDepartureTimerMainFragment_;
import de.tellero.carnet.oldapp.main.events.Main;
import de.tellero.carnet.oldapp.main.menu.ui.MenuItemBadgeView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.greenrobot.eventbus.EventBus;

@EViewGroup(R.layout.old_a_view_menu_item_badge)
public class MenuItemCombustionDepartureTimer extends MenuItemBadgeView {

	public MenuItemCombustionDepartureTimer(Context context) {
		super(context);
	}

	@AfterViews
	void setupViews() {
		initIconAndLabel(R.drawable.a_icn_rah_setting,
				getContext().getString(R.string.RAH_Menuitem));
	}

	@Click(R.id.menuBadgeItemClickContainer)
	void onMenuClicked() {
		// When the inherited flag is false the click is ignored and neither event is posted.
		if (isClickEventEnabled) {
			CombustionDepartureTimerMainFragment fragment = CombustionDepartureTimerMainFragment_
					.builder().build();
			EventBus.getDefault().post(
					new Main.ShowFragmentEvent(fragment,
							CombustionDepartureTimerMainFragment.TAG));
			EventBus.getDefault().post(new Main.MenuItemClickEvent());
		}
	}
}
