/*
 * Adapts a list of speed alert definitions for a list view, binding each one to a
 * SpeedAlertItemView row that receives the definition and its position.
 */
package de.tellero.carnet.oldapp.alerts.speedalert;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import de.tellero.carnet.oldapp.alerts.speedalert.model.SpeedAlertDefinition;
import de.tellero.carnet.oldapp.alerts.speedalert.ui.SpeedAlertItemView;
import de.tellero.carnet.oldapp.alerts.speedalert.ui.SpeedAlertItemView_;

import java.util.ArrayList;
import java.util.List;

public class SpeedAlertListAdapter extends BaseAdapter {
    /**
     * Starts empty, so getCount is 0 until a list is set; the setter keeps the given reference, so
     * later changes to that list show on the next redraw.
     */
    private List<SpeedAlertDefinition> speedAlertDefinitionList = new ArrayList<SpeedAlertDefinition>();

    /**
     * Assigned by SpeedAlertListAdapter_; needed to build new rows in getView.
     */
    Context context;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        SpeedAlertItemView speedAlertItemView;
        // Reuses a recycled row when one is offered; the cast assumes this adapter only ever
        // receives its own rows.
        if (convertView == null) {
            speedAlertItemView = SpeedAlertItemView_.build(context);
        } else {
            speedAlertItemView = (SpeedAlertItemView) convertView;
        }

        speedAlertItemView.bind(getItem(position), position);

        return speedAlertItemView;
    }

    @Override
    public int getCount() {
        return speedAlertDefinitionList.size();
    }

    @Override
    public SpeedAlertDefinition getItem(int position) {
        return speedAlertDefinitionList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they change whenever the list is reordered or replaced.
        return position;
    }

    /**
     * A null list would make getCount throw, since size() is called on it directly.
     */
    public void setSpeedAlertDefinitionList(List<SpeedAlertDefinition> speedAlertDefinitionList) {
        this.speedAlertDefinitionList = speedAlertDefinitionList;

        notifyDataSetChanged();
    }
}
