/*
 * Supplies VehicleMetadata rows to a list, each drawn by a VehicleGarageItemView. initWith adds
 * vehicles from a user, keeping only active ones when not in demo mode and a VIN is connected.
 * updateUserVehicles replaces the contents, puts active vehicles first and notifies the list.
 * getView recycles item views through a ViewHolder and picks the item view's bind overload by
 * whether a connected VIN is known.
 */
package de.tellero.carnet.app.vehiclegarage;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import de.tellero.carnet.app.demo.Demonstrator;
import de.tellero.carnet.app.state.model.User;
import de.tellero.carnet.app.state.vehicle.metadata.VehicleMetadata;

import java.util.ArrayList;
import java.util.List;

public class VehicleGarageAdapter extends BaseAdapter {

    /**
     * Backing rows; the positions used by getView, getItem and getItemId index into this list.
     */
    private List<VehicleMetadata> list = new ArrayList<>();

    Demonstrator demonstrator;

    String currentConnectedVehicleVin;
    boolean isDemoMode;

    public void initWith(final User user, String currentConnectedVehicleVin, boolean isDemoMode) {
        // Stored before the null check, so it is set even without a user, while
        // currentConnectedVehicleVin then keeps its earlier value.
        this.isDemoMode = isDemoMode;

        if (user == null) {
            return;
        }
        this.currentConnectedVehicleVin = currentConnectedVehicleVin;

        for (final VehicleMetadata vehicle : user.getUserVehicles().getVehicles()) {
            // outside demo mode with a connected vehicle only active vehicles are listed
            if (!isDemoMode && currentConnectedVehicleVin != null) {
                if (vehicle.isActiveVehicle()) {
                    list.add(vehicle);
                }
            } else {
                list.add(vehicle);
            }
        }
    }

    public void updateUserVehicles(List<VehicleMetadata> userVehicles) {
        list.clear();
        for (final VehicleMetadata vehicle : userVehicles) {
            if (vehicle.isActiveVehicle()) {
                // Inserting each active vehicle at index 0 reverses their order: active X, then
                // active Y, gives [Y, X].
                list.add(0, vehicle);
            } else {
                // Active vehicles go to the front. Inactive ones are appended at the end.
                // For example, inactive A, B, C give [A], then [A, B], then [A, B, C].
                list.add(vehicle);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        ViewHolder viewHolder;
        View view = convertView;
        // A new item view is built and bound only when no recycled view is given; the holder in
        // its tag saves the lookup on reuse.
        if (view == null) {
            viewHolder = new ViewHolder();
            view = VehicleGarageItemView_.build(parent.getContext());
            viewHolder.vehicleGarageItemView = (VehicleGarageItemView) view;
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // With no connected VIN, the positional overload is used and gets both the demonstrator's
        // current demo flag and the stored one; otherwise the VIN overload highlights the
        // connected vehicle.
        if (currentConnectedVehicleVin == null) {
            viewHolder.vehicleGarageItemView.bind(list.get(position), position, demonstrator.isInDemoMode(),
                    isDemoMode);
        } else {
            viewHolder.vehicleGarageItemView.bind(list.get(position), currentConnectedVehicleVin, position,
                    demonstrator.isInDemoMode());
        }
        return view;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public VehicleMetadata getItem(final int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(final int position) {
        // Row ids are positions, so they change when updateUserVehicles reorders the list.
        return position;
    }

    public class ViewHolder {
        public VehicleGarageItemView vehicleGarageItemView;
    }
}
