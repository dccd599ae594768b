/*
 * List row for a place search result. It shows name and address, an optional distance with its
 * unit, and rating or opening info passed on to GooglePlaceRatingOpenView. The view fields are not
 * assigned in this class and must be set before bind runs, since bind uses them without null
 * checks. The clear button is controlled separately through setClearButton.
 */
package de.tellero.carnet.oldapp.main.cnsearch.ui;

import android.content.Context;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.tellero.carnet.app.R;
import de.tellero.carnet.oldapp.base.ui.ValueUnitView;
import de.tellero.carnet.oldapp.main.cnsearch.model.googleplaces.CnGooglePlaceGeoModel;
import de.tellero.carnet.oldapp.main.cnsplitview.content.ui.GooglePlaceRatingOpenView;
import de.tellero.carnet.app.utils.ResourceUtils;

public class GooglePlaceListItemView extends LinearLayout {

    TextView tvLabel;

    TextView tvSubLabel;

    ValueUnitView valueUnitView;

    GooglePlaceRatingOpenView googlePlaceRatingOpenView;

    ImageView ivClear;

    public GooglePlaceListItemView(Context context) {
        super(context);
    }

    public void bind(CnGooglePlaceGeoModel searchMapGooglePlaceResult, Pair<String, String> distanceAndUnit) {
        tvLabel.setText(searchMapGooglePlaceResult.getName());

        tvSubLabel.setText(searchMapGooglePlaceResult.getAddressAsString());

        // A null pair hides the distance view entirely rather than showing an empty value.
        if (distanceAndUnit == null) {
            valueUnitView.setVisibility(GONE);
        } else {
            valueUnitView.setVisibility(VISIBLE);
            String value = distanceAndUnit.first;
            // drop the decimal part for this unit
            if (distanceAndUnit.second.equals(ResourceUtils.getString(R.string.Overall_Units_120)) && value.contains(".")) {
                // Keeps only the text before the first '.', so "12.7" shows as "12" (cut off, not
                // rounded).
                value = distanceAndUnit.first.substring(0, distanceAndUnit.first.indexOf("."));
            }
            // For any other unit the text is shown as given, e.g. "1.5" stays "1.5". Text without
            // a '.' is also left unchanged.
            valueUnitView.setValue(value);
            valueUnitView.setUnit(distanceAndUnit.second);
        }
        googlePlaceRatingOpenView.bind(searchMapGooglePlaceResult);
    }

    /**
     * Shows the clear button (in edit mode) with its click listener, or hides it.
     */
    public void setClearButton(boolean visible, View.OnClickListener listener) {
        ivClear.setVisibility(visible ? VISIBLE : GONE);
        // The listener is set even when hiding, so passing null removes a previously set listener.
        ivClear.setOnClickListener(listener);
    }
}
