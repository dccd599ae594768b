package com.brivebex.vzt.library.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * The geofence frame drawn over the map, centred in the view: a rectangle or a circle (whose
 * diameter is the frame's width). The geofence screen reads the frame in pixels and turns it into
 * map coordinates.
 */
public class VZTGeofenceRectView extends View {
    private final Paint mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean isRect = true;
    /** Frame size in pixels; 0 means half of the view's shorter side. */
    private int mRectWidth;
    private int mRectHeight;

    public VZTGeofenceRectView(Context context) {
        this(context, null);
    }

    public VZTGeofenceRectView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VZTGeofenceRectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mFillPaint.setStyle(Paint.Style.FILL);
        mFillPaint.setColor(Color.argb(60, 255, 204, 0));
        mStrokePaint.setStyle(Paint.Style.STROKE);
        mStrokePaint.setStrokeWidth(4);
        mStrokePaint.setColor(Color.rgb(255, 204, 0));
    }

    public void setRectSize(int width, int height) {
        mRectWidth = width;
        mRectHeight = height;
        invalidate();
    }

    /** Switches between rectangle and circle. */
    public void changeType() {
        isRect = !isRect;
        invalidate();
    }

    public boolean isRect() {
        return isRect;
    }

    public int getRectWidth() {
        return getRect().width();
    }

    /** The frame in view pixels; a circle's frame is the square around it. */
    public Rect getRect() {
        int defaultSize = Math.min(getWidth(), getHeight()) / 2;
        int width = mRectWidth > 0 ? mRectWidth : defaultSize;
        int height = isRect ? (mRectHeight > 0 ? mRectHeight : defaultSize) : width;
        int cx = getWidth() / 2;
        int cy = getHeight() / 2;
        return new Rect(cx - width / 2, cy - height / 2, cx - width / 2 + width, cy - height / 2 + height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Rect rect = getRect();
        if (isRect) {
            canvas.drawRect(rect, mFillPaint);
            canvas.drawRect(rect, mStrokePaint);
        } else {
            float radius = rect.width() / 2f;
            canvas.drawCircle(rect.exactCenterX(), rect.exactCenterY(), radius, mFillPaint);
            canvas.drawCircle(rect.exactCenterX(), rect.exactCenterY(), radius, mStrokePaint);
        }
    }
}
