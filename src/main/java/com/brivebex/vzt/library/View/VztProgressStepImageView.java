/*
 * An image view that draws a spinning white arc behind its image. setLevelAndStart picks the image
 * for the refresh level and starts spinning. While spinning, each onDraw advances the arc and
 * posts the next redraw, a loop that continues until stopSpinning clears the flag. The arc's
 * bounds come from onSizeChanged, using the view height and two padding dimensions.
 */
package com.brivebex.vzt.library.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.brivebex.vzt.library.R;

public class VztProgressStepImageView extends ImageView {

    private boolean isSpinning;
    private Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int barLengthInDegree = 335;
    private float progress;
    private float spinSpeed = 5f;
    private int delayMillis = 10;
    private int paddingTop;
    private int paddingBottom;
    private RectF rectF;

    public VztProgressStepImageView(Context context) {
        super (context);
        init();
    }

    public VztProgressStepImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VztProgressStepImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void setLevelAndStart(VztPullToRefreshEvents.RefreshLevel refreshLevel) {
        // NONE and LEVEL_1 show the cloud shape and LEVEL_2 the car shape. Any other level keeps
        // the current image. Spinning starts in every case.
        switch (refreshLevel) {
            case NONE:
            case LEVEL_1:
                setImageResource(R.drawable.a_shape_cloud);
                break;
        case LEVEL_2:
                setImageResource(R.drawable.a_shape_car);
            default:
                break;

        }
        startSpinning();
    }

    /**
     * Resets the arc to its starting angle and ends the redraw loop. The arc is still drawn while
     * stopped, just no longer moving.
     */
    public void stopSpinning() {
        isSpinning = false;
        progress = 0;
        postInvalidate();
    }

    private void startSpinning() {
        isSpinning = true;
        postInvalidate();
    }

     void init() {
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(Color.WHITE);
        int circleThickness = (int) getResources().getDimension(
                R.dimen.pull_to_refresh_level_circle_thickness);
        // The stroke is half the configured circle thickness.
        strokePaint.setStrokeWidth(circleThickness / 2f);
        paddingTop = (int) getResources().getDimension(R.dimen.pull_to_refresh_progress_padding_top);
        paddingBottom = (int) getResources().getDimension(R.dimen.pull_to_refresh_progress_padding_bottom);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Zero or unchanged sizes keep the previous rectF. Before the first non-zero size, rectF
        // is null and onDraw skips the arc.
        if(w == 0 || h == 0) {
            return;
        }
        if(w == oldw && h == oldh) {
            return;
        }
        // Builds a square centered horizontally. For example, h = 200 with paddings 20 and 40
        // gives radius 70; at w = 300 that yields (80, 20, 220, 160).
        int radius = (h - paddingTop - paddingBottom) / 2;
        int halfWidth = w / 2;
        rectF = new RectF(halfWidth - radius, paddingTop, halfWidth + radius, h - paddingBottom);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (rectF != null) {
            // Drawn before super.onDraw, so the image paints over the arc. The -90 offset starts
            // the sweep at the top, and a 335° sweep leaves a 25° gap.
            canvas.drawArc(rectF, progress - 90, barLengthInDegree, false, strokePaint);
        }
        super.onDraw(canvas);
        if(isSpinning) {
            scheduleRedraw();
        }
    }

    /**
     * Each frame adds 5° and posts the next frame 10ms later. progress runs 0, 5, …, 360, then 365
     * resets it to 0, so one turn takes 73 frames, at least 730ms.
     */
    private void scheduleRedraw() {
        progress += spinSpeed;
        if (progress > 360) {
            progress = 0;
        }
        postInvalidateDelayed(delayMillis);
    }

}
