/*
 * Backs a ListView with a list of phone number strings, building one PhoneListItemView per row or
 * reusing a recycled one. setCombinedGeoModelList() copies new numbers into the list the adapter
 * owns, and clearSearchResults() empties it. Both do this inside a lock on the adapter, followed
 * by notifyDataSetChanged(). getView() binds the string at each position.
 */
package de.tellero.carnet.app.main.dialogs;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import de.tellero.carnet.app.main.dialogs.ui.PhoneListItemView;
import de.tellero.carnet.app.main.dialogs.ui.PhoneListItemView_;
import de.tellero.carnet.app.utils.L;

import java.util.ArrayList;
import java.util.List;

public class PhoneListAdapter extends BaseAdapter {

    /**
     * Owned by the adapter: callers' lists are copied in, while getPhoneList() hands out this live
     * list itself.
     */
    private List<String> phoneList = new ArrayList<>();

    public List<String> getPhoneList() {
        return phoneList;
    }

    public void setCombinedGeoModelList(List<String> listOfphoneList) {

        // Off the main thread this only logs an error and still goes on with the update.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            L.e("Update Search View NOT from UI thread!");
        }

        synchronized (this) {
            phoneList.clear();
            phoneList.addAll(listOfphoneList);
            notifyDataSetChanged();
        }
    }

    public void clearSearchResults() {
        synchronized (this) {
            phoneList.clear();
            notifyDataSetChanged();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        PhoneListItemView phoneListItemView;
        if (convertView == null) {

            phoneListItemView = PhoneListItemView_.build(parent.getContext());
        } else {
            // ListView recycles views that getView() returned, so they are PhoneListItemView_
            // instances; re-enabling undoes any disabled state left from earlier use.
            phoneListItemView = (PhoneListItemView_) convertView;
            phoneListItemView.setEnabled(true);
        }

        final String phoneNum = getItem(position);

        phoneListItemView.bind(phoneNum);

        return phoneListItemView;
    }

    @Override
    public int getCount() {
        return phoneList.size();
    }

    @Override
    public String getItem(int position) {
        return phoneList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an id does not follow its number when the list changes.
        return position;
    }
}
