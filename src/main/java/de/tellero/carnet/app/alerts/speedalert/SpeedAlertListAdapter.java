/*
 * Feeds a list of speed alert definitions to a list view, one SpeedAlertItemView per row, reusing
 * recycled rows and binding each to its definition and position.
 */
package de.tellero.carnet.app.alerts.speedalert;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import de.tellero.carnet.app.alerts.speedalert.model.SpeedAlertDefinition;
import de.tellero.carnet.app.alerts.speedalert.ui.SpeedAlertItemView;
import de.tellero.carnet.app.alerts.speedalert.ui.SpeedAlertItemView_;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class SpeedAlertListAdapter extends BaseAdapter {

    @RootContext
    Context context;

    /**
     * Starts empty, so getCount is 0 until a list is set.
     */
    private List<SpeedAlertDefinition> speedAlertDefinitionList = new ArrayList<>();

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SpeedAlertItemView view;
        // Reused rows are cast without a check, so this adapter's list must only receive rows that
        // it created.
        if (convertView == null) {
            view = SpeedAlertItemView_.build(context);
        } else {
            view = (SpeedAlertItemView) convertView;
        }
        view.bind(getItem(position), position);
        return view;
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
        // Ids are positions, so an id names a different definition once the list changes.
        return position;
    }

    public void setSpeedAlertDefinitionList(List<SpeedAlertDefinition> speedAlertDefinitionList) {
        // Keeps the caller's list itself rather than a copy, then refreshes the attached views.
        this.speedAlertDefinitionList = speedAlertDefinitionList;
        notifyDataSetChanged();
    }

}
