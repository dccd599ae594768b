/*
 * Draws a white stroked arc around the image and rotates it while spinning is on. setLevelAndStart
 * picks the image for the refresh level and starts the spin. Each onDraw then queues the next
 * frame, moving the arc's start by spinSpeed every delayMillis, until stopSpinning clears the flag
 * and resets the angle. init must run before layout, because it sets up the paint and the vertical
 * paddings that onSizeChanged uses for the arc bounds.
 */
package de.tellero.carnet.app.main.menu.pulltorefresh.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import de.tellero.carnet.app.R;

public class ProgressStepImageView extends ImageView {
    private Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int paddingTop;
    private int paddingBottom;
    /**
     * Sweep of the arc in degrees; the 25-degree gap left in the circle is what makes the rotation
     * visible.
     */
    private int barLengthInDegree = 335;
    /**
     * Rotation offset in degrees, wrapped back to 0 by scheduleRedraw.
     */
    private float progress = 0;
    private float spinSpeed = 5.0f;
    private int delayMillis = 10;
    private RectF rectF;
    private boolean isSpinning;

    public ProgressStepImageView(Context context) {
        super(context);
    }


    public ProgressStepImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProgressStepImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * NONE and LEVEL_1 share the cloud image; a level not listed keeps the current image but still
     * starts the spin.
     */
    public void setLevelAndStart(PullToRefreshContainerView.RefreshLevel refreshLevel) {
        switch (refreshLevel) {
            case NONE:
            case LEVEL_1:
                this.setImageResource(R.drawable.a_shape_cloud);
                break;
            case LEVEL_2:
                this.setImageResource(R.drawable.a_shape_car);
                break;

        }
        startSpinning();

    }

    public void stopSpinning() {
        isSpinning = false;
        progress = 0;
        // A redraw with isSpinning false does not queue another frame, which ends the animation
        // loop; the arc is still drawn, back at its start angle.
        postInvalidate();
    }

    private void startSpinning() {
        isSpinning = true;
        postInvalidate();
    }

    void init(){
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(Color.WHITE);
        int circleThickness = (int) getResources().getDimension(R.dimen.pull_to_refresh_level_circle_thickness);
        // The stroke is half as wide as the circle thickness dimension.
        strokePaint.setStrokeWidth(circleThickness /2f);
        paddingTop = (int) getResources().getDimension(R.dimen.pull_to_refresh_progress_padding_top);
        paddingBottom = (int) getResources().getDimension(R.dimen.pull_to_refresh_progress_padding_bottom);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Zero or unchanged sizes keep the previous rectF; until a non-zero size arrives rectF
        // stays null and no arc is drawn.
        if (w == 0 || h == 0 || (w == oldw && h == oldh)){
            return;
        }
        // Example: h=100 with paddings 10 and 10 gives radius 40, so the bounds run 80 wide around
        // the center and from y=10 to y=90; an odd height truncates, so the box can be one pixel
        // taller than wide.
        int height = (h-paddingTop-paddingBottom)/2;
        int topPadding = 0;
        int center = w/2;
        int radius = height;
        rectF = new RectF(center-radius, topPadding + paddingTop, center+radius, h - paddingBottom);

    }

    @Override
    public void onDraw(Canvas canvas) {
        if(rectF!=null){
            // The -90 offset puts the arc's start at the top when progress is 0, since Android
            // measures angles clockwise from three o'clock.
            canvas.drawArc(rectF, progress - 90, barLengthInDegree, false, strokePaint);
        }

        // The arc is drawn first, so the image is painted on top of it.
        super.onDraw(canvas);

        if(isSpinning) {
            // Each spinning frame queues the next one; there is no separate timer.
            scheduleRedraw();
        }
    }

    private void scheduleRedraw() {
        progress += spinSpeed;
        // With a step of 5, both 360 and 0 are drawn, so one full turn spans 73 frames of at least
        // delayMillis each.
        if (progress > 360) {
            progress = 0;
        }

        postInvalidateDelayed(delayMillis);
    }
}
