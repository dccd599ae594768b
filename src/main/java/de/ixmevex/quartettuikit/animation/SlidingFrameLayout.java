/*
 * Moves itself by fractions of its own size. Each setter stores the fraction and, once the width
 * or height is known, sets the translation to size times fraction. Before layout it defers through
 * a one-shot pre-draw listener that reapplies both stored fractions.
 */
package de.ixmevex.quartettuikit.animation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * Layout to slide a view over a parent using fraction values.
 */
public class SlidingFrameLayout extends FrameLayout {

    /**
     * Fractions of the current size: width 400 and xFraction -0.5 give a translation of -200.
     */
    float yFraction = 0;
    float xFraction = 0;

    /**
     * Non-null while a deferred update is pending, which stops attachPreDrawListener from adding a
     * second listener.
     */
    ViewTreeObserver.OnPreDrawListener preDrawListener = null;

    public SlidingFrameLayout(Context context) {
        super(context);
    }

    class OnPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

        @Override
        public boolean onPreDraw() {
            // Removes and clears itself before reapplying, so a setter that still sees size 0 can
            // attach a fresh listener.
            getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
            preDrawListener = null;
            setXFraction(xFraction);
            setYFraction(yFraction);
            return true;
        }
    }

    private void attachPreDrawListener() {
        if (preDrawListener == null) {
            preDrawListener = new OnPreDrawListener();
            getViewTreeObserver().addOnPreDrawListener(preDrawListener);
        }
    }

    public float getXFraction() {
        return xFraction;
    }

    public float getYFraction() {
        return yFraction;
    }

    public void setXFraction(float xFraction) {
        this.xFraction = xFraction;
        if (getWidth() == 0) {
            attachPreDrawListener();
        } else {
            setTranslationX(getWidth() * xFraction);
        }
    }

    public void setYFraction(float yFraction) {
        this.yFraction = yFraction;
        if (getHeight() == 0) {
            attachPreDrawListener();
        } else {
            setTranslationY(getHeight() * yFraction);
        }
    }

    public SlidingFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SlidingFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
