package de.tellero.carnet.oldapp.tutorial.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import org.androidannotations.annotations.EViewGroup;

/**
 * Tutorial container that takes every touch itself, so the screen under the tutorial pages
 * receives none.
 */
@EViewGroup
public class TouchInterceptLayout extends FrameLayout {

    public TouchInterceptLayout(Context context) {
        super(context);
    }

    public TouchInterceptLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchInterceptLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }
}
