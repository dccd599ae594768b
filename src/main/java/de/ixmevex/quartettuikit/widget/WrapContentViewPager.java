/*
 * A ViewPager whose height can follow its first child. After the normal measure, onMeasure
 * measures child 0 with the same specs and replaces the height with the result of resolveHeight.
 * setWrapContent(false) keeps the plain ViewPager height from the next measure pass on.
 */
package de.ixmevex.quartettuikit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

public class WrapContentViewPager extends ViewPager {

    private boolean wrapContent = true;

    public WrapContentViewPager(Context context) {
        super(context);
    }

    public WrapContentViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * EXACTLY returns the given size. AT_MOST caps the child height at the size: with a limit of
     * 500, a child of 320 gives 320 and a child of 700 gives 500. UNSPECIFIED returns the child
     * height. With no child the result is 0 unless the mode is EXACTLY.
     */
    private int resolveHeight(int heightMeasureSpec, @Nullable View view) {
        int result;
        int mode = MeasureSpec.getMode(heightMeasureSpec);
        int size = MeasureSpec.getSize(heightMeasureSpec);

        if (mode != MeasureSpec.EXACTLY) {
            int dimenSpecSize = 0;

            if (view != null) {
                dimenSpecSize = view.getMeasuredHeight();
            }

            if (mode == MeasureSpec.AT_MOST) {
                result = Math.min(dimenSpecSize, size);
            } else {
                result = dimenSpecSize;
            }
        } else {
            result = size;
        }

        return result;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (wrapContent) {
            View view = getChildAt(0);

            if (view != null) {
                view.measure(widthMeasureSpec, heightMeasureSpec);
            }

            setMeasuredDimension(getMeasuredWidth(), resolveHeight(heightMeasureSpec, view));
        }
    }

    public void setWrapContent(boolean wrapContent) {
        this.wrapContent = wrapContent;
    }

}
