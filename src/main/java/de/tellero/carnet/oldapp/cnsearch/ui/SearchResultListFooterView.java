package de.tellero.carnet.oldapp.cnsearch.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import de.tellero.carnet.oldapp.base.ui.MoreResultsBoxView;
import de.tellero.carnet.oldapp.base.ui.NoPermissionBoxView;
import de.tellero.carnet.oldapp.main.cnsearch.model.CnGeoModel;
import de.tellero.carnet.oldapp.main.search.model.GeoModel;

import java.util.List;

/**
 * Footer below the search results with three boxes: a powered-by-Google box, a no-permission box
 * and a more-results box. The three fields are not set in this class and must be assigned before
 * any method runs, or each call throws NullPointerException. updateContent shows the
 * powered-by-Google box only when the results hold an autocomplete prediction.
 */
public class SearchResultListFooterView extends LinearLayout {

    MoreResultsBoxView moreResultsBoxView;

    NoPermissionBoxView noPermissionBoxView;

    ViewGroup poweredByGoogleBoxView;

    public SearchResultListFooterView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * Only whether the count is above zero matters: a list holding one prediction among three
     * results gives 1 and shows the box, while an empty list gives 0 and hides it; a null list
     * throws NullPointerException.
     */
    public void updateContent(List<CnGeoModel> combinedList) {
        int countPoiResults = 0;

        for (CnGeoModel result : combinedList) {
            if (result.getType() == GeoModel.GeoModelType.GOOGLE_PLACE_AUTOCOMPLETE_PREDICTION) {
                countPoiResults++;
            }
        }

        showPoweredByGoogle(countPoiResults > 0);
    }

    /**
     * Hides all three boxes; a later updateContent or showPoweredByGoogle(true) can bring the
     * powered-by-Google box back.
     */
    public void hideAllElements() {
        poweredByGoogleBoxView.setVisibility(View.GONE);
        noPermissionBoxView.hide();
        moreResultsBoxView.hide();
    }

    public void showPoweredByGoogle(boolean show) {
        // GONE rather than INVISIBLE, so a hidden box takes no space in the footer.
        poweredByGoogleBoxView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void showNoPermissionLayout(boolean show) {
        if (show) {
            noPermissionBoxView.show();
        } else {
            noPermissionBoxView.hide();
        }
    }

    private void showMoreResultsLayout(boolean showFilterContact, boolean showFilterCalendar, boolean showFilterPoi) {
        if (showFilterContact || showFilterCalendar || showFilterPoi) {
            moreResultsBoxView.show(showFilterContact, showFilterCalendar, showFilterPoi);
        } else {
            moreResultsBoxView.hide();
        }
    }
}
