/*
 * Feeds a list widget one DebugLogItemView per LogObject: initAdapter creates the list empty,
 * updateData swaps it whole, and getView, getCount and getItem read it by position.
 */
package de.tellero.carnet.app.log.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import de.tellero.carnet.app.log.model.LogObject;
import de.tellero.carnet.app.log.ui.DebugLogItemView;
import de.tellero.carnet.app.log.ui.DebugLogItemView_;

import java.util.ArrayList;
import java.util.List;

public class DebugLogAdapter extends BaseAdapter {

    /**
     * Null until initAdapter runs, so getCount would throw if it were called first.
     */
    private List<LogObject> list;

    public DebugLogAdapter() {
    }

    void initAdapter() {
        list = new ArrayList<>();
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        DebugLogItemView debugLogItemView;
        // Reuses the recycled row when the widget passes one; only null makes a new view get
        // built.
        if (convertView == null) {
            debugLogItemView = DebugLogItemView_.build(parent.getContext());
        } else {
            debugLogItemView = (DebugLogItemView) convertView;
        }

        debugLogItemView.bind(list.get(position));

        return debugLogItemView;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public LogObject getItem(final int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    public void updateData(List<LogObject> logObjects) {
        // Keeps the caller's list object itself rather than a copy.
        this.list = logObjects;
        notifyDataSetChanged();
    }

}
