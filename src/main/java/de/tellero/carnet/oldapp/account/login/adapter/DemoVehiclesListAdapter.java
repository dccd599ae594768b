/*
 * Lists the current user's vehicles as garage item rows. initAdapter runs after accountManager is
 * injected and takes the list from the current user. getCount, getItem and getView all read that
 * one list, and item ids are just positions.
 */
package de.tellero.carnet.oldapp.account.login.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import de.tellero.carnet.oldapp.backend.AccountManager;
import de.tellero.carnet.oldapp.state.model.User;
import de.tellero.carnet.oldapp.state.vehicle.metadata.VehicleMetadata;
import de.tellero.carnet.oldapp.vehiclegarage.VehicleGarageItemView;
import de.tellero.carnet.oldapp.vehiclegarage.VehicleGarageItemView_;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

import java.util.ArrayList;
import java.util.List;

@EBean
public class DemoVehiclesListAdapter extends BaseAdapter {

    @Bean
    AccountManager accountManager;

    /**
     * Assigned only in initAdapter; until it runs, getCount and getItem would throw.
     */
    List<VehicleMetadata> list;

    @AfterInject
    void initAdapter() {
        User user = accountManager.getCurrentUser();

        if (user == null) {
            // no user: fall back to an empty list
            list = new ArrayList<>();
            return;
        }

        // Expects getUserVehicles() to be non-null whenever a user exists.
        list = user.getUserVehicles().getVehicles();
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VehicleGarageItemView vehicleGarageItemView;

        // A recycled view is reused; a new item view is built only when none is passed in.
        if (convertView == null) {
            vehicleGarageItemView = VehicleGarageItemView_.build(parent.getContext());
        } else {
            // The cast assumes recycled views come from this adapter and are always
            // VehicleGarageItemView instances.
            vehicleGarageItemView = (VehicleGarageItemView)convertView;
        }
        // Either way the row shows the vehicle at this position.
        vehicleGarageItemView.bind(getItem(position));

        return vehicleGarageItemView;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public VehicleMetadata getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an id refers to a different vehicle once the list changes order.
        return position;
    }
}
