/*
 * Footer layout shown below the search result list, toggling three boxes: a Google attribution
 * group, a no-permission box and a more-results box. Callers choose which boxes show through the
 * show methods, and hideAllElements resets all three at once.
 */
package de.tellero.carnet.app.cnsearch.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import de.tellero.carnet.app.base.ui.MoreResultsBoxView;
import de.tellero.carnet.app.base.ui.NoPermissionBoxView;
import de.tellero.carnet.app.main.cnsearch.model.GeoModel;

import java.util.List;

public class SearchResultListFooterView
        extends LinearLayout {

    ViewGroup poweredByGoogleBoxView;
    NoPermissionBoxView noPermissionBoxView;

    MoreResultsBoxView moreResultsBoxView;

    public SearchResultListFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Loops over every result but changes no view state, so calling it has no visible effect on
     * the footer.
     */
    public void updateContent(List<GeoModel> combinedList) {
        // Counts Google place predictions; the count is not used further
        int countPoiResults = 0;
        for (GeoModel result : combinedList) {
            if (result.getType() == de.tellero.carnet.app.main.search.model.GeoModel.GeoModelType.GOOGLE_PLACE_AUTOCOMPLETE_PREDICTION) {
                countPoiResults++;
            }
        }
    }


    public void hideAllElements() {
        poweredByGoogleBoxView.setVisibility(GONE);
        noPermissionBoxView.hide();
        moreResultsBoxView.hide();
    }

    public void showPoweredByGoogle(boolean show) {
        // Uses GONE rather than INVISIBLE, so a hidden attribution box takes no space in the
        // footer.
        poweredByGoogleBoxView.setVisibility(show ? VISIBLE : GONE);
    }

    public void showNoPermissionLayout(boolean show) {
        if (show) {
            noPermissionBoxView.show();
        } else {
            noPermissionBoxView.hide();
        }
    }

    private void showMoreResultsLayout(final boolean showFilterContact, final boolean showFilterCalendar, boolean showFilterPoi) {
        // The box is hidden only when all three flags are false; otherwise all three flags are
        // passed through, so (false, false, true) still shows it.
        if ((!showFilterContact) && (!showFilterCalendar) && (!showFilterPoi)) {
            moreResultsBoxView.hide();
        } else {
            moreResultsBoxView.show(showFilterContact, showFilterCalendar, showFilterPoi);

        }
    }
}
