/*
 * A LinearLayout row that shows a place's name, its address, an optional distance and its rating
 * and opening view. The four view fields are not assigned here and must be set before bind is
 * called. bind takes the distance as a value and unit pair; for example ("1.2", "km") puts 1.2 in
 * the value and km in the unit, while null hides the distance view.
 */
package de.tellero.carnet.oldapp.main.cncolloction.ui;

import android.content.Context;
import android.util.Pair;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.tellero.carnet.oldapp.base.ui.ValueUnitView;
import de.tellero.carnet.oldapp.main.cnsearch.model.googleplaces.CnGooglePlaceGeoModel;
import de.tellero.carnet.oldapp.main.cnsplitview.content.ui.GooglePlaceRatingOpenView;

public class CollectionListItemView extends LinearLayout {

    TextView tvLabel;

    TextView tvSubLabel;

    ValueUnitView valueUnitView;

    GooglePlaceRatingOpenView googlePlaceRatingOpenView;

    public CollectionListItemView(Context context) {
        super(context);
    }

    public void bind(CnGooglePlaceGeoModel searchMapGooglePlaceResult, Pair<String, String> distanceAndUnit) {
        tvLabel.setText(searchMapGooglePlaceResult.getName());
        tvSubLabel.setText(searchMapGooglePlaceResult.getAddressAsString());
        // Visibility is set in both branches because a reused row may have been hidden by an
        // earlier bind with null.
        if (distanceAndUnit == null){
            valueUnitView.setVisibility(View.GONE);
        }  else  {
            valueUnitView.setVisibility(View.VISIBLE);
            valueUnitView.setValue(distanceAndUnit.first);
            valueUnitView.setUnit(distanceAndUnit.second);
        }
        googlePlaceRatingOpenView.bind(searchMapGooglePlaceResult);
    }
}
