/*
 * Menu entry for boundary alerts. Once its views are bound it shows its icon and label. A tap
 * while isClickEventEnabled is true builds a geofence fragment from the main activity's current
 * map properties and asks for it to be shown through EventBus. A tap while the flag is false does
 * nothing.
 */
package de.tellero.carnet.oldapp.main.cnmenu.features;

import android.content.Context;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.alerts.geofence.CnGeofenceMainFragment;
import de.tellero.carnet.oldapp.alerts.geofence.CnGeofenceMainFragment_;
import de.tellero.carnet.oldapp.alerts.geofence.model.MapProperties;
import de.tellero.carnet.oldapp.main.OldCnMainActivity;
import de.tellero.carnet.oldapp.main.cnevents.Main;
import de.tellero.carnet.oldapp.main.cnmenu.ui.MenuItemBadgeView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.greenrobot.eventbus.EventBus;

@EViewGroup(R.layout.old_cn_a_view_menu_item_badge)
public class MenuItemBoundaryAlert extends MenuItemBadgeView {

    public MenuItemBoundaryAlert(Context context) {
        super(context);
    }

    @AfterViews
    void setupViews() {
        initIconAndLabel(R.drawable.a_icn_boundaries, getContext().getString(R.string.GEO_Menuitem));
    }

    @Click(R.id.menuBadgeItemClickContainer)
    void onMenuItemClicked() {
        if (isClickEventEnabled) {
            // The cast requires this view's context to be the OldCnMainActivity itself; any other
            // context, including a wrapper around it, throws ClassCastException here.
            MapProperties mapProperties = ((OldCnMainActivity) getContext()).getCurrentMapProperties();

            CnGeofenceMainFragment geofenceMainFragment
                    = CnGeofenceMainFragment_.builder()
                    .geoFenceState(CnGeofenceMainFragment.GeoFenceState.DEFAULT)
                    .mapProperties(mapProperties)
                    .build();

            // The show request goes out before the generic click event; MenuItemMessageCenter
            // posts the two in the opposite order.
            EventBus.getDefault().post(new Main.ShowFragmentEvent(geofenceMainFragment, CnGeofenceMainFragment.TAG));
            EventBus.getDefault().post(new Main.MenuItemClickEvent());
        }
    }

}
