/*
 * Draws a white spinning arc over an image while a refresh runs. setLevelAndStart picks the image
 * for the level and sets isSpinning. Each onDraw then draws the arc at the current offset and,
 * while spinning, advances progress and posts another redraw, so the loop repeats until
 * stopSpinning clears the flag and resets the offset. init must run before layout so the paddings
 * are set when onSizeChanged computes the arc bounds.
 */
package de.tellero.carnet.oldapp.main.menu.pulltorefresh.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.qualatra.vw.R;

public class ProgressStepImageView extends ImageView {

    private RectF rectF;

    private Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * The arc sweeps 335 of 360 degrees, leaving a 25 degree gap that makes the rotation visible.
     */
    private int barLengthInDegree = 335;

    private float progress = 0;

    /**
     * Each redraw advances 5 degrees after a 10 ms delay, so one turn takes about 72 frames,
     * roughly 0.72 s plus draw time.
     */
    private float spinSpeed = 5;

    private int delayMillis = 10;

    private boolean isSpinning;

    private int paddingTop;
    private int paddingBottom;

    public ProgressStepImageView(Context context) {
        super(context);
    }

    public ProgressStepImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProgressStepImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setLevelAndStart(PullToRefreshContainerView.RefreshLevel refreshLevel) {
    	
    	switch (refreshLevel) {
		case LEVEL_1:
		// NONE falls back to the cloud image, the same as LEVEL_1.
		case NONE:
			setImageResource(R.drawable.a_shape_cloud);
			break;
		case LEVEL_2:
			setImageResource(R.drawable.a_shape_car);
			break;
		}
    	
    	startSpinning();
    }

    public void stopSpinning() {
        isSpinning = false;
        progress = 0;
        postInvalidate();
    }

    private void startSpinning() {
        isSpinning = true;
        postInvalidate();
    }

    /**
     * Stroke width is half the dimension value; for example, a 6 px thickness gives a 3 px stroke.
     */
    void init() {

        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(Color.WHITE);
        int width = (int)getResources().getDimension(R.dimen.pull_to_refresh_level_circle_thickness);
        strokePaint.setStrokeWidth(width / 2.0F);
        
        
        paddingTop    = (int) getResources().getDimension(R.dimen.pull_to_refresh_progress_padding_top);
        paddingBottom = (int) getResources().getDimension(R.dimen.pull_to_refresh_progress_padding_bottom);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Skips zero and unchanged sizes, so rectF stays null until a nonzero size arrives, and
        // onDraw draws no arc until then.
        if (w == 0 || h == 0 || (w == oldw && h == oldh)) {
            return;
        }

        // The box is square and centred horizontally: h=100 with paddings 10 and 20 gives radius
        // 35, so x spans w/2-35 to w/2+35 and y spans 10 to 80.
        int radius = (h-paddingTop-paddingBottom)/2;

        rectF = new RectF(w/2 - radius, paddingTop, w/2 + radius, h - paddingBottom);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (rectF != null) {
            // Subtracting 90 moves the arc start from the 3 o'clock position to 12 o'clock.
            canvas.drawArc(rectF, progress - 90
                    , barLengthInDegree, false, strokePaint);
        }

        super.onDraw(canvas);

        if (isSpinning) {
            scheduleRedraw();
        }
    }

    private void scheduleRedraw() {
        progress += spinSpeed;
        // Wraps the offset back to the start after a full turn.
        if (progress > 360) {
            progress = 0;
        }

        postInvalidateDelayed(delayMillis);
    }
}
