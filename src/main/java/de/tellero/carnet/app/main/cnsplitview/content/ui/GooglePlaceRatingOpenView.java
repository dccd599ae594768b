/*
 * Shows a place's opening state and a five-star rating built from images. bind hides the whole
 * view when the model has neither opening info nor a rating, where a negative rating means none.
 * Otherwise it shows or hides the open/closed label and the star row separately. tvOpenNow and
 * starsContainer are not assigned in this class and must be set before bind.
 */
package de.tellero.carnet.app.main.cnsplitview.content.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.main.cnsearch.model.googleplaces.GooglePlaceGeoModel;
import de.tellero.carnet.app.utils.LayoutUtils;

public class GooglePlaceRatingOpenView extends LinearLayout {

    TextView tvOpenNow;
    LinearLayout starsContainer;
    /**
     * Partial-star images, indexed by the tenths digit of the rating (0 to 9).
     */
    private int[] mImageIds = new int[]{
            R.mipmap.vzt_raging0, // 0
            R.mipmap.vzt_raging1, // 1
            R.mipmap.vzt_raging2, // 2
            R.mipmap.vzt_raging3, // 3
            R.mipmap.vzt_raging4, // 4
            R.mipmap.vzt_raging5, // 5
            R.mipmap.vzt_raging6, // 6
            R.mipmap.vzt_raging7, // 7
            R.mipmap.vzt_raging8, // 8
            R.mipmap.vzt_raging9, // 9
    };

    public GooglePlaceRatingOpenView(Context context) {
        super(context);

    }

    public GooglePlaceRatingOpenView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bind(GooglePlaceGeoModel googlePlaceResult) {
        // Hidden only when both pieces are missing; either one alone keeps the view visible.
        if (!googlePlaceResult.hasIsOpenInfo() && googlePlaceResult.getRating() < 0) {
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

        if (googlePlaceResult.getRating() >= 0) {
            addGoogleStarRating(googlePlaceResult.getRating());
            starsContainer.setVisibility(VISIBLE);
        } else {
            starsContainer.setVisibility(GONE);
        }
    }

    /**
     * Fills the stars container with five star images for the given rating.
     */
    private void addGoogleStarRating(float googleRating) {
        // Clears the stars from any earlier bind, so a repeated bind does not add a second row.
        starsContainer.removeAllViews();

        // Worked example: 3.7 becomes 37, so rating is 3 and smalRating is 7. Stars 1–3 are full,
        // star 4 uses image 7, and star 5 is empty. A rating of 0 gives five empty stars.
        googleRating *= 10;
        int rating = (int) (googleRating / 10);
        int smalRating = (int) (googleRating) % 10;

        for (int i = 1; i <= 5; i++) {
            // Each star is a 15 dp square with a 10 px right margin, since setMargins takes
            // pixels.
            final int dimen = (int) LayoutUtils.convertDPToPixel(getContext(), 15);
            LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(dimen, dimen);
            mLayoutParams.setMargins(0, 0, 10, 0);

            ImageView imageView = new ImageView(getContext());
            imageView.setLayoutParams(mLayoutParams);
            // A rating of 5 or more fills all five stars, because i never reaches rating + 1. A
            // rating of 4.0 gives four full stars and image 0 for the fifth.
            if (i <= rating) {
                // full star
                imageView.setImageResource(R.mipmap.vzt_raging);
            } else if (i == rating + 1) {
                imageView.setImageResource(mImageIds[smalRating]);
            } else
                imageView.setImageResource(R.mipmap.vzt_raging0);

            starsContainer.addView(imageView);

        }
    }

}
