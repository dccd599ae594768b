/*
 * Image view that draws a spinning white arc around its icon while a refresh runs.
 * setLevelAndStart picks the icon for the level and starts a loop: on each onDraw, while spinning,
 * the arc advances and another draw is requested. stopSpinning ends the loop. The arc's rectangle
 * comes from onSizeChanged and the paddings set in init(), so init() must run before the view is
 * laid out.
 */
package de.tellero.carnet.app.main.cnmenu.pulltorefresh.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.main.cnmenu.pulltorefresh.ui.PullToRefreshContainerView.RefreshLevel;

public class ProgressStepImageView extends ImageView {
    private int paddingTop;
    private int paddingBottom;
    private Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The arc covers 335 of 360 degrees, leaving a 25-degree gap that makes the rotation visible.
     */
    private int barLengthInDegree = 335;
    /**
     * Degrees added per frame. With delayMillis at 10, a full turn takes 73 frames, so at least
     * about 730 ms.
     */
    private float spinSpeed = 5.0f;
    private int delayMillis = 10;
    private RectF rectF;
    /**
     * Rotation of the arc start in degrees, kept between 0 and 360.
     */
    private float progress = 0;
    private boolean isSpinning;

    public ProgressStepImageView(Context context) {
        super(context);
    }

    public ProgressStepImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProgressStepImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setLevelAndStart(RefreshLevel refreshLevel) {
        switch (refreshLevel) {
            case NONE:
            // NONE shares the cloud icon with LEVEL_1.
            case LEVEL_1:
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
        // Reset so the next start begins from the top; the redraw paints the arc once more, at
        // rest.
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
        int circleThickness = (int) getResources().getDimension(R.dimen.pull_to_refresh_level_circle_thickness);
        // The stroke is half the configured circle thickness.
        strokePaint.setStrokeWidth(circleThickness / 2.0f);

        paddingTop = (int) getResources().getDimension(R.dimen.pull_to_refresh_progress_padding_top);
        paddingBottom = (int) getResources().getDimension(R.dimen.pull_to_refresh_progress_padding_bottom);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Skips zero sizes and unchanged sizes, keeping the previous rectangle.
        if (w == 0 || h == 0 || (w == oldw && h == oldh)) {
            return;
        }

        // The circle fits between the top and bottom paddings and is centered horizontally. For
        // example, w=200, h=100 and paddings of 10 and 10 give radius 40 and rect (60, 10, 140,
        // 90).
        int radius = (h - paddingTop - paddingBottom) / 2;
        int centerX = w / 2;
        rectF = new RectF(
                centerX - radius,
                paddingTop,
                centerX + radius,
                h - paddingBottom
        );
    }

    @Override
    public void onDraw(Canvas canvas) {
        // attention: make sure NOT to call methods here that create objects,
        // since it will raise the GC alot each call, resulting in lagging of the app.
        if (rectF != null) {
            // Subtracting 90 moves angle 0 from three o'clock to twelve o'clock, so progress 0
            // starts the arc at the top. The arc is drawn before super.onDraw, so the icon is
            // painted over it.
            canvas.drawArc(rectF, progress - 90, barLengthInDegree, false, strokePaint);
        }

        super.onDraw(canvas);

        if (isSpinning) {
            scheduleRedraw();
        }
    }

    private void scheduleRedraw() {
        progress += spinSpeed;
        // Wraps after a full turn: 360 is still drawn, and the next step to 365 resets progress to
        // 0.
        if (progress > 360) {
            progress = 0;
        }

        // Requests the next frame no sooner than 10 ms later; the loop ends when onDraw sees
        // isSpinning false.
        postInvalidateDelayed(delayMillis);
    }
}
