/*
 * A list row for a place result showing its name, address, an optional distance, and the rating
 * and opening state.
 */
package de.tellero.carnet.app.main.search.ui;

import android.content.Context;
import android.util.Pair;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.tellero.carnet.app.base.ui.ValueUnitView;
import de.tellero.carnet.app.main.search.model.googleplaces.GooglePlaceGeoModel;
import de.tellero.carnet.app.main.splitview.content.ui.GooglePlaceRatingOpenView;

public class GooglePlaceListItemView extends LinearLayout {

    TextView tvLabel, tvSubLabel;

    ValueUnitView valueUnitView;

    GooglePlaceRatingOpenView googlePlaceRatingOpenView;

    public GooglePlaceListItemView(Context context) {
        super(context);
    }

    /**
     * The view fields must already point at their child views when this runs. A null pair hides
     * the distance. Otherwise first is the number and second the unit, so ("2.4", "km") shows 2.4
     * next to km.
     */
    public void bind(GooglePlaceGeoModel searchMapGooglePlaceResult, Pair<String, String> distanceAndUnit) {
        tvLabel.setText(searchMapGooglePlaceResult.getName());
        tvSubLabel.setText(searchMapGooglePlaceResult.getAddressAsString());

        if(distanceAndUnit == null){
            valueUnitView.setVisibility(GONE);
        } else {
            valueUnitView.setVisibility(VISIBLE);
            valueUnitView.setValue(distanceAndUnit.first);
            valueUnitView.setUnit(distanceAndUnit.second);
        }

        googlePlaceRatingOpenView.bind(searchMapGooglePlaceResult);
    }
}
