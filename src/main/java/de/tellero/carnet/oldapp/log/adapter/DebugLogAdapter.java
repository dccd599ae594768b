/*
 * Backs an Android list with LogObject rows. getView builds or reuses a DebugLogItemView for each
 * row and binds that row's LogObject to it, while getCount and getItem read the same list.
 * initAdapter must run before any of these, because the list starts out null. updateData swaps in
 * a new list and tells the attached list view to redraw.
 */
package de.tellero.carnet.oldapp.log.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import de.tellero.carnet.oldapp.log.model.LogObject;
import de.tellero.carnet.oldapp.log.ui.DebugLogItemView;
import de.tellero.carnet.oldapp.log.ui.DebugLogItemView_;

import java.util.ArrayList;
import java.util.List;

public class DebugLogAdapter extends BaseAdapter {

    private List<LogObject> list;

    void initAdapter() {
        list = new ArrayList<>();
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {

        DebugLogItemView debugLogItemView;
        // A recycled row is reused with a plain cast, which relies on every view this adapter
        // hands out being a DebugLogItemView.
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
        // The position doubles as the id, so a row's id changes whenever rows before it are added
        // or removed.
        return position;
    }

    public void updateData(List<LogObject> data) {
        // The caller's list is kept by reference, not copied, so later changes to it appear on the
        // next redraw.
        list = data;
        notifyDataSetChanged();
    }


}
