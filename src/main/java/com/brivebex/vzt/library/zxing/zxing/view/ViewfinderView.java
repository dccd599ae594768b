/*
 * Draws a scan frame over the camera preview: a white square outline, five eighths of the view's
 * shorter side and centred, with a translucent black mask around it. drawViewfinder only asks for
 * a redraw.
 */
package com.brivebex.vzt.library.zxing.zxing.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/** Darkens the camera preview outside a centred square where the code is to be held. */
public final class ViewfinderView extends View {
    private final Paint maskPaint = new Paint();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Alpha 96 of 255 darkens the preview while leaving it visible.
        maskPaint.setColor(Color.argb(96, 0, 0, 0));
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(4);
        framePaint.setColor(Color.WHITE);
    }

    private Rect getFrame() {
        // On a 1080 by 1920 view: size = 1080 * 5 / 8 = 675, left = (1080 - 675) / 2 = 202, top =
        // (1920 - 675) / 2 = 622.
        int size = Math.min(getWidth(), getHeight()) * 5 / 8;
        int left = (getWidth() - size) / 2;
        int top = (getHeight() - size) / 2;
        return new Rect(left, top, left + size, top + size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Rect frame = getFrame();
        int width = getWidth();
        int height = getHeight();
        // Four bands that don't overlap, so the mask is equally dark everywhere: a full-width band
        // above the frame, strips left and right of it, and a full-width band below.
        canvas.drawRect(0, 0, width, frame.top, maskPaint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, maskPaint);
        canvas.drawRect(frame.right, frame.top, width, frame.bottom, maskPaint);
        canvas.drawRect(0, frame.bottom, width, height, maskPaint);
        canvas.drawRect(frame, framePaint);
    }

    /** Redraws the finder (after a result or when scanning restarts). */
    public void drawViewfinder() {
        invalidate();
    }
}
