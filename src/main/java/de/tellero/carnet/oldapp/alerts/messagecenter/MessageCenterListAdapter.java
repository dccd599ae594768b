/*
 * Feeds a ListView with Violation rows, each drawn by a ViolationView that binds one violation.
 * The whole list is swapped through setViolationList, which tells the attached list to redraw. The
 * context field must be set before getView first creates a row; MessageCenterListAdapter_ sets it.
 */
package de.tellero.carnet.oldapp.alerts.messagecenter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import de.tellero.carnet.oldapp.alerts.base.model.Violation;
import de.tellero.carnet.oldapp.alerts.messagecenter.ui.ViolationView;
import de.tellero.carnet.oldapp.alerts.messagecenter.ui.ViolationView_;

import java.util.ArrayList;
import java.util.List;

public class MessageCenterListAdapter extends BaseAdapter {

    /**
     * Used only to build new row views; package-private so the subclass can assign it.
     */
    Context context;
    /**
     * Starts empty so getCount returns 0 until a list is supplied.
     */
    private List<Violation> violationList = new ArrayList<>();

    @Override
    public int getCount() {
        return this.violationList.size();
    }

    @Override
    public Object getItem(int position) {
        return this.violationList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they refer to different violations after the list is replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViolationView layout;
        // A recycled convertView is cast straight to ViolationView, which holds because this
        // adapter creates no other row type.
        if (convertView == null) {
            layout = ViolationView_.build(context);
        } else {
            layout = (ViolationView) convertView;
        }

        layout.bind((Violation) getItem(position));

        return layout;
    }

    public void setViolationList(List<Violation> violationList) {
        // Keeps the caller's list itself, so later changes to that list show up here after the
        // next redraw.
        this.violationList = violationList;
        notifyDataSetChanged();
    }
}
