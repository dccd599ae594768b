/*
 * Footer under the search results, holding a "powered by Google" box, a no-permission box and a
 * more-results box. updateContent counts Google autocomplete predictions in the combined list and
 * shows the Google box only when there is at least one. hideAllElements hides all three boxes. The
 * three box fields are used without null checks, so they must be bound first.
 */
package de.tellero.carnet.app.search.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import de.tellero.carnet.app.base.ui.MoreResultsBoxView;
import de.tellero.carnet.app.base.ui.NoPermissionBoxView;
import de.tellero.carnet.app.main.search.model.GeoModel;

import java.util.List;

public class SearchResultListFooterView
        extends LinearLayout {
    MoreResultsBoxView moreResultsBoxView;
    NoPermissionBoxView noPermissionBoxView;
    ViewGroup poweredByGoogleBoxView;

    public SearchResultListFooterView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public void updateContent(final List<GeoModel> combinedList) {
        // For example, 3 contacts and 2 Google predictions give a count of 2 and the box is shown;
        // contacts only, or an empty list, give 0 and the box is hidden.
        int countGoogleResults = 0;
        for (final GeoModel result : combinedList) {
            if (result.getType() == GeoModel.GeoModelType.GOOGLE_PLACE_AUTOCOMPLETE_PREDICTION) {
                countGoogleResults++;
            }
        }
        showPoweredByGoogle(countGoogleResults > 0);
    }

    public void hideAllElements() {
        poweredByGoogleBoxView.setVisibility(GONE);
        noPermissionBoxView.hide();
        moreResultsBoxView.hide();
    }

    public void showPoweredByGoogle(final boolean show) {
        poweredByGoogleBoxView.setVisibility(show ? VISIBLE : GONE);
    }

    public void showNoPermissionLayout(final boolean show) {
        if (show) {
            noPermissionBoxView.show();
        } else {
            noPermissionBoxView.hide();
        }
    }

    private void showMoreResultsLayout(final boolean showFilterContact, final boolean showFilterCalendar, final boolean showFilterPoi) {
        // When all three filters are false the box is hidden. Otherwise it is shown with the given
        // flags, e.g. (false, true, false) shows only the calendar filter.
        if (!showFilterContact && !showFilterCalendar && !showFilterPoi) {
            moreResultsBoxView.hide();
        } else {
            moreResultsBoxView.show(showFilterContact, showFilterCalendar, showFilterPoi);
        }
    }
}
