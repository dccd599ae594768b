/*
 * Shows a place's open-or-closed text and a five-star rating row, both filled from a
 * GooglePlaceGeoModel by bind. A negative rating means no rating is known. The view hides each
 * part whose data is missing, and hides itself when both are missing. tvOpenNow and starsContainer
 * must already be set when bind runs.
 */
package de.tellero.carnet.app.main.splitview.content.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.tellero.carnet.app.R;

import de.tellero.carnet.app.main.search.model.googleplaces.GooglePlaceGeoModel;
import de.tellero.carnet.app.utils.LayoutUtils;

public class GooglePlaceRatingOpenView extends LinearLayout {

    TextView tvOpenNow;
    LinearLayout starsContainer;

    public GooglePlaceRatingOpenView(Context context) {
        super(context);
    }

    public GooglePlaceRatingOpenView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bind(GooglePlaceGeoModel googlePlaceResult) {
        // Both parts lack data, so the whole view collapses rather than showing an empty row.
        if (googlePlaceResult.hasIsOpenInfo() == false && googlePlaceResult.getRating() < 0) {
            setVisibility(GONE);
            return;
        }

        setVisibility(VISIBLE);

        if (googlePlaceResult.hasIsOpenInfo()) {
            tvOpenNow.setVisibility(VISIBLE);
            if (googlePlaceResult.isOpen()) {
                tvOpenNow.setText(getContext().getString(R.string.Splitview_Text_OpenNow));
            } else {
                tvOpenNow.setText(getContext().getString(R.string.Splitview_Text_Closed));
            }
        } else {
            tvOpenNow.setVisibility(GONE);
        }

        // Zero counts as a rating: every star is drawn unrated, but the row stays visible.
        if (googlePlaceResult.getRating() >= 0){
            addGoogleStarRating(googlePlaceResult.getRating());
            starsContainer.setVisibility(VISIBLE);
        } else {
            starsContainer.setVisibility(GONE);
        }
    }

    private void addGoogleStarRating(double rating) {
        // Clears the stars from an earlier bind, so a view that is bound again still holds exactly
        // five.
        starsContainer.removeAllViews();
        for (int i = 1; i <= 5; i++){
            int starSize = (int)LayoutUtils.convertDPToPixel(getContext(), 9);
            LinearLayout.LayoutParams params
                    = new LinearLayout.LayoutParams(starSize, starSize);
            // The right margin is 2 raw pixels, while the star size was converted from 9 dp.
            params.setMargins(0, 0, 2, 0);

            ImageView starView = new ImageView(getContext());
            starView.setLayoutParams(params);
            // Stars are whole only: a rating of 3.7 fills stars 1 to 3, since 4 <= 3.7 fails, and
            // leaves stars 4 and 5 empty.
            if (i <= rating){
                starView.setImageResource(R.drawable.a_icn_rated_star);
            } else {
                starView.setImageResource(R.drawable.a_icn_nonrated_star);
            }
            starsContainer.addView(starView);
        }
    }
}
