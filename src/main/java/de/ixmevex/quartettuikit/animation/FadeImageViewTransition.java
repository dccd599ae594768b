/*
 * Animates an ImageView from one drawable to another by fading the old one to transparent and then
 * fading the new one in. The capture methods store each view's drawable under srcKey in the start
 * and end values. createAnimator compares the two by constant state and, when they differ, builds
 * an AnimatorSet that runs the fade-out, swaps the drawable at zero alpha, then runs the fade-in.
 * Matching drawables yield no animator.
 */
package de.ixmevex.quartettuikit.animation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.transition.Transition;
import android.transition.TransitionValues;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import de.ixmevex.logger.L;
import de.ixmevex.quartettuikit.util.SimpleAnimatorListener;

import java.util.Objects;

/**
 * Convenient transition for changing the image source (src) of an image view.
 * <p>
 * The images fade out one by one.
 */
public class FadeImageViewTransition extends Transition {
    static final L.ModuleName logModule = new L.ModuleName("QuartettUIKit");
    /**
     * Key under which the captured drawable is stored in TransitionValues.values.
     */
    private static final String srcKey = "quartett:fadeImageView:src";

    public FadeImageViewTransition() {

    }

    public FadeImageViewTransition(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    private void captureValues(final TransitionValues values) {
        View view = values.view;
        // Any other view type is logged and leaves no entry, so its stored drawable reads as null.
        if(view instanceof ImageView) {
            ImageView imageView = (ImageView)view;
            values.values.put(srcKey, imageView.getDrawable());
        } else {
            L.w(logModule, new L.Message() {
                @Override
                public String onPrintMessage() {
                    return "captureValues(): View was not of the type image view ignore: " + values.view.getClass().getName();
                }
            });
        }


    }

    @Override
    public void captureEndValues(TransitionValues transitionValues) {
        captureValues(transitionValues);
    }

    @Override
    public void captureStartValues(TransitionValues transitionValues) {
        captureValues(transitionValues);
    }

    @Override
    public Animator createAnimator(ViewGroup sceneRoot, TransitionValues startValues,
                                   TransitionValues endValues) {
        Animator animator = null;

        if(startValues != null && endValues != null) {
            final ImageView imageView = (ImageView)endValues.view;

            final Drawable start = (Drawable)startValues.values.get(srcKey);
            final Drawable end = (Drawable)endValues.values.get(srcKey);

            // Compares constant states rather than drawable objects, so two drawables sharing one
            // constant state count as equal and give no animation. Two null drawables are equal
            // too.
            if(!Objects.equals(start != null ? start.getConstantState() : null,
                    end != null ? end.getConstantState() : null)) {
                // The view already holds the end state when animators are created, so the start
                // drawable is put back for the fade-out to show the old image.
                imageView.setImageDrawable(start);
                AnimatorSet fadeOutFadeInAnimator = new AnimatorSet();
                // An AnimatorSet duration applies to each child, so each fade takes half: a 300 ms
                // transition gives two 150 ms fades in sequence.
                fadeOutFadeInAnimator.setDuration(getDuration() / 2);

                ValueAnimator fadeOutAnimator = ValueAnimator.ofInt(255, 0);
                fadeOutAnimator.setInterpolator(getInterpolator());
                fadeOutAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        imageView.setImageAlpha((int)animation.getAnimatedValue());
                    }
                });
                fadeOutAnimator.addListener(new SimpleAnimatorListener() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Switches to the end drawable at alpha 0, ready for the fade-in to raise
                        // it.
                        imageView.setImageDrawable(end);
                        imageView.setImageAlpha(0);

                    }
                });

                ValueAnimator fadeInAnimator = ValueAnimator.ofInt(0, 255);
                fadeInAnimator.setInterpolator(getInterpolator());
                fadeInAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        imageView.setImageAlpha((int)animation.getAnimatedValue());
                    }
                });
                fadeInAnimator.addListener(new SimpleAnimatorListener() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Sets the end drawable and full alpha again, so the view finishes opaque
                        // on the new image once the fade-in reports its end.
                        imageView.setImageDrawable(end);
                        imageView.setImageAlpha(255);
                    }
                });

                fadeOutFadeInAnimator.play(fadeOutAnimator).before(fadeInAnimator);
                animator = fadeOutFadeInAnimator;

            }



        } else {
            L.w(logModule, new L.Message() {
                @Override
                public String onPrintMessage() {
                    return "createAnimator(): Start or end value is null";
                }
            });

        }



        // Null when a value is missing or the drawables match, meaning no animation for this view.
        return animator;
    }
}
