/*
 * Compact widget that shows an open-or-closed label and a five-star rating for a Google place
 * model. bind sets the visibility of the whole view and of each part from the model. tvOpenNow and
 * starsContainer must already be assigned before bind is called, because this class does not
 * assign them itself.
 */
package de.tellero.carnet.oldapp.main.cnsplitview.content.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.main.cnsearch.model.googleplaces.CnGooglePlaceGeoModel;
import de.tellero.carnet.oldapp.utils.LayoutUtils;

public class GooglePlaceRatingOpenView extends LinearLayout {
    TextView tvOpenNow;
    LinearLayout starsContainer;

    public GooglePlaceRatingOpenView(Context context) {
        super(context);
    }

    public GooglePlaceRatingOpenView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public void bind(CnGooglePlaceGeoModel googlePlaceResult) {
        // A negative rating counts as no rating. If there is also no open info, the whole view is
        // hidden and neither child is touched.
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
     * Removes the old stars first, so repeated binds do not stack views. A star is filled when its
     * 1-based index is at most the rating: 3.7 fills stars 1 to 3 and leaves 4 and 5 empty, 0.5
     * fills none, and 5 fills all five.
     */
    private void addGoogleStarRating(double rating) {
        starsContainer.removeAllViews();
        for (int i = 1; i <= 5; i++) {
            // Each star is 9dp square, converted to pixels, while the right margin of 2 is passed
            // as raw pixels.
            int size = (int) LayoutUtils.convertDPToPixel(getContext(), 9);
            LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(size, size);
            llp.setMargins(0, 0, 2, 0);
            ImageView starImage = new ImageView(getContext());
            starImage.setLayoutParams(llp);
            if (i <= rating) {
                starImage.setImageResource(R.drawable.a_icn_rated_star);
            } else {
                starImage.setImageResource(R.drawable.a_icn_nonrated_star);
            }
            starsContainer.addView(starImage);
        }
    }
}
