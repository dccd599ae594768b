package de.tellero.carnet.app.tutorial;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import de.tellero.carnet.app.R;

/**
 * Fades title and text out and the overlay in as a page leaves the centre; at position 0.25 the
 * text alpha is 0.75 and the overlay 0.25.
 */
class SwipeAlphaPageTransformer implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View page, float position) {
        ImageView ivOverlay = (ImageView) page.findViewById(R.id.ivOverlay);

        // Off-screen pages are left untouched and keep the alpha from their last visible position.
        if (position <= -1.0f || position >= 1.0f) {
            // state where the page is off the screen to the left or right
        } else if (position == 0.0f) {
            // state where the page is in the center
            ivOverlay.setAlpha(0.0f);
            page.findViewById(R.id.tvMessage).setAlpha(1.0f);
            page.findViewById(R.id.tvTitle).setAlpha(1.0f);
        } else {
            // the page is skewing or going away from the center
            TextView tvText = (TextView) page.findViewById(R.id.tvMessage);
            TextView tvTitle = (TextView) page.findViewById(R.id.tvTitle);
            tvText.setAlpha(1.0f - Math.abs(position));
            tvTitle.setAlpha(1.0f - Math.abs(position));
            ivOverlay.setAlpha(Math.abs(position));
        }
    }
}
