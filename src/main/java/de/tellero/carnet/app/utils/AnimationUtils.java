package de.tellero.carnet.app.utils;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.DecelerateInterpolator;

/**
 * Contains helper methods for animations
 */
public class AnimationUtils {

    /**
     * The standard duration for UI animations in milliseconds.
     */
    public static final int ANIMATION_STANDARD_DURATION = 400;

    /**
     * Returns a standard fade-in animation (with the given duration).
     *
     * @param durationInMillis
     *         Desired duration of the animation in milliseconds
     *
     * @return an animation implementing a fade-in
     */
    public static AlphaAnimation getFadeInAnimation(int durationInMillis) {
        // Fill-after keeps the view at full alpha once the animation ends; without it the view
        // would jump back to how it looked before.
        AlphaAnimation fadeInAnimation = new AlphaAnimation(0, 1);
        fadeInAnimation.setDuration(durationInMillis);
        fadeInAnimation.setFillAfter(true);
        return fadeInAnimation;
    }

    /**
     * Returns a standard fade-out animation (with the given duration).
     *
     * @param durationInMillis
     *         Desired duration of the animation in milliseconds
     *
     * @return an animation implementing a fade-out
     */
    public static AlphaAnimation getFadeOutAnimation(int durationInMillis) {
        AlphaAnimation fadeOutAnimation = new AlphaAnimation(1, 0);
        fadeOutAnimation.setDuration(durationInMillis);
        // Fill-after is off, so the view is drawn normally again when the fade ends. Callers must
        // hide it themselves if it should stay invisible.
        fadeOutAnimation.setFillAfter(false);
        return fadeOutAnimation;
    }

    /**
     * Fades the alpha value of the given view to the specified alpha value.
     * Pass 0 to fade the view out, pass 1 to make it fully visible again.
     *
     * @param viewToAnimate
     *         The view to animate
     * @param alphaTarget
     *         The desired final alpha value, somewhere between 0 (= transparent) and 1 (= normal visible)
     */
    public static void animateViewAlphaTo(View viewToAnimate, float alphaTarget) {
        // Unlike the AlphaAnimation helpers, this changes the view's real alpha property, so the
        // value stays after the animation.
        viewToAnimate.animate().alpha(alphaTarget).setDuration(ANIMATION_STANDARD_DURATION).start();
    }

    /**
     * Moves the passed view over the Y axis to the given new Y position.
     *
     * @param viewToMove
     *         The view to move
     * @param targetY
     *         The desired final Y position
     */
    public static void animateViewYPositionTo(View viewToMove, int targetY) {
        // y() is the absolute position inside the parent (top plus translation), not an offset
        // from the current position.
        viewToMove.animate()
                  .y(targetY)
                  .setInterpolator(new DecelerateInterpolator()) // = "ease out"
                  .setDuration(ANIMATION_STANDARD_DURATION)
                  .start();
    }

}
