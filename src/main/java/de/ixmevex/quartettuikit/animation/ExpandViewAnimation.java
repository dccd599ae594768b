/*
 * Collapses a view to nothing and then hides it, or grows a view from almost zero to the height
 * its content wraps to. Each public method builds one of the two nested Animation subclasses, sets
 * a duration scaled through AnimationUtil and an interpolator, and starts it on the view. On every
 * frame the animation rewrites the view's layout-param height and requests a new layout.
 */
package de.ixmevex.quartettuikit.animation;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import androidx.interpolator.view.animation.FastOutLinearInInterpolator;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

import de.ixmevex.quartettuikit.util.AnimationUtil;

/**
 * Convenience animation for 'collapsing' and 'expanding' views.
 */
public class ExpandViewAnimation {

    private ExpandViewAnimation() {

    }

    private static Animation createCollapseAnimation(View view, int duration) {
        // Takes the last measured height, so the view must already have been laid out. An
        // unmeasured view gives 0 and no visible change.
        int viewHeight = view.getMeasuredHeight();
        Animation animation = new CollapseAnimation(view, viewHeight);
        animation.setDuration(AnimationUtil.getScaledAnimationDuration(view.getContext(), duration));
        animation.setInterpolator(new LinearOutSlowInInterpolator());

        return animation;
    }

    public static void collapse(View view, final int duration) {
        view.startAnimation(createCollapseAnimation(view, duration));
    }

    public static void collapse(View view, final int duration, Animation.AnimationListener listener) {
        Animation animation = createCollapseAnimation(view, duration);
        animation.setAnimationListener(listener);
        view.startAnimation(animation);
    }

    public static void expand(View view, final int duration) {
        expand(view, duration, null);
    }

    public static void expand(View view, final int duration, Animation.AnimationListener listener) {
        //measure wrapping content
        int parentWidth = ((View) view.getParent()).getMeasuredWidth();
        // Measures at the parent's exact width and an unlimited height to learn how tall the
        // content wants to be. The parent must be a View for the cast above to succeed.
        view.measure(View.MeasureSpec.makeMeasureSpec(parentWidth, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        final int viewHeight = view.getMeasuredHeight();

        // Shrinks the view to one pixel before making it visible, so it does not appear at full
        // height before the first frame.
        view.getLayoutParams().height = 1;
        view.setVisibility(View.VISIBLE);

        Animation animation = new ExpandAnimation(view, viewHeight);
        animation.setDuration(AnimationUtil.getScaledAnimationDuration(view.getContext(), duration));
        animation.setInterpolator(new FastOutLinearInInterpolator());
        animation.setAnimationListener(listener);
        view.startAnimation(animation);
    }

    private static class CollapseAnimation extends Animation {

        private final View view;
        private final int initialHeight;

        CollapseAnimation(View view, int initialHeight) {
            this.view = view;
            this.initialHeight = initialHeight;
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            // On the final frame the view is hidden rather than set to 0. Its layout height keeps
            // the value set on the frame before.
            if (interpolatedTime == 1) {
                view.setVisibility(View.GONE);
            } else {
                // Height falls linearly with time: with initialHeight 200 at time 0.25, the view
                // is 200 - 50 = 150 pixels tall.
                view.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
                view.requestLayout();
            }
        }

        @Override
        public boolean willChangeBounds() {
            return true;
        }
    }

    private static class ExpandAnimation extends Animation {

        private final View view;
        private final int targetHeight;

        ExpandAnimation(View view, int targetHeight) {
            this.view = view;
            this.targetHeight = targetHeight;
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            // Grows linearly, so targetHeight 300 at time 0.5 gives 150. It ends on WRAP_CONTENT
            // so the view can resize with its content afterwards.
            view.getLayoutParams().height = interpolatedTime == 1
                    ? ViewGroup.LayoutParams.WRAP_CONTENT
                    : (int) (targetHeight * interpolatedTime);
            view.requestLayout();
        }

        @Override
        public boolean willChangeBounds() {
            return true;
        }
    }
}
