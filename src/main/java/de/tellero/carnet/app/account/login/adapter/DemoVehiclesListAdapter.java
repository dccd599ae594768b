/*
 * Supplies a list view with the current user's vehicles as garage item views, reusing recycled
 * rows when available. The list is captured in initAdapter, so initAdapter must run before the
 * adapter is queried. Without a logged-in user the list is empty, giving zero rows.
 */
package de.tellero.carnet.app.account.login.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import de.tellero.carnet.app.backend.AccountManager;
import de.tellero.carnet.app.state.model.User;
import de.tellero.carnet.app.state.vehicle.metadata.VehicleMetadata;
import de.tellero.carnet.app.vehiclegarage.VehicleGarageItemView;
import de.tellero.carnet.app.vehiclegarage.VehicleGarageItemView_;

import java.util.ArrayList;
import java.util.List;

public class DemoVehiclesListAdapter extends BaseAdapter {

    List<VehicleMetadata> list;

    AccountManager accountManager;

    /**
     * Calling this again is the way to pick up a different user or vehicle list.
     */
    void initAdapter() {
        User user = accountManager.getCurrentUser();
        if (user == null) {
            list = new ArrayList<>();
        } else {
            list = user.getUserVehicles().getVehicles();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is assumed to be a VehicleGarageItemView from an earlier call; a new one is
        // built only when no row is recycled.
        VehicleGarageItemView vehicleGarageItemView = (VehicleGarageItemView) convertView;
        if (vehicleGarageItemView == null) {
            vehicleGarageItemView = VehicleGarageItemView_.build(parent.getContext());
        }
        // Demo rows, as the demo garage shows them (the demo VIN).
        vehicleGarageItemView.bind(getItem(position), position, true, true);
        return vehicleGarageItemView;

    }

    @Override
    public int getCount() {
        // Throws if initAdapter has not run yet, because list is still null.
        return list.size();
    }

    @Override
    public VehicleMetadata getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not follow a vehicle when the list changes.
        return position;
    }
}
