/*
 * Translates a view from its current position to just past one edge and then hides it. Offsets
 * come from the view's existing measured size plus the margin on that side, so the view must
 * already be measured. A caller's listener is wrapped by an inner listener registered on the
 * superclass; the inner listener forwards each callback and sets the view GONE when the slide
 * ends.
 */
package de.ixmevex.quartettuikit.animation;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import de.ixmevex.quartettuikit.util.AnimationUtil;

/**
 * Animation which allows to slide a view from his initial position off screen of a
 *  given direction.
 *
 */
public class SlideOutAnimation extends TranslateAnimation {

    private final View view;
    final InterceptAnimationListener interceptListener;

    public SlideOutAnimation(View view, int direction) {
        super(0, horizontalOffset(view, direction), 0, verticalOffset(view, direction));
        this.view = view;
        this.interceptListener = new InterceptAnimationListener(view);
        // This must call the superclass setter. The class's own override only stores a listener
        // inside interceptListener and would never register it.
        super.setAnimationListener(interceptListener);

        // A GONE view becomes INVISIBLE here, and the end callback sets it GONE again.
        if (view.getVisibility() == View.GONE) {
            view.setVisibility(View.INVISIBLE);
        }
    }

    private static int bottomMargin(View view) {
        return view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams ? ((ViewGroup.MarginLayoutParams) (view.getLayoutParams())).bottomMargin : 0;
    }

    // direction 0 slides out to the left, 1 to the right
    private static int horizontalOffset(View view, int direction) {
        // Uses the stored measured size, whereas SlideInAnimation remeasures. Width 100 and end
        // margin 8 with direction 1 give 108.
        return direction == 0
                ? -view.getMeasuredWidth() - marginStart(view)
                : direction == 1
                    ? view.getMeasuredWidth() + marginEnd(view)
                    : 0;
    }

    private static int marginEnd(View view) {
        return view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams ? ((ViewGroup.MarginLayoutParams) (view.getLayoutParams())).getMarginEnd() : 0;
    }

    private static int marginStart(View view) {
        return view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams ? ((ViewGroup.MarginLayoutParams) (view.getLayoutParams())).getMarginStart() : 0;
    }

    private static int topMargin(View view) {
        return view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams ? ((ViewGroup.MarginLayoutParams) (view.getLayoutParams())).topMargin : 0;
    }

    // direction 3 slides out to the top, 2 to the bottom
    private static int verticalOffset(View view, int direction) {
        // Any direction other than 2 or 3 gives no vertical offset.
        return direction == 3
                ? -view.getMeasuredHeight() - topMargin(view)
                : direction == 2 ? view.getMeasuredHeight() + bottomMargin(view) : 0;
    }

    /**
     * Keeps the intercepting listener in place and only swaps the caller's listener inside it, so
     * the view is still hidden at the end. Passing null clears the caller's listener.
     */
    @Override
    public void setAnimationListener(AnimationListener listener) {
        interceptListener.setListener(listener);
    }

    @Override
    public void setDuration(long durationMillis) {
        super.setDuration(AnimationUtil.getScaledAnimationDuration(view.getContext(), durationMillis));
    }

    private static class InterceptAnimationListener implements Animation.AnimationListener {

        private Animation.AnimationListener listener;
        private final View view;

        InterceptAnimationListener(View view) {
            this.view = view;
        }

        void setListener(AnimationListener listener) {
            this.listener = listener;
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // The caller's end callback runs before the view is set GONE.
            if (listener != null) {
                listener.onAnimationEnd(animation);
            }

            // hide the view once it has slid out
            view.setVisibility(View.GONE);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
            if (listener != null) {
                listener.onAnimationRepeat(animation);
            }
        }

        @Override
        public void onAnimationStart(Animation animation) {
            if (listener != null) {
                listener.onAnimationStart(animation);
            }
        }
    }
}
