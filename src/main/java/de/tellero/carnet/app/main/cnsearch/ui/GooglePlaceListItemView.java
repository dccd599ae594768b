/*
 * List row for a Google place: bind copies its name and address into two labels, shows or hides a
 * distance value with its unit, and hands the place to a rating and open-state view.
 */
package de.tellero.carnet.app.main.cnsearch.ui;

import android.content.Context;
import android.util.Pair;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.base.ui.ValueUnitView;
import de.tellero.carnet.app.main.cnsearch.model.googleplaces.GooglePlaceGeoModel;
import de.tellero.carnet.app.main.cnsplitview.content.ui.GooglePlaceRatingOpenView;
import de.tellero.carnet.app.utils.ResourceUtils;

public class GooglePlaceListItemView extends LinearLayout {

    /**
     * The view fields are not assigned in this class and must be set before bind is called.
     */
    TextView tvLabel;

    TextView tvSubLabel;

    ValueUnitView valueUnitView;

    GooglePlaceRatingOpenView googlePlaceRatingOpenView;

    public GooglePlaceListItemView(Context context) {
        super(context);
    }

    public void bind(GooglePlaceGeoModel searchMapGooglePlaceResult, Pair<String, String> distanceAndUnit) {
        tvLabel.setText(searchMapGooglePlaceResult.getName());

        tvSubLabel.setText(searchMapGooglePlaceResult.getAddressAsString());

        // A null pair hides the whole value/unit view instead of showing blank text.
        if (distanceAndUnit == null) {
            valueUnitView.setVisibility(GONE);
        } else {
            valueUnitView.setVisibility(VISIBLE);
            // Starts as the given text; only the unit check below may shorten it.
            String value = distanceAndUnit.first;
            // drop the decimal part for this unit
            if (distanceAndUnit.second.equals(ResourceUtils.getString(R.string.Overall_Units_120))
                    && distanceAndUnit.first.contains(".")) {
                // Keeps only the text before the first '.', so "12.7" shows as "12" (cut off, not
                // rounded). A value without '.' is shown as given.
                value = distanceAndUnit.first.substring(0, distanceAndUnit.first.indexOf("."));
            }
            valueUnitView.setValue(value);
            valueUnitView.setUnit(distanceAndUnit.second);
        }
        // Called whether or not a distance was shown.
        googlePlaceRatingOpenView.bind(searchMapGooglePlaceResult);
    }
}
