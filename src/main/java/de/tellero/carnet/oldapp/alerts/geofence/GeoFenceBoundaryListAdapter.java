/*
 * List adapter that shows each DBBoundaryData entry as a GeofenceBoundaryListItemView, binding
 * each row with its item and position. setGeoDefinitionList replaces the data, stores this adapter
 * in the static that field and refreshes the list. After that, setChange can refresh the adapter
 * most recently filled from any code that calls it.
 */
package de.tellero.carnet.oldapp.alerts.geofence;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import de.tellero.carnet.oldapp.alerts.geofence.ui.GeofenceBoundaryListItemView;
import de.tellero.carnet.oldapp.alerts.geofence.ui.GeofenceBoundaryListItemView_;
import de.tellero.carnet.oldapp.manage.model.DBBoundaryData;

import java.util.List;

public class GeoFenceBoundaryListAdapter extends BaseAdapter {

    public static GeoFenceBoundaryListAdapter that;

    Context context;
    List<DBBoundaryData> geoDefinitionList;

    public static String CheckedID;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final GeofenceBoundaryListItemView geofenceListItemView;

        // A new row is built only when the list offers nothing to recycle. A recycled row is cast
        // straight to the item view type.
        if (convertView == null) {
            geofenceListItemView = GeofenceBoundaryListItemView_.build(context);

        } else {
            geofenceListItemView = (GeofenceBoundaryListItemView) convertView;
        }

        geofenceListItemView.bind(getItem(position),position);

        return geofenceListItemView;

    }

    @Override
    public int getCount() {
        // The list must be supplied through setGeoDefinitionList before the adapter is queried.
        return geoDefinitionList.size();
    }

    @Override
    public DBBoundaryData getItem(int position) {
        return geoDefinitionList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change whenever the list order changes.
        return position;
    }

    public void setGeoDefinitionList(List<DBBoundaryData> geoDefinitionList) {
        this.geoDefinitionList = geoDefinitionList;

        that = this;

        notifyDataSetChanged();
    }

    public static void setChange() {

        that.notifyDataSetChanged();

    }


}
