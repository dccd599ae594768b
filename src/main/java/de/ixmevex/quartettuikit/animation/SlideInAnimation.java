/*
 * Translates a view from just outside one edge back to its laid-out position. The constructor
 * measures the view to work out the start offset for the given direction, adding the margin on
 * that side so the view starts fully out of place. A GONE view is kept INVISIBLE until the
 * animation initializes and shows it. Durations go through AnimationUtil scaling.
 */
package de.ixmevex.quartettuikit.animation;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;

import de.ixmevex.quartettuikit.util.AnimationUtil;

/**
 * Animation which allows to slide a view at his initial position from a
 *  given direction.
 *
 */
public class SlideInAnimation extends TranslateAnimation {

    private final View view;

    public SlideInAnimation(View view, int direction) {
        // The offsets come from static helpers because they are arguments to the superclass
        // constructor, where instance members cannot yet be used. The end offset is 0 on both
        // axes.
        super(horizontalOffset(view, direction), 0, verticalOffset(view, direction), 0);
        this.view = view;

        // A GONE view becomes INVISIBLE so it takes part in layout while staying unseen until
        // initialize runs.
        if (view.getVisibility() == View.GONE) {
            view.setVisibility(View.INVISIBLE);
        }
    }

    private static int bottomMargin(View view) {
        return view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams ? ((ViewGroup.MarginLayoutParams) (view.getLayoutParams())).bottomMargin : 0;
    }

    // direction 0 slides in from the left, 1 from the right
    private static int horizontalOffset(View view, int direction) {
        // Width 100 and start margin 16 with direction 0 give -116. Any direction other than 0 or
        // 1 gives no horizontal offset.
        return direction == 0
                ? -measureWidth(view) - marginStart(view)
                : direction == 1
                    ? measureWidth(view) + marginEnd(view)
                    : 0;
    }

    private static int marginEnd(View view) {
        return view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams ? ((ViewGroup.MarginLayoutParams) (view.getLayoutParams())).getMarginEnd() : 0;
    }

    private static int marginStart(View view) {
        return view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams ? ((ViewGroup.MarginLayoutParams) (view.getLayoutParams())).getMarginStart() : 0;
    }

    private static int measureHeight(View view) {
        // Measures with no limit on either side, so the height is what the content wants
        // regardless of layout params.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return view.getMeasuredHeight();
    }

    private static int measureWidth(View view) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // A match-parent view is as wide as its parent.
        int width = lp.width == ViewGroup.LayoutParams.MATCH_PARENT && view.getParent() instanceof View
                ? ((View) view.getParent()).getMeasuredWidth() : lp.width;
        // MATCH_PARENT without a parent View, WRAP_CONTENT and any other negative size are
        // measured as UNSPECIFIED through measureSpec.
        view.measure(measureSpec(width), measureSpec(lp.height));
        return view.getMeasuredWidth();
    }

    private static int measureSpec(int size) {
        return size >= 0
                ? View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
    }

    private static int topMargin(View view) {
        return view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams ? ((ViewGroup.MarginLayoutParams) (view.getLayoutParams())).topMargin : 0;
    }

    // direction 3 slides in from the top, 2 from the bottom
    private static int verticalOffset(View view, int direction) {
        return direction == 3
                ? -measureHeight(view) - topMargin(view)
                : direction == 2 ? measureHeight(view) + bottomMargin(view) : 0;
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        // The view becomes visible only once the animation is set up to start at its offset.
        view.setVisibility(View.VISIBLE);
    }

    @Override
    public void setDuration(long durationMillis) {
        super.setDuration(AnimationUtil.getScaledAnimationDuration(view.getContext(), durationMillis));
    }
}
