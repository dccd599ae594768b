/*
 * Turns the current vehicle's data into a flat list of debug rows and renders each row with a view
 * chosen by its type. refreshAdapter fills itemList. getItemViewType reads each item's type,
 * onCreateItemView maps types 1, 2 and 3 to header, simple and service item views, and
 * onBindViewHolder binds the item at that position. The context, DataSyncManager and
 * AccountManager are filled in by the generated subclass.
 */
package de.tellero.carnet.oldapp.debug.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.qualatra.vw.net.business.fal.getuservehicle.bean.NIAccount;

import de.tellero.carnet.oldapp.account.login.AppUserManager;
import de.tellero.carnet.oldapp.backend.AccountManager;
import de.tellero.carnet.oldapp.debug.model.DebugInfoHeaderItem;
import de.tellero.carnet.oldapp.debug.model.DebugInfoItem;
import de.tellero.carnet.oldapp.debug.model.ServiceDebugInfoItem;
import de.tellero.carnet.oldapp.debug.model.SimpleDebugInfoItem;
import de.tellero.carnet.oldapp.debug.ui.DebugInfoItemView;
import de.tellero.carnet.oldapp.debug.ui.HeaderDebugInfoItemView_;
import de.tellero.carnet.oldapp.debug.ui.ServiceDebugInfoItemView_;
import de.tellero.carnet.oldapp.debug.ui.SimpleDebugInfoItemView_;
import de.tellero.carnet.oldapp.state.vehicle.Vehicle;
import de.tellero.carnet.oldapp.state.vehicle.metadata.VehicleMetadata;
import de.tellero.carnet.oldapp.state.vehicle.operationlist.OperationList;
import de.tellero.carnet.oldapp.state.vehicle.operationlist.ServiceInfo;
import de.tellero.carnet.oldapp.sync.DataSyncManager;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class VehicleInfoAdapter extends RecyclerViewAdapterBase<DebugInfoItemView> {
    /**
     * The only data source: every adapter position indexes into this list, which refreshAdapter
     * rebuilds.
     */
    private List<DebugInfoItem> itemList = new ArrayList<>();
    @RootContext Context context;
    @Bean DataSyncManager dataSyncManager;
    @Bean AccountManager accountManager;

    @Override
    public void onBindViewHolder(RecyclerViewAdapterBase.ViewWrapper<DebugInfoItemView> holder, int position) {
        DebugInfoItemView view = holder.getView();
        // This works only because the view was created for the same type that this position's item
        // reports.
        view.bind(itemList.get(position));
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // An item's view type has to be 1, 2 or 3 to get a view from onCreateItemView.
        return itemList.get(position).getViewType();
    }

    @Override
    protected DebugInfoItemView onCreateItemView(ViewGroup parent, int viewType) {
        switch(viewType) {
            case 1:
                return HeaderDebugInfoItemView_.build(context);

            case 2:
                return SimpleDebugInfoItemView_.build(context);

            case 3:
                return ServiceDebugInfoItemView_.build(context);
        }

        return null;
    }

    /**
     * Rebuilds from scratch: 14 fixed rows plus one per service, so 3 services give 17 rows (7 rows
     * without an operation list, 5 for a car of the legacy platform). Expects the current vehicle,
     * its metadata, carport data and current user to be non-null.
     */
    public void refreshAdapter() {
        // Clearing first makes each call a full rebuild, so repeated refreshes never duplicate
        // rows.
        itemList.clear();

        Vehicle vehicle = dataSyncManager.getCurrentVehicle();
        VehicleMetadata vehicleMetadata = vehicle.getMetadata();
        OperationList operationList = vehicleMetadata.getOperationList();

        itemList.add(new DebugInfoHeaderItem("Vehicle Data"));
        // a car of the legacy platform is the account the user picked, as the legacy screens hold it
        NIAccount legacyCar = operationList == null ? AppUserManager.getInstance().getCurrAccount() : null;
        // The legacy path applies only when there is no operation list and an account is selected.
        // If both are missing, the metadata rows below are used without operation list rows, which
        // gives 7 rows.
        if (legacyCar != null) {
            itemList.add(new SimpleDebugInfoItem("VIN", legacyCar.getAccountInfo().getVin()));
            itemList.add(new SimpleDebugInfoItem("Brand", legacyCar.getVehicleDetails().getMake()));
            itemList.add(new SimpleDebugInfoItem("Model Code", legacyCar.getVehicleDetails().getModel()));
            itemList.add(new SimpleDebugInfoItem("Model Year", legacyCar.getVehicleDetails().getModelYear()));
            // This early return skips the final notify, so the list change has to be reported
            // here.
            notifyDataSetChanged();
            return;
        }
        itemList.add(new SimpleDebugInfoItem("VIN", vehicleMetadata.getVin()));
        itemList.add(new SimpleDebugInfoItem("Brand", vehicleMetadata.getBrand()));
        itemList.add(new SimpleDebugInfoItem("Model Code", vehicleMetadata.getCarportData().getModelCode()));
        itemList.add(new SimpleDebugInfoItem("Model Name", vehicleMetadata.getCarportData().getModelName()));
        itemList.add(new SimpleDebugInfoItem("Model Year", vehicleMetadata.getCarportData().getModelYear()));
        itemList.add(new SimpleDebugInfoItem("Country Code", vehicleMetadata.getCarportData().getCountryCode()));

        // a car of the legacy platform has no operation list: its rows are left out
        if (operationList != null) {
            itemList.add(new DebugInfoHeaderItem("Operation List"));
            // Role and security level are shown by enum name, so both must be non-null.
            itemList.add(new SimpleDebugInfoItem("User Role", operationList.getRole().name()));
            itemList.add(new SimpleDebugInfoItem("Security Level", operationList.getSecurityLevel().name()));
            // The SPIN flag comes from the current account user, not from the vehicle metadata.
            itemList.add(new SimpleDebugInfoItem("SPIN defined", String.valueOf(accountManager.getCurrentUser().isSecurityPinDefined())));
            itemList.add(new SimpleDebugInfoItem("Garage Mode", String.valueOf(vehicleMetadata.isInGarageMode())));
            itemList.add(new SimpleDebugInfoItem("Flight Mode", String.valueOf(vehicleMetadata.isInFlightMode())));
            itemList.add(new DebugInfoHeaderItem("Services"));

            // Adds one service row per ServiceInfo, in the order the operation list returns them.
            for(ServiceInfo serviceInfo : operationList.getServiceInfos()) {
                itemList.add(new ServiceDebugInfoItem(serviceInfo));
            }
        }

        // The whole list is reported as changed because it was rebuilt from scratch.
        notifyDataSetChanged();
    }
}
