/*
 * Menu entry that opens the boundary alert screen. setupViews gives it an icon and a label. When
 * clicks are enabled, onMenuItemClicked builds the geofence fragment in its DEFAULT state from the
 * host activity's current map properties, then posts a show request for it on the default
 * EventBus.
 */
package de.tellero.carnet.app.main.cnmenu.features;

import android.content.Context;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.alerts.geofence.CnGeofenceMainFragment;
import de.tellero.carnet.app.alerts.geofence.CnGeofenceMainFragment_;
import de.tellero.carnet.app.alerts.geofence.model.MapProperties;
import de.tellero.carnet.app.main.CnMainActivity;
import de.tellero.carnet.app.main.cnevents.Main;
import de.tellero.carnet.app.main.cnmenu.ui.MenuItemBadgeView;

import org.greenrobot.eventbus.EventBus;

public class MenuItemBoundaryAlert extends MenuItemBadgeView {

    public MenuItemBoundaryAlert(Context context) {
        super(context);
    }

    void setupViews() {
        initIconAndLabel(R.drawable.a_icn_boundaries, getContext().getString(R.string.GEO_Menuitem));
    }

    void onMenuItemClicked() {
        // While isClickEventEnabled is false, a click does nothing and nothing is posted.
        if (isClickEventEnabled) {
            // The view's context must be a CnMainActivity, or this cast throws ClassCastException.
            MapProperties cnMapProperties = ((CnMainActivity) this.getContext()).getCurrentMapProperties();
            CnGeofenceMainFragment fragment =
                    CnGeofenceMainFragment_.builder()
                            .geoFenceState(CnGeofenceMainFragment.GeoFenceState.DEFAULT)
                            .mapProperties(cnMapProperties).build();
            // The show request is posted first and the generic menu click event second.
            EventBus.getDefault().post(new Main.ShowFragmentEvent(fragment, CnGeofenceMainFragment.TAG));
            EventBus.getDefault().post(new Main.MenuItemClickEvent());
        }
    }
}
