/*
 * Draws a black stroked line along the top edge with a V-shaped notch pointing down at the
 * horizontal center. onMeasure limits a wrap_content height to offset so the notch fits. onLayout
 * builds the path from the current width, and onDraw strokes it.
 */
package com.brivebex.vzt.library.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class VztDrivingDataModifyView extends View {

    private Paint mPaint;
    private Path mPath;
    /**
     * Pixel value used three ways: the half-width of the notch, its depth, and the height under
     * AT_MOST.
     */
    private int offset = 40;

    public VztDrivingDataModifyView(Context context, AttributeSet attrs, int
            defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public VztDrivingDataModifyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init() {
        mPaint = new Paint();
        mPaint.setColor(getResources().getColor(android.R.color.black));
        mPaint.setStyle(Paint.Style.STROKE);

    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Holds the mode of the height spec, not its size. Under AT_MOST the spec is replaced with
        // size offset, so the default measure gives a height of exactly 40 px whatever limit the
        // parent set.
        int heightSpecSize = MeasureSpec.getMode(heightMeasureSpec);

        if (heightSpecSize == MeasureSpec.AT_MOST) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(offset, heightSpecSize);
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * False until the first layout pass builds the path.
     */
    private boolean isMeasured;

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // The path is built from the first width and rebuilt when the layout changes. For
        // width 400 it runs from (0,0) to (160,0), (200,40), (240,0), (400,0).
        if (!isMeasured || changed) {
            int w = getWidth();
            int wh = w / 2;

            mPath = new Path();
            mPath.lineTo(wh - offset, 0);
            mPath.lineTo(wh, offset);
            mPath.lineTo(wh + offset, 0);
            mPath.lineTo(w,0);

            isMeasured = true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Relies on onLayout having built mPath before the first draw.
        canvas.drawPath(mPath, mPaint);
    }
}
