/*
 * Shows an ImageView and then draws one filled circle over it. The circle's centre and radius are
 * set through setCircleValues, and its colour comes from the color field.
 */
package de.tellero.carnet.app.tutorial.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CircleShapeImageView extends ImageView {

    private float xCoordinate;
    private float yCoordinate;
    private float radius;
    private Paint paint = new Paint();
    int color;

    public CircleShapeImageView(Context context) {
        super(context);
    }

    public CircleShapeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleShapeImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCircleValues(float xCoordinate, float yCoordinate, float radius) {
        this.xCoordinate = xCoordinate;
        this.yCoordinate = yCoordinate;
        this.radius = radius;
        // invalidate() schedules a redraw, so the new circle shows without any other call.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The circle is drawn after super.onDraw, so it paints over the image. If color is left at
        // its default of 0, it is fully transparent.
        super.onDraw(canvas);
        paint.setColor(color);
        canvas.drawCircle(xCoordinate, yCoordinate, radius, paint);
    }
}
