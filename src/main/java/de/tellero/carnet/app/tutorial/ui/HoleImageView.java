package de.tellero.carnet.app.tutorial.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Tutorial background: covers the view with {@link #color} except for one hole, a circle or an
 * oval, that leaves the highlighted control visible.
 */
public class HoleImageView extends ImageView {

    int color;

    private final Paint overlayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path overlayPath = new Path();
    private RectF oval;
    private float circleX;
    private float circleY;
    private float circleRadius;

    public HoleImageView(Context context) {
        super(context);
    }

    public HoleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HoleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Cuts a circle around (x, y); replaces an oval set before.
     */
    public void setCircleValues(float x, float y, float radius) {
        circleX = x;
        circleY = y;
        circleRadius = radius;
        oval = null;
        invalidate();
    }

    /**
     * Cuts an oval inscribed in the rectangle; replaces a circle set before.
     */
    public void setOvalValues(RectF rect) {
        oval = new RectF(rect);
        circleRadius = 0;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        overlayPath.reset();
        overlayPath.setFillType(Path.FillType.EVEN_ODD);
        overlayPath.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        if (oval != null) {
            overlayPath.addOval(oval, Path.Direction.CW);
        } else if (circleRadius > 0) {
            overlayPath.addCircle(circleX, circleY, circleRadius, Path.Direction.CW);
        }
        overlayPaint.setColor(color);
        canvas.drawPath(overlayPath, overlayPaint);
    }
}
