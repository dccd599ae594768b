/*
 * Menu entry view for boundary alerts. Once the badge layout is bound, it sets its icon and label.
 * On a click, if isClickEventEnabled is true, it builds a geofence fragment in the DEFAULT state
 * with the activity's current map properties. It then posts a request to show that fragment under
 * its TAG, followed by a menu-click event, on the default EventBus.
 */
package de.tellero.carnet.oldapp.main.menu.features;

import android.content.Context;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.alerts.geofence.CnGeofenceMainFragment;
import de.tellero.carnet.oldapp.alerts.geofence.CnGeofenceMainFragment_;
import de.tellero.carnet.oldapp.alerts.geofence.model.MapProperties;
import de.tellero.carnet.oldapp.main.MainActivity;
import de.tellero.carnet.oldapp.main.events.Main;
import de.tellero.carnet.oldapp.main.menu.ui.MenuItemBadgeView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.greenrobot.eventbus.EventBus;

@EViewGroup(R.layout.old_a_view_menu_item_badge)
public class MenuItemBoundaryAlert extends MenuItemBadgeView {

	public MenuItemBoundaryAlert(Context context) {
		super(context);
	}

	@AfterViews
	void setupViews() {
		initIconAndLabel(R.drawable.a_icn_boundaries,
				getContext().getString(R.string.GEO_Menuitem));
	}

	@Click(R.id.menuBadgeItemClickContainer)
	void onMenuItemClicked() {
		if (isClickEventEnabled) {
			// The hosting context must be a MainActivity; any other context makes this cast throw
			// ClassCastException at click time.
			MapProperties mapProperties = ((MainActivity)getContext()).getCurrentMapProperties();
			CnGeofenceMainFragment fragment = CnGeofenceMainFragment_
					.builder()
					.geoFenceState(CnGeofenceMainFragment.GeoFenceState.DEFAULT)
					.mapProperties(mapProperties)
					.build();
			EventBus.getDefault().post(
					new Main.ShowFragmentEvent(fragment, CnGeofenceMainFragment.TAG));
			// Posted after the show request, so subscribers on the default bus receive the
			// fragment request first.
			EventBus.getDefault().post(new Main.MenuItemClickEvent());
		}
	}
}
