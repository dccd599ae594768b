/*
 * Supplies LogEntry rows to a list view: getView reuses a recycled item view when one is passed
 * in, otherwise builds a DebugLogEntityItemView_, and binds the entry at that position. update
 * replaces the whole list and notifies observers.
 */
package de.tellero.carnet.app.log.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import de.tellero.carnet.app.log.model.LogEntry;
import de.tellero.carnet.app.log.ui.DebugLogEntityItemView;
import de.tellero.carnet.app.log.ui.DebugLogEntityItemView_;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter for the entries of one logged action.
 */
public class DebugLogEntityAdapter extends BaseAdapter {

    /**
     * Never null, since update substitutes an empty list, so getCount returns 0 rather than
     * failing.
     */
    private List<LogEntry> list = new ArrayList<>();

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        DebugLogEntityItemView itemView;
        if (convertView == null) {
            itemView = DebugLogEntityItemView_.build(parent.getContext());
        } else {
            itemView = (DebugLogEntityItemView) convertView;
        }
        itemView.bind(list.get(position));
        return itemView;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public LogEntry getItem(final int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(final int position) {
        // The position serves as id, so ids change when update reorders entries.
        return position;
    }

    public void update(List<LogEntry> logEntries) {
        this.list = logEntries != null ? logEntries : new ArrayList<LogEntry>();
        notifyDataSetChanged();
    }
}
