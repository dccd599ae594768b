/*
 * Lets a LinearLayout claim every touch through a flag, so its children get none of them while the
 * flag is set.
 */
package com.brivebex.vzt.library.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * LinearLayout that can swallow touches meant for its children (setIntercept(true)), e.g. the
 * search field while a search is running.
 */
public class VztLinearLayout extends LinearLayout {
    private boolean mIntercept;

    public VztLinearLayout(Context context) {
        super(context);
    }

    public VztLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VztLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setIntercept(boolean intercept) {
        mIntercept = intercept;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true here sends the gesture to this layout's onTouchEvent instead of a child;
        // with the flag off the usual LinearLayout rule applies.
        return mIntercept || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true consumes the event, so it does not fall back to the parent either.
        return mIntercept || super.onTouchEvent(event);
    }
}
