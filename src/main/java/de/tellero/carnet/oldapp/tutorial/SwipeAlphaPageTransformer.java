/*
 * Fades each tutorial page while it is swiped. As a page moves away from the centre, its title and
 * message fade out and its overlay image fades in, in proportion to the offset.
 */
package de.tellero.carnet.oldapp.tutorial;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.qualatra.vw.R;

class SwipeAlphaPageTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View view, float position) {
        ImageView ivOverlay = (ImageView) view.findViewById(R.id.ivOverlay);
        // Pages a full width or more away are left untouched. For example, at position 0.25 the
        // text alpha is 0.75 and the overlay alpha is 0.25.
        if (position <= -1.0f || position >= 1.0f) {
            return;
        } else if( position == 0.0f ) {
            ivOverlay.setAlpha(0.0f);
            view.findViewById(R.id.tvMessage).setAlpha(1.0f);
            view.findViewById(R.id.tvTitle).setAlpha(1.0f);
        } else {
            TextView tvMessage = (TextView) view.findViewById(R.id.tvMessage);
            TextView tvTitle = (TextView) view.findViewById(R.id.tvTitle);

            tvMessage.setAlpha(1.0f - Math.abs(position));
            tvTitle.setAlpha(1.0f - Math.abs(position));
            ivOverlay.setAlpha(Math.abs( position ));
        }
    }
}
