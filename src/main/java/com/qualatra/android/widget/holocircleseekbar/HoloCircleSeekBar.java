/*
 * Shows a value from 0 to max as a blue arc over a light grey ring, and lets the user set it by
 * touch. Down and move events turn the angle of the touch around the view centre into a value.
 * setValue clamps that value and asks for a redraw. onDraw sizes the ring to the shorter side and
 * sweeps the arc from twelve o'clock in proportion to value / max.
 */
package com.qualatra.android.widget.holocircleseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A circular seek bar: the value (0 to max) follows the angle of the touch around the centre,
 * clockwise from twelve o'clock, and is drawn as an arc over a grey ring.
 */
public class HoloCircleSeekBar extends View {
    private static final int DEFAULT_MAX = 100;

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private int max = DEFAULT_MAX;
    private int value;

    public HoloCircleSeekBar(Context context) {
        this(context, null);
    }

    public HoloCircleSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HoloCircleSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Stroke of 8 dp in pixels; at density 2 that is 16 px, for both the ring and the arc.
        float stroke = 8 * getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(stroke);
        ringPaint.setColor(Color.LTGRAY);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(stroke);
        arcPaint.setColor(Color.rgb(0x33, 0xb5, 0xe5));
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        // Clamps to 0..max: with max 100, 150 becomes 100 and -5 becomes 0.
        this.value = Math.max(0, Math.min(max, value));
        invalidate();
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        // A max of 0 or less falls back to 100; the current value is clamped again to the new max.
        this.max = max > 0 ? max : DEFAULT_MAX;
        setValue(value);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = ringPaint.getStrokeWidth();
        // Insets by the stroke width on each side so the stroke stays inside the view. On 200 by
        // 300 with a 16 px stroke: size 168, left 16, top 66.
        float size = Math.min(getWidth(), getHeight()) - 2 * inset;
        float left = (getWidth() - size) / 2f;
        float top = (getHeight() - size) / 2f;
        bounds.set(left, top, left + size, top + size);
        canvas.drawOval(bounds, ringPaint);
        // -90 degrees is twelve o'clock. The sweep is 360 * value / max, so value 25 of 100 draws
        // a quarter circle, and max is never 0 because setMax rejects it.
        canvas.drawArc(bounds, -90, 360f * value / max, false, arcPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            double dx = event.getX() - getWidth() / 2.0;
            double dy = event.getY() - getHeight() / 2.0;
            // Passing (dx, -dy) to atan2 measures clockwise from straight up: a touch above the
            // centre gives 0, to the right 90, and to the left -90, which becomes 270 below.
            double degrees = Math.toDegrees(Math.atan2(dx, -dy));
            if (degrees < 0) {
                degrees += 360;
            }
            // 270 degrees with max 100 gives round(75.0) = 75; angles close to 360 round up to
            // max.
            setValue((int) Math.round(degrees / 360.0 * max));
            return true;
        }
        // Other actions, such as lifting the finger, fall through to View's handling.
        return super.onTouchEvent(event);
    }
}
