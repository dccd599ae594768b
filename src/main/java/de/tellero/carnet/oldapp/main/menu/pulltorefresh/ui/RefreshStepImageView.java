/*
 * A pull-to-refresh indicator image that draws a white progress arc around its centre and, in its
 * level-one form, a three-second countdown. `setProgressTargetAngle` sets how far the arc is
 * swept. `startTimerAnimation` grows a filled circle, adds one small dot per elapsed second and
 * posts a `RefreshTimerEvent` with the seconds left on the EventBus. `onSizeChanged` fixes the
 * arc's bounds, and `onDraw` paints the shapes before the image itself. The `type` read in the
 * constructors must be set before `init()` runs, because it chooses which dimensions are loaded.
 */
package de.tellero.carnet.oldapp.main.menu.pulltorefresh.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import de.tellero.carnet.app.R;
import de.tellero.carnet.oldapp.main.menu.pulltorefresh.event.PullToRefreshEvents;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class RefreshStepImageView extends ImageView
{

    /**
     * Length of the timer animation; it matches the three one-second steps that `countedDown` and
     * the `circlesToDraw` cap track.
     */
    public static final int ANIMATION_TIME_IN_SECONDS = 3;
    private static final int LEVEL1_TYPE = 0;
    /**
     * On an Android canvas, angles run clockwise from three o'clock, so 90 starts the arc at the
     * bottom of the circle.
     */
    private static final int START_ANGLE = 90;

    private int type;
    private int progressTargetAngle;
    private int timerCircleRadius;
    private int circlesToDraw;
    private int xCenter;
    private int yCenter;
    private Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint smallCircleFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint timerCircleFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF rectF;
    private int paddingTop;
    private int paddingBottom;
    private int smallCircleRadius;
    private int smallCircleMargin;
    private int smallCircleOffset;
    private ValueAnimator timerAnimator;

    /**
     * One flag per countdown second (0, 1, 2), so each of the events for 3, 2 and 1 seconds left
     * is posted only once per run.
     */
    private boolean[] countedDown = {false, false, false};

    public RefreshStepImageView(Context context)
    {
        super(context);
        readAttr(null);
    }

    public RefreshStepImageView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        readAttr(attrs);
    }

    public RefreshStepImageView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        readAttr(attrs);
    }

    /**
     * Without attributes, or in the layout editor, `type` keeps its default 0, which is
     * `LEVEL1_TYPE`; index 0 is the first attribute of the styleable.
     */
    private void readAttr(AttributeSet attrs)
    {
        if (!isInEditMode() && attrs != null)
        {
            final TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.RefreshStepImageView_);
            type = typedArray.getInt(0, LEVEL1_TYPE);
            typedArray.recycle();
        }
    }

    /**
     * Expects a fraction of a full turn: 0.25 gives 90 degrees, and the cast truncates, so 0.999
     * gives 359.
     */
    public void setProgressTargetAngle(float percent)
    {
        progressTargetAngle = (int) (360 * percent);
        invalidate();
    }

    public void startTimerAnimation()
    {
        // Cancelling a running animator keeps two update listeners from driving the same fields at
        // once.
        if (timerAnimator != null && timerAnimator.isStarted())
        {
            timerAnimator.cancel();
        }
        countedDown = new boolean[]{false, false, false};
        // The fill grows to 1.2 times the view height, e.g. height 100 gives radius 120; if the
        // view has not been laid out yet, the height is 0 and no circle appears.
        final float targetRadius = getHeight() + (getHeight() * .2f);
        timerAnimator = ValueAnimator.ofInt(0, (int) (targetRadius));
        timerAnimator.setDuration(TimeUnit.SECONDS.toMillis(ANIMATION_TIME_IN_SECONDS));
        timerAnimator.setInterpolator(new LinearInterpolator());
        timerAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
        {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator)
            {
                timerCircleRadius = (Integer) valueAnimator.getAnimatedValue();

                // Whole seconds elapsed: 0 to 999 ms gives 0 and 2000 ms gives 2; the cap below
                // keeps the value a valid count of at most 3 dots.
                circlesToDraw = (int) valueAnimator.getCurrentPlayTime() / 1000;

                if (circlesToDraw > 3)
                {
                    circlesToDraw = 3;
                }


                // Once three seconds have passed, an event with 0 seconds left is posted on every
                // update that reaches this branch, not only once.
                if (circlesToDraw == 3)
                {
                    EventBus.getDefault().post(new PullToRefreshEvents.RefreshTimerEvent(3 - circlesToDraw));

                    invalidate();
                }
                else
                {
                    // Before that, second 0 posts 3, second 1 posts 2 and second 2 posts 1, each
                    // guarded by its flag.
                    if (!countedDown[circlesToDraw])
                    {
                        countedDown[circlesToDraw] = true;
                        EventBus.getDefault().post(new PullToRefreshEvents.RefreshTimerEvent(3 - circlesToDraw));
                    }
                    invalidate();
                }
            }
        });
        timerAnimator.start();
    }

    /**
     * Clears the radius, the dots and the flags, so the next `startTimerAnimation` starts from an
     * empty indicator.
     */
    public void stopTimerAnimaton()
    {
        if (timerAnimator != null)
        {
            timerAnimator.cancel();
        }
        timerCircleRadius = 0;
        circlesToDraw = 0;
        countedDown = new boolean[]{false, false, false};
        invalidate();
    }

    /**
     * Must run after the constructor has read `type`; the small-circle sizes are loaded only for
     * level one, and elsewhere they stay 0 and are never drawn.
     */
    void init()
    {
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(Color.WHITE);
        smallCircleFillPaint.setStyle(Paint.Style.FILL);
        smallCircleFillPaint.setColor(Color.WHITE);
        timerCircleFillPaint.setStyle(Paint.Style.FILL);
        timerCircleFillPaint.setColor(ContextCompat.getColor(getContext(), com.qualatra.vw.R.color.a_pull_to_refresh_timer_bg));

        int circleThickness = (int) getResources().getDimension(com.qualatra.vw.R.dimen.pull_to_refresh_level_circle_thickness);
        strokePaint.setStrokeWidth(circleThickness);

        if (type == LEVEL1_TYPE)
        {
            paddingTop = (int) getResources().getDimension(com.qualatra.vw.R.dimen.pull_to_refresh_level1_padding_top);
            paddingBottom = (int) getResources().getDimension(com.qualatra.vw.R.dimen.pull_to_refresh_level1_padding_bottom);
            smallCircleOffset = (int) getResources().getDimension(com.qualatra.vw.R.dimen.pull_to_refresh_timer_small_circle_offset);
            smallCircleRadius = (int) getResources().getDimension(com.qualatra.vw.R.dimen.pull_to_refresh_timer_small_circle_radius);
            smallCircleMargin = (int) getResources().getDimension(com.qualatra.vw.R.dimen.pull_to_refresh_timer_small_circle_margin);
        }
        else
        {
            paddingTop = (int) getResources().getDimension(com.qualatra.vw.R.dimen.pull_to_refresh_level2_padding_top);
            paddingBottom = (int) getResources().getDimension(com.qualatra.vw.R.dimen.pull_to_refresh_level2_padding_bottom);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);

        // Skips zero sizes and unchanged sizes, so `rectF` stays null until the first real layout
        // and `onDraw` draws no arc before then.
        if (w != 0 && h != 0 && (w != oldw || h != oldh))
        {
            // The circle fills the height between the paddings, e.g. h 200, top 20, bottom 40
            // gives radius 70, centre y 90, and bounds from 20 to 160.
            int radius = (h - paddingTop - paddingBottom) / 2;
            xCenter = w / 2;
            yCenter = paddingTop + radius;
            rectF = new RectF(xCenter - radius, paddingTop, xCenter + radius, h - paddingBottom);
        }
    }

    @Override
    public void onDraw(Canvas canvas)
    {
        if (type == LEVEL1_TYPE)
        {
            if (timerCircleRadius > 0)
            {
                canvas.drawCircle(xCenter, yCenter, timerCircleRadius, timerCircleFillPaint);
            }

            if (circlesToDraw > 0)
            {
                // Dots stack upward from above the arc: with offset 10 and margin 20, they sit at
                // `paddingTop` minus 30, 50 and 70.
                int offset = smallCircleOffset * -1;
                for (int i = 0; i < circlesToDraw; i++)
                {
                    offset -= smallCircleMargin;
                    canvas.drawCircle(xCenter, (float) paddingTop + offset, smallCircleRadius, smallCircleFillPaint);
                }
            }
        }

        if (rectF != null)
        {
            canvas.drawArc(rectF, START_ANGLE, progressTargetAngle, false, strokePaint);
        }

        // The image is drawn last, so it appears on top of the timer fill, the dots and the arc.
        super.onDraw(canvas);
    }
}
