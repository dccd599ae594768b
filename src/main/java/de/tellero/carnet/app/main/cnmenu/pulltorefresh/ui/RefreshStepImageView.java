/*
 * Draws a pull-to-refresh indicator: a white ring arc whose sweep follows a pull ratio. For the
 * level-one type it also runs a three-second countdown that grows a filled background circle and
 * stacks up to three small dots above the ring. The type is read from XML attributes in the
 * constructors, init() then loads paints and type-specific dimensions, and onSizeChanged derives
 * the ring geometry. onDraw paints from the fields that the animator and setProgressTargetAngle
 * update. Each countdown second is announced on the default EventBus as a RefreshTimerEvent
 * carrying the seconds left, and startTimerAnimation and stopTimerAnimaton share the animator and
 * the countedDown flags.
 */
package de.tellero.carnet.app.main.cnmenu.pulltorefresh.ui;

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
import de.tellero.carnet.app.main.cnmenu.pulltorefresh.event.PullToRefreshEvents;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class RefreshStepImageView extends ImageView {
    private static final int LEVEL1_TYPE = 0;
    public static final int ANIMATION_TIME_IN_SECONDS = 3;
    private int paddingTop;
    private int paddingBottom;

    private int xCenter;
    private int yCenter;
    private RectF rectF;
    /**
     * Sweep of the ring arc in degrees, set from a ratio; it is not clamped, so a ratio above 1
     * gives more than 360.
     */
    private int progressTargetAngle;

    /**
     * Stays LEVEL1_TYPE when no attributes are given or in the layout editor; any other value
     * selects the level-two paddings and skips the timer drawing.
     */
    private int type;


    private Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG); //ring
    private Paint smallCircleFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG); //small circles at the top
    private Paint timerCircleFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG); //background of the timer

    private int smallCircleOffset;
    private int smallCircleRadius;
    private int smallCircleMargin;
    private int timerCircleRadius;
    private int circlesToDraw;

    private ValueAnimator timerAnimator;
    /**
     * One flag per counted second, indexes 0 to 2, so each of the first three RefreshTimerEvents
     * is posted once per run.
     */
    private boolean [] countedDown = {false,false,false};

    /**
     * Android arc angles start at three o'clock and run clockwise, so 90 starts the ring at the
     * bottom.
     */
    private static final int START_ANGLE = 90;


    public RefreshStepImageView(Context context) {
        super(context);
        readAttr(null);
    }

    public RefreshStepImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttr(attrs);
    }

    public RefreshStepImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttr(attrs);
    }

    private void readAttr(AttributeSet attrs) {
        // Edit mode and null attributes both leave type at its default.
        if (isInEditMode()) {
            return;
        }
        if (attrs == null) {
            return;
        }
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.RefreshStepImageView_);
        type = typedArray.getInt(R.styleable.RefreshStepImageView__refreshType, LEVEL1_TYPE);
        // The TypedArray must be recycled after reading so the styled attribute storage can be
        // reused.
        typedArray.recycle();
    }

    public void setProgressTargetAngle(float ratio) {
        // Ratio 0.25 gives 90 degrees; the int cast truncates, so 0.999 gives 359.
        progressTargetAngle = (int) (360 * ratio);
        invalidate();
    }

    public void startTimerAnimation(){
        // Cancelling a running animator first keeps two update listeners from driving the same
        // fields at once.
        if (timerAnimator != null && timerAnimator.isStarted()) {
            timerAnimator.cancel();
        }
        countedDown = new boolean[]{false, false, false};
        // The radius grows from 0 to 1.2 times the view height, so with height 100 it ends at 120
        // and covers the whole view; getHeight() is read now, so a call before layout animates
        // from 0 to 0.
        timerAnimator = ValueAnimator.ofInt(0, (int) (getHeight() + 0.2f * getHeight()));
        timerAnimator.setDuration(TimeUnit.SECONDS.toMillis(ANIMATION_TIME_IN_SECONDS));
        timerAnimator.setInterpolator(new LinearInterpolator());
        timerAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                timerCircleRadius = (Integer)animation.getAnimatedValue();
                // Elapsed whole seconds: 0 to 999 ms gives 0 dots, 1000 to 1999 ms gives 1, and so
                // on; the value also indexes countedDown.
                circlesToDraw = (int)animation.getCurrentPlayTime()/1000;
                if(circlesToDraw > 3){
                    circlesToDraw = 3;
                }
                // From three seconds on, it posts an event with 0 seconds left and redraws,
                // skipping the countedDown lookup, which has no index 3.
                if(circlesToDraw ==3){
                    EventBus.getDefault().post(new PullToRefreshEvents.RefreshTimerEvent(ANIMATION_TIME_IN_SECONDS - circlesToDraw));
                    invalidate();
                    return;
                }
                // Posts 3, 2 and 1 seconds left as the count enters 0, 1 and 2.
                if(!countedDown[circlesToDraw]){
                    countedDown[circlesToDraw] = true;
                    EventBus.getDefault().post(new PullToRefreshEvents.RefreshTimerEvent(ANIMATION_TIME_IN_SECONDS - circlesToDraw));
                }
                invalidate();
            }
        });
        timerAnimator.start();
    }

    public void stopTimerAnimaton(){
        if(timerAnimator!=null){
            timerAnimator.cancel();
        }

        // Zeroing radius and count hides the timer circle and dots on the next draw; the fresh
        // flags let a later start announce every second again.
        timerCircleRadius = 0;
        circlesToDraw = 0;
        countedDown = new boolean[]{false, false, false};
        invalidate();
    }


    /**
     * Package-private and must run before the first onSizeChanged and onDraw, since paddings and
     * paint styles are set only here. Only level one loads the small-circle sizes; for level two
     * they stay 0.
     */
    void init() {
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(Color.WHITE);

        smallCircleFillPaint.setStyle(Paint.Style.FILL);
        smallCircleFillPaint.setColor(Color.WHITE);

        timerCircleFillPaint.setStyle(Paint.Style.FILL);
        timerCircleFillPaint.setColor(ContextCompat.getColor(getContext(), R.color.a_pull_to_refresh_timer_bg));

        // getDimension returns pixels as a float; the cast truncates the fraction.
        int CIRCLE_THICKNESS = (int) getResources().getDimension(R.dimen.pull_to_refresh_level_circle_thickness);
        strokePaint.setStrokeWidth(CIRCLE_THICKNESS);

        if (type == LEVEL1_TYPE) {
            paddingTop = (int) getResources().getDimension(R.dimen.pull_to_refresh_level1_padding_top);
            paddingBottom = (int) getResources().getDimension(R.dimen.pull_to_refresh_level1_padding_bottom);
            smallCircleOffset = (int) getResources().getDimension(R.dimen.pull_to_refresh_timer_small_circle_offset);
            smallCircleRadius = (int) getResources().getDimension(R.dimen.pull_to_refresh_timer_small_circle_radius);
            smallCircleMargin = (int) getResources().getDimension(R.dimen.pull_to_refresh_timer_small_circle_margin);
        } else {
            paddingTop = (int) getResources().getDimension(R.dimen.pull_to_refresh_level2_padding_top);
            paddingBottom = (int) getResources().getDimension(R.dimen.pull_to_refresh_level2_padding_bottom);
        }
    }



    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A zero size leaves rectF null, so onDraw skips the arc.
        if (w == 0 || h == 0) {
            return;
        }
        if (w != oldw || h != oldh) {
            // Example: h 100, paddingTop 10 and paddingBottom 20 give radius 35, center y 45, and
            // a 70-pixel square from y 10 to 80, centered horizontally.
            int radius = (h - paddingTop - paddingBottom) / 2;
            xCenter = w / 2;
            yCenter = paddingTop + radius;
            rectF = new RectF(xCenter - radius, paddingTop, xCenter + radius, h - paddingBottom);
        }
    }



    @Override
    public void onDraw(Canvas canvas) {

        // The timer circle and dots belong to level one only; both types draw the ring.
        if (type==LEVEL1_TYPE) {
            if(timerCircleRadius >0) {
                canvas.drawCircle(xCenter, yCenter, timerCircleRadius, timerCircleFillPaint);
            }

            if(circlesToDraw > 0) {
                // Dots stack upward above the ring top: with offset 4, margin 10 and paddingTop
                // 40, the three centers fall at y 26, 16 and 6.
                int margin = smallCircleOffset * -1;
                for (int i = 0; i < circlesToDraw; i++) {
                    margin -= smallCircleMargin;
                    canvas.drawCircle(xCenter, paddingTop + margin, smallCircleRadius, smallCircleFillPaint);
                }
            }
        }

        if (rectF != null) {
            // The sweep starts at START_ANGLE and runs progressTargetAngle degrees, unfilled, with
            // the stroke paint.
            canvas.drawArc(rectF, START_ANGLE, progressTargetAngle, false, strokePaint);
        }
        // The image is drawn last, on top of the ring and circles.
        super.onDraw(canvas);
    }

}
