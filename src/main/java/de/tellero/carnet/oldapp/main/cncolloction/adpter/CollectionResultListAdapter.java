/*
 * Supplies the rows of a list of place results, one GooglePlaceListItemView per
 * CnGooglePlaceGeoModel. Callers replace the whole backing list with initWithSearchMapResultList,
 * which can also switch distance display off, and use updateView to show or hide the clear button
 * of every row and to set the listener for its clicks. Each of these calls notifyDataSetChanged,
 * so the list redraws its rows. The activity and unitSpec fields are not assigned here; they must
 * be set before getView runs, because getView builds rows from activity and formats distances with
 * unitSpec.
 */
package de.tellero.carnet.oldapp.main.cncolloction.adpter;

import android.app.Activity;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import de.tellero.carnet.oldapp.base.ui.UnitSpec;
import de.tellero.carnet.oldapp.main.cnsearch.model.googleplaces.CnGooglePlaceGeoModel;
import de.tellero.carnet.oldapp.main.cnsearch.ui.GooglePlaceListItemView;
import de.tellero.carnet.oldapp.main.cnsearch.ui.GooglePlaceListItemView_;

import java.util.ArrayList;
import java.util.List;

/**
 * Provides views for a list of search results.
 */
public class CollectionResultListAdapter extends BaseAdapter {

    Activity activity;

    UnitSpec unitSpec;

    /**
     * Passed to every row's clear button on each getView; stays false until updateView sets it.
     */
    private boolean isVisibility = false;
    private OnClearButtonListener mOnClearButtonListener;

    private List<CnGooglePlaceGeoModel> listOfGooglePlaceGeoModels = new ArrayList<CnGooglePlaceGeoModel>();
    /**
     * Starts true, and the one-argument init leaves it unchanged, so it keeps whatever value the
     * two-argument init last set.
     */
    private boolean isLastParkingPositionAvailable = true;

    public void initWithSearchMapResultList(List<CnGooglePlaceGeoModel> listOfSearchMapGooglePlaceResult) {
        // The caller's list is kept by reference, so later changes to it appear at the next
        // redraw; it must not be null, because getCount calls size() on it.
        listOfGooglePlaceGeoModels = listOfSearchMapGooglePlaceResult;
        notifyDataSetChanged();
    }

    public void initWithSearchMapResultList(List<CnGooglePlaceGeoModel> listOfSearchMapGooglePlaceResult, boolean isLastParkingPositionAvailable) {
        listOfGooglePlaceGeoModels = listOfSearchMapGooglePlaceResult;
        this.isLastParkingPositionAvailable = isLastParkingPositionAvailable;
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        GooglePlaceListItemView googlePlaceListItemView;
        if (convertView == null) {
            googlePlaceListItemView = GooglePlaceListItemView_.build(activity);
        } else {
            // The cast assumes every recycled row was built by GooglePlaceListItemView_.build in
            // the branch above.
            googlePlaceListItemView = (GooglePlaceListItemView_) convertView;
        }

        CnGooglePlaceGeoModel googlePlace = getItem(position);

        if (isLastParkingPositionAvailable) {
            // unitSpec turns the raw distance into a display value and unit pair; when distances
            // are switched off, null is bound instead.
            Pair<String, String> distanceAndUnit = unitSpec.distanceWithUnitFor(googlePlace.getDistance());
            googlePlaceListItemView.bind(googlePlace, distanceAndUnit);
        } else {
            googlePlaceListItemView.bind(googlePlace, null);
        }

        // The listener captures this call's position, so a recycled row reports the position it
        // was last bound to. mOnClearButtonListener is read at click time, so a listener set later
        // by updateView still applies.
        googlePlaceListItemView.setClearButton(isVisibility, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClearButtonListener != null) {
                    mOnClearButtonListener.onClearButtonListener(position);
                }
            }
        });

        return googlePlaceListItemView;
    }

    @Override
    public int getCount() {
        return listOfGooglePlaceGeoModels.size();
    }

    @Override
    public CnGooglePlaceGeoModel getItem(int position) {
        return listOfGooglePlaceGeoModels.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the list is replaced.
        return position;
    }

    /**
     * isEdit shows or hides the clear buttons of all rows at once; with a null listener the
     * buttons do nothing when clicked.
     */
    public void updateView(boolean isEdit, OnClearButtonListener onClearButtonListener) {
        this.isVisibility = isEdit;
        this.mOnClearButtonListener = onClearButtonListener;
        notifyDataSetChanged();
    }

    public interface OnClearButtonListener {
        void onClearButtonListener(int position);
    }
}
