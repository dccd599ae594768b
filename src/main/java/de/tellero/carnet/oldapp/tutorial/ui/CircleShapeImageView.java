/*
 * An ImageView that lets the normal image draw first and then paints one filled circle on top of
 * it, in a single color, at a position and radius set through setCircleValues. Until that is
 * called the radius is zero, so nothing is added. The color field is assigned by the
 * CircleShapeImageView_ subclass.
 */
package de.tellero.carnet.oldapp.tutorial.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.ColorInt;

import com.qualatra.vw.R;

import org.androidannotations.annotations.EView;
import org.androidannotations.annotations.res.ColorRes;

@SuppressLint("AppCompatCustomView")
@EView
public class CircleShapeImageView extends ImageView {
    public CircleShapeImageView(final Context context) {
        super(context);
    }

    public CircleShapeImageView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleShapeImageView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private Paint paint = new Paint();

    private float xCoordinate = 0f;
    private float yCoordinate = 0f;
    private float radius = 0f;
    @ColorRes(R.color.a_blue_dark_with_alpha_90)
    @ColorInt
    int color;

    /**
     * Values are in this view's own pixel coordinates; invalidate() schedules the redraw that
     * picks them up.
     */
    public void setCircleValues(final float x, final float y, final float radius) {
        xCoordinate = x;
        yCoordinate = y;
        this.radius = radius;
        invalidate();
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);

        // The color is applied here at draw time because the field is only assigned after this
        // class's constructors have run.
        paint.setColor(color);
        canvas.drawCircle(xCoordinate, yCoordinate, radius, paint);
    }
}
