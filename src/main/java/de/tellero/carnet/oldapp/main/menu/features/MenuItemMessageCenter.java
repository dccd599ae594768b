/*
 * Menu entry for the message center. It shows its icon and label after view binding. A click, when
 * isClickEventEnabled is true, posts a menu-click event on the default EventBus. It then builds an
 * OldMessageCenterFragment and posts a request to show it under that fragment's TAG.
 */
package de.tellero.carnet.oldapp.main.menu.features;

import android.content.Context;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.alerts.messagecenter.OldMessageCenterFragment;
import de.tellero.carnet.oldapp.alerts.messagecenter.OldMessageCenterFragment_;
import de.tellero.carnet.oldapp.main.events.Main;
import de.tellero.carnet.oldapp.main.menu.ui.MenuItemBadgeView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.greenrobot.eventbus.EventBus;

@EViewGroup(R.layout.old_a_view_menu_item_badge)
public class MenuItemMessageCenter extends MenuItemBadgeView {

	public MenuItemMessageCenter(Context context) {
		super(context);
	}

	@AfterViews
	void setupViews() {
		initIconAndLabel(R.drawable.a_icn_message_center,
				getContext().getString(R.string.MC_Menuitem));
	}

	/**
	 * Public, unlike the click handlers of the other entries here, so outside code can trigger the
	 * same behaviour.
	 */
	@Click(R.id.menuBadgeItemClickContainer)
	public void onMenuClicked() {
		if (isClickEventEnabled) {
			// The menu-click event is posted before the show request, so subscribers receive it
			// first.
			EventBus.getDefault().post(new Main.MenuItemClickEvent());
			OldMessageCenterFragment fragment = OldMessageCenterFragment_
					.builder().build();
			EventBus.getDefault().post(
					new Main.ShowFragmentEvent(fragment,
							OldMessageCenterFragment.TAG));
		}
	}
}
