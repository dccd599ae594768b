/*
 * Controls a results footer holding three boxes: a powered-by-Google box, a more-results box and a
 * no-permission box. updateContent counts autocomplete predictions in the combined list and shows
 * the powered-by box only when at least one is present. The other methods show or hide single
 * boxes or all of them. The three box fields are not assigned in this class and must be set before
 * any of these methods runs.
 */
package de.tellero.carnet.oldapp.search.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import de.tellero.carnet.oldapp.base.ui.MoreResultsBoxView;
import de.tellero.carnet.oldapp.base.ui.NoPermissionBoxView;
import de.tellero.carnet.oldapp.main.search.model.GeoModel;

import java.util.List;

public class SearchResultListFooterView extends LinearLayout {

    ViewGroup poweredByGoogleBoxView;
    MoreResultsBoxView moreResultsBoxView;
    NoPermissionBoxView noPermissionBoxView;

    public SearchResultListFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void updateContent(List<GeoModel> combinedList) {

        //--- show "powered by"
        int countPoiResults = 0;
        // Example: two entries of other types plus one prediction give a count of 1, so the box is
        // shown; an empty list gives 0 and hides it. A null list throws.
        for (GeoModel result : combinedList) {
            if (result.getType() == GeoModel.GeoModelType.GOOGLE_PLACE_AUTOCOMPLETE_PREDICTION) {
                countPoiResults++;
            }
        }

        showPoweredByGoogle(countPoiResults > 0);
    }

    public void hideAllElements() {
        // Hides all three boxes at once, whatever their current state.
        poweredByGoogleBoxView.setVisibility(View.GONE);
        noPermissionBoxView.hide();
        moreResultsBoxView.hide();
    }

    public void showPoweredByGoogle(boolean show) {
        poweredByGoogleBoxView.setVisibility(show ? VISIBLE : GONE);
    }

    public void showNoPermissionLayout(boolean show) {
        if (show) {
            noPermissionBoxView.show();
        } else {
            noPermissionBoxView.hide();
        }
    }

    private void showMoreResultsLayout(boolean showFilterContact, boolean showFilterCalendar, boolean showFilterPoi) {

        // The box is shown when at least one flag is true, and all three flags are passed through
        // to it; if all are false it is hidden.
        if (showFilterContact || showFilterCalendar || showFilterPoi) {
            moreResultsBoxView.show(showFilterContact, showFilterCalendar, showFilterPoi);
        } else {
            moreResultsBoxView.hide();
        }
    }
}
