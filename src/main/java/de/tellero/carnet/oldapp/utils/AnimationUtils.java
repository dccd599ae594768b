/*
 * Creates fade animations and starts alpha and vertical-position animations on views, the latter
 * two with a shared standard duration.
 */
package de.tellero.carnet.oldapp.utils;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.DecelerateInterpolator;

/**
 * Convenience class to centrally manage UI animations
 */
public class AnimationUtils {
    /**
     * In milliseconds; used by both property-animator methods, while the fade factories take their
     * own duration.
     */
    public final static int ANIMATION_STANDARD_DURATION = 400;

    public static AlphaAnimation getFadeInAnimation(int durationMillis) {
        AlphaAnimation fadeIn = new AlphaAnimation(0.0f, 1.0f);
        fadeIn.setDuration(durationMillis);
        // Keeps the view fully opaque after the fade-in ends instead of snapping back.
        fadeIn.setFillAfter(true);
        return fadeIn;
    }

    public static AlphaAnimation getFadeOutAnimation(int durationMillis) {
        AlphaAnimation fadeOut = new AlphaAnimation(1.0f, 0.0f);
        fadeOut.setDuration(durationMillis);
        // After the fade-out ends the view returns to its own alpha, so it stays visible unless
        // hidden separately.
        fadeOut.setFillAfter(false);
        return fadeOut;
    }

    /**
     * Unlike the AlphaAnimation factories, this changes the view's real alpha property, which
     * stays set afterwards.
     */
    public static void animateViewAlphaTo(View viewToAnimate, float alpha) {
        viewToAnimate.animate()
                .alpha(alpha)
                .setDuration(ANIMATION_STANDARD_DURATION)
                .start();
    }

    public static void animateViewYPositionTo(View viewToAnimate, int newYPosition) {
        viewToAnimate.animate()
                .y((float) newYPosition)
                .setInterpolator(new DecelerateInterpolator())
                .setDuration(ANIMATION_STANDARD_DURATION)
                .start();
    }


}
