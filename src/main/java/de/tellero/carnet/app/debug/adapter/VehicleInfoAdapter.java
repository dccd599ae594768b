/*
 * Feeds the vehicle debug list. refreshAdapter rebuilds a flat list of items from the current
 * vehicle's metadata, its operation list and the current user. Each item reports its own view
 * type, which onCreateItemView maps to a generated header, simple or service row view.
 * onBindViewHolder hands the item at that position to the row view. The data managers and the
 * context are injected by the generated subclass.
 */
package de.tellero.carnet.app.debug.adapter;

import android.content.Context;
import android.view.ViewGroup;

import de.tellero.carnet.app.backend.AccountManager;
import de.tellero.carnet.app.debug.model.DebugInfoHeaderItem;
import de.tellero.carnet.app.debug.model.DebugInfoItem;
import de.tellero.carnet.app.debug.model.ServiceDebugInfoItem;
import de.tellero.carnet.app.debug.model.SimpleDebugInfoItem;
import de.tellero.carnet.app.debug.ui.DebugInfoItemView;
import de.tellero.carnet.app.debug.ui.HeaderDebugInfoItemView_;
import de.tellero.carnet.app.debug.ui.ServiceDebugInfoItemView_;
import de.tellero.carnet.app.debug.ui.SimpleDebugInfoItemView_;
import de.tellero.carnet.app.state.vehicle.Vehicle;
import de.tellero.carnet.app.state.vehicle.metadata.VehicleMetadata;
import de.tellero.carnet.app.state.vehicle.operationlist.OperationList;
import de.tellero.carnet.app.state.vehicle.operationlist.ServiceInfo;
import de.tellero.carnet.app.sync.DataSyncManager;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class VehicleInfoAdapter extends RecyclerViewAdapterBase<DebugInfoItemView> {
    @Bean
    AccountManager accountManager;
    @Bean
    DataSyncManager dataSyncManager;
    @RootContext
    Context context;
    /**
     * Rows are kept in display order. Item count, view type and binding are all read from this
     * list, so it must be replaced only through refreshAdapter, which notifies the view.
     */
    private List<DebugInfoItem> itemList = new ArrayList<>();

    @Override
    public void onBindViewHolder(ViewWrapper<DebugInfoItemView> holder, int position) {
        DebugInfoItemView v = holder.getView();
        v.bind(itemList.get(position));
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each item decides its own row view, which keeps headers and service rows in one list.
        return itemList.get(position).getViewType();
    }

    @Override
    protected DebugInfoItemView onCreateItemView(ViewGroup parent, int viewType) {
        // View types are 1 for header, 2 for simple and 3 for service row. Any other value returns
        // null and creates no view.
        DebugInfoItemView v;
        // 1 = header, 2 = simple, 3 = service item
        switch (viewType) {
            case 1:
                v = HeaderDebugInfoItemView_.build(context);
                break;
            case 2:
                v = SimpleDebugInfoItemView_.build(context);
                break;
            case 3:
                v = ServiceDebugInfoItemView_.build(context);
                break;
            default:
                return null;
        }

        return v;
    }

    /**
     * The list is cleared first, so repeated calls rebuild it instead of appending. This expects a
     * current vehicle whose metadata has carport data and an operation list, because none of them
     * is checked for null.
     */
    public void refreshAdapter() {
        itemList.clear();

        Vehicle currentVehicle = dataSyncManager.getCurrentVehicle();
        VehicleMetadata vehicleMetadata = currentVehicle.getMetadata();
        OperationList operationList = vehicleMetadata.getOperationList();

        // The list has three sections in a fixed order: six vehicle rows, five operation-list
        // rows, then one row per service.
        itemList.add(new DebugInfoHeaderItem("Vehicle Data"));
        itemList.add(new SimpleDebugInfoItem("VIN", vehicleMetadata.getVin()));
        itemList.add(new SimpleDebugInfoItem("Brand", vehicleMetadata.getBrand()));
		itemList.add(new SimpleDebugInfoItem("Model Code", vehicleMetadata.getCarportData().getModelCode()));
		itemList.add(new SimpleDebugInfoItem("Model Name", vehicleMetadata.getCarportData().getModelName()));
		itemList.add(new SimpleDebugInfoItem("Model Year", vehicleMetadata.getCarportData().getModelYear()));
		itemList.add(new SimpleDebugInfoItem("Country Code", vehicleMetadata.getCarportData().getCountryCode()));

        itemList.add(new DebugInfoHeaderItem("Operation List"));
        // Role and security level are shown by their enum constant names.
        itemList.add(new SimpleDebugInfoItem("User Role", operationList.getRole().name()));
        itemList.add(new SimpleDebugInfoItem("Security Level", operationList.getSecurityLevel().name()));
        // The SPIN flag is taken from the current user, not from the vehicle.
        itemList.add(new SimpleDebugInfoItem("SPIN defined",
                                             String.valueOf(accountManager.getCurrentUser().isSecurityPinDefined())));
		itemList.add(new SimpleDebugInfoItem("Garage Mode", String.valueOf(vehicleMetadata.isInGarageMode())));
		itemList.add(new SimpleDebugInfoItem("Flight Mode", String.valueOf(vehicleMetadata.isInFlightMode())));

        itemList.add(new DebugInfoHeaderItem("Services"));

        // Services keep the operation list's order. An empty list leaves the "Services" header
        // with no rows under it.
        for (ServiceInfo serviceInfo: operationList.getServiceInfos()){
            itemList.add(new ServiceDebugInfoItem(serviceInfo));
        }

        // Everything is redrawn because the whole list was replaced.
        notifyDataSetChanged();
    }
}
