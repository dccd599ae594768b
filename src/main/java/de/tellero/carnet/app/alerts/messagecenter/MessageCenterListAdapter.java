/*
 * Feeds the message center ListView from a list of violations, with one ViolationView per row.
 * Rows are recycled through convertView and rebound on each call. setViolationList swaps the data
 * and tells the list to redraw.
 */
package de.tellero.carnet.app.alerts.messagecenter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import de.tellero.carnet.app.alerts.base.model.Violation;
import de.tellero.carnet.app.alerts.messagecenter.ui.ViolationView;
import de.tellero.carnet.app.alerts.messagecenter.ui.ViolationView_;

import java.util.ArrayList;
import java.util.List;

public class MessageCenterListAdapter extends BaseAdapter {

    Context context;

    private List<Violation> violationList = new ArrayList<>();

    @Override
    public int getCount() {

        return violationList.size();
    }

    @Override
    public Object getItem(int position) {

        return violationList.get(position);
    }

    @Override
    public long getItemId(int position) {

        // The position doubles as the item id, so ids are not stable when the list is replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViolationView violationView;

        if (convertView == null) {
            violationView = ViolationView_.build(context);
        } else {
            // The cast holds because every row this adapter creates is a ViolationView.
            violationView = (ViolationView) convertView;
        }

        violationView.bind((Violation) getItem(position));

        return violationView;
    }

    public void setViolationList(List<Violation> violationList) {
        // Keeps the caller's list object itself rather than a copy.
        this.violationList = violationList;
        notifyDataSetChanged();
    }
}
