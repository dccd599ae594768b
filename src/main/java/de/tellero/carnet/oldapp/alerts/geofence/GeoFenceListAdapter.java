/*
 * Adapter that shows a list of GeofencingDefinition entries as GeofenceListItemView rows, reusing
 * recycled row views when the list widget supplies them.
 */
package de.tellero.carnet.oldapp.alerts.geofence;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import de.tellero.carnet.oldapp.alerts.geofence.model.GeofencingDefinition;
import de.tellero.carnet.oldapp.alerts.geofence.ui.GeofenceListItemView;
import de.tellero.carnet.oldapp.alerts.geofence.ui.GeofenceListItemView_;

import java.util.List;

public class GeoFenceListAdapter extends BaseAdapter {

    /**
     * Must be set through setGeoDefinitionList before the widget asks for getCount, since a null
     * list would throw there.
     */
    List<GeofencingDefinition> geoDefinitionList;

    /**
     * Used to build a new row whenever no recycled view is available.
     */
    Context context;


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GeofenceListItemView geofenceListItemView;
        if (convertView == null) {
            geofenceListItemView = GeofenceListItemView_.build(context);
        } else {
            // The cast expects recycled views to be rows that this adapter created.
            geofenceListItemView = (GeofenceListItemView) convertView;
        }

        geofenceListItemView.bind(getItem(position), position);

        return geofenceListItemView;
    }

    @Override
    public int getCount() {
        return geoDefinitionList.size();
    }

    @Override
    public GeofencingDefinition getItem(int i) {
        return geoDefinitionList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Ids are the row positions, so they change when the list is replaced.
        return i;
    }

    public void setGeoDefinitionList(List<GeofencingDefinition> geoDefinitionList) {
        this.geoDefinitionList = geoDefinitionList;
        // Tells attached widgets to ask for the count and rows again for the new list.
        GeoFenceListAdapter.this.notifyDataSetChanged();
    }

}
