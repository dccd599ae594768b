/*
 * Feeds a list of GeofencingDefinition rows to a list view, building a GeofenceListItemView per
 * row or reusing the recycled one and binding it to its definition and position. The list must be
 * set through setGeoDefinitionList before the adapter is asked for its count, since getCount reads
 * it directly.
 */
package de.tellero.carnet.app.alerts.geofence;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import de.tellero.carnet.app.alerts.geofence.model.GeofencingDefinition;
import de.tellero.carnet.app.alerts.geofence.ui.GeofenceListItemView;
import de.tellero.carnet.app.alerts.geofence.ui.GeofenceListItemView_;

import java.util.List;

public class GeoFenceListAdapter extends BaseAdapter
{
  List<GeofencingDefinition> geoDefinitionList;

  Context context;

  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    GeofenceListItemView geofenceListItemView;

    // A recycled view is cast back to GeofenceListItemView, so this adapter assumes it only
    // receives its own rows.
    if (convertView == null) {
      geofenceListItemView = GeofenceListItemView_.build(context);
    } else {
      geofenceListItemView = (GeofenceListItemView) convertView;
    }
    geofenceListItemView.bind(getItem(position), position);

    return geofenceListItemView;
  }

  @Override
  public int getCount()
  {
    return geoDefinitionList.size();
  }

  @Override
  public GeofencingDefinition getItem(int position) {
    return geoDefinitionList.get(position);
  }

  @Override
  public long getItemId(int position)
  {
    // Ids are plain positions, so a definition's id changes whenever the list is reordered.
    return position;
  }

  public void setGeoDefinitionList(List<GeofencingDefinition> geoDefinitionList)
  {
    // The caller's list is kept as given, and the attached view is told to redraw.
    this.geoDefinitionList = geoDefinitionList;
    notifyDataSetChanged();
  }
}
