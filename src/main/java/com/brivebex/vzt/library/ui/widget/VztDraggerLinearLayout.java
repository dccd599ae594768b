/*
 * A LinearLayout whose height follows vertical drags. onInterceptTouchEvent watches touch events
 * without taking them over and adds each move's vertical distance to mTempHeight. On lift it snaps
 * the height to one of three stops, and onMeasure then forces that exact height. The mid and max
 * stops come from the screen size once the view is first posted, so they are 0 until then.
 */
package com.brivebex.vzt.library.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.brivebex.vzt.library.util.DisplayUtils;

/**
 * 主要实现可拖动的 view布局
 *
 */
public class VztDraggerLinearLayout extends LinearLayout {

    private float evY;//当前引用的 y轴
    /**
     * The exact height forced in onMeasure. It starts at 0 and changes only while dragging and on
     * lift, when it settles at the chosen stop.
     */
    int mTempHeight;

    /**
     * The lowest height while dragging and the bottom stop on lift, in pixels. scope is the
     * half-width of the band around mMidHeight that snaps to the middle stop.
     */
    int mMinHeight = 200;
    int mMidHeight;
    int mMaxHeight;
    int scope = 150;

    private float offset;
    private int screenHeight;

    public VztDraggerLinearLayout(Context context) {
        this(context, null);
    }

    public VztDraggerLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

        // Only this constructor, and the one-argument one that chains here, post the stop
        // calculation; through the three-argument constructor mMidHeight and mMaxHeight stay 0.
        // Example: a second array element of 1920 and a 60-pixel status bar give max 1660 and mid
        // 830.
        post(new Runnable() {
            @Override
            public void run() {

                screenHeight = DisplayUtils.getScreenHeight(getContext())[1];
                int mTitleHeight = DisplayUtils.getStatusBarHeightInPixel(getContext());  //状态栏高度
                mMaxHeight = screenHeight - mTitleHeight - 200;
                mMidHeight = mMaxHeight / 2;
            }
        });
    }

    public VztDraggerLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's height spec is ignored; until the first move mTempHeight is 0, so the
        // layout measures 0 pixels tall.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(mTempHeight, MeasureSpec.EXACTLY));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                float currentY = ev.getY();

                offset = currentY - evY;

                // The compound assignment truncates the float offset; for example, 300 plus 12.7
                // gives 312. Only the lower bound is applied while moving, so the height can pass
                // mMaxHeight until lift.
                mTempHeight += offset;

                mTempHeight = Math.max(mMinHeight, mTempHeight);

                // evY moves with each event, so each offset is measured from the previous move
                // rather than from the touch-down point.
                evY = currentY;
                requestLayout();
                break;

            case MotionEvent.ACTION_UP:

                // With mid 830 and scope 150, a height below 680 picks min, 680 to 980 picks mid,
                // and above that picks max.
                if (mTempHeight < (mMidHeight - scope)) {
                    mTempHeight = mMinHeight;
                } else if (mTempHeight >= mMidHeight - scope && mTempHeight <= mMidHeight + scope) {
                    mTempHeight = mMidHeight;
                } else {
                    mTempHeight = mMaxHeight;
                }
                requestLayout();
                break;

            case MotionEvent.ACTION_DOWN:

                evY = ev.getY();
                break;

            default:
                break;
        }

        // Returns whatever LinearLayout decides, so this layout observes the gesture rather than
        // claiming it.
        return super.onInterceptTouchEvent(ev);
    }
}
