/*
 * Draws a pull-to-refresh indicator: a white arc whose sweep follows the pull progress and, for
 * the level-1 type, a three-second countdown. The countdown is a growing filled circle plus one
 * small circle per elapsed second. Attributes are read in the constructors and paints and
 * dimensions are set in init(). onSizeChanged fixes the arc bounds and centre, and onDraw combines
 * these with the animator-driven fields. startTimerAnimation posts a RefreshTimerEvent on the
 * default EventBus as each second begins, carrying the seconds left (3, 2, 1, then 0);
 * stopTimerAnimaton resets all countdown state.
 */
package de.tellero.carnet.oldapp.main.cnmenu.pulltorefresh.ui;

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
import de.tellero.carnet.oldapp.main.cnmenu.pulltorefresh.event.PullToRefreshEvents;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class RefreshStepImageView extends ImageView {

    /**
     * Also sets the animator duration and the number of seconds counted down, so it caps
     * circlesToDraw and sizes the events' remaining-seconds value.
     */
    public static final int ANIMATION_TIME_IN_SECONDS = 3;
    /**
     * Canvas angles run clockwise from three o'clock, so the arc starts at the bottom of the
     * circle.
     */
    private static final int START_ANGLE = 90;
    private static final int LEVEL1_TYPE = 0;
    private int xCenter;
    private int yCenter;
    /**
     * Sweep in whole degrees, 0 to 360 for fractions 0 to 1.
     */
    private int progressTargetAngle;
    private RectF rectF;
    private Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int paddingTop;
    private int paddingBottom;
    private Paint smallCircleFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint timerCircleFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int smallCircleOffset;
    private int smallCircleRadius;
    private int smallCircleMargin;
    private int timerCircleRadius;
    private ValueAnimator timerAnimator;
    /**
     * LEVEL1_TYPE unless the layout attribute says otherwise; any other value gets the level-2
     * paddings and no timer drawing.
     */
    private int type;
    /**
     * Whole seconds elapsed in the running countdown, clamped to 0..3.
     */
    private int circlesToDraw;
    /**
     * One flag per second index 0..2, so each of the first three events is posted once even though
     * updates arrive many times per second.
     */
    private boolean[] countedDown = {false, false, false};

    public RefreshStepImageView(Context context) {
        super(context);
        readAttr(null);
    }

    public RefreshStepImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttr(attrs);
    }

    public RefreshStepImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttr(attrs);
    }

    /**
     * With no attributes, or in the layout editor, type keeps its default of LEVEL1_TYPE.
     */
    private void readAttr(AttributeSet attrs) {
        if (isInEditMode()) {
            //do nothing
        } else if (attrs != null) {
            TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.RefreshStepImageView_);
            // Reads the first attribute of the styleable array by index.
            type = ta.getInt(0, LEVEL1_TYPE);
            ta.recycle();
        }
    }

    public void setProgressTargetAngle(float progressTargetAngle) {
        // Takes a fraction of a full turn: 0.25 gives 90 degrees, drawn from the bottom clockwise
        // to the left side.
        this.progressTargetAngle = (int) (360 * progressTargetAngle);
        invalidate();
    }

    /**
     * countedDown is cleared on every start, so a restart counts down from 3 again.
     */
    public void startTimerAnimation() {
        // Cancelling first stops the previous animator's listener from posting events into the new
        // countdown.
        if (timerAnimator != null && timerAnimator.isStarted()) {
            timerAnimator.cancel();
        }

        countedDown = new boolean[]{false, false, false};
        // Radius grows linearly from 0 to 120% of the current height, e.g. 0 to 120 px for a 100
        // px view. It uses the height at call time, so a view not yet laid out gets a 0 to 0
        // animation.
        timerAnimator = ValueAnimator.ofInt(0, (int) (getHeight() + getHeight() * 0.20f));
        timerAnimator.setDuration(TimeUnit.SECONDS.toMillis(ANIMATION_TIME_IN_SECONDS));
        timerAnimator.setInterpolator(new LinearInterpolator());

        timerAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                timerCircleRadius = (int) animation.getAnimatedValue();

                // The cast applies to the play time before the division. At 1500 ms this gives 1,
                // so one small circle is drawn and the remaining value is 2.
                circlesToDraw = (int) animation.getCurrentPlayTime() / 1000;
                if (circlesToDraw > ANIMATION_TIME_IN_SECONDS) {
                    circlesToDraw = ANIMATION_TIME_IN_SECONDS;
                }
                // From 3000 ms on, an event with 0 seconds left is posted on every update, without
                // the once-only flags.
                if (circlesToDraw == ANIMATION_TIME_IN_SECONDS) {
                    EventBus.getDefault().post(new PullToRefreshEvents.RefreshTimerEvent(ANIMATION_TIME_IN_SECONDS - circlesToDraw));
                    invalidate();
                    return;
                }

                // For indices 0..2 this posts 3 at 0 ms, 2 at 1000 ms and 1 at 2000 ms.
                if (!countedDown[circlesToDraw]) {
                    countedDown[circlesToDraw] = true;
                    EventBus.getDefault().post(new PullToRefreshEvents.RefreshTimerEvent(ANIMATION_TIME_IN_SECONDS - circlesToDraw));
                }

                invalidate();
            }
        });
        timerAnimator.start();
    }

    public void stopTimerAnimaton() {
        if (timerAnimator != null) {
            timerAnimator.cancel();
        }
        // Zeroing these hides the timer circle and the small circles on the next draw, because
        // onDraw skips both at 0.
        timerCircleRadius = 0;
        circlesToDraw = 0;
        countedDown = new boolean[]{false, false, false};

        invalidate();
    }

    /**
     * RefreshStepImageView_ calls this after the constructor chain, so type is already read and
     * picks the paddings here.
     */
    void init() {
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(Color.WHITE);

        smallCircleFillPaint.setStyle(Paint.Style.FILL);
        smallCircleFillPaint.setColor(Color.WHITE);

        timerCircleFillPaint.setStyle(Paint.Style.FILL);
        // Colour and dimension resources come from a different R class than the styleable used in
        // readAttr.
        timerCircleFillPaint.setColor(ContextCompat.getColor(getContext(), com.qualatra.vw.R.color.a_pull_to_refresh_timer_bg));

        int thickness = (int) getResources().getDimension(com.qualatra.vw.R.dimen.pull_to_refresh_level_circle_thickness);
        strokePaint.setStrokeWidth(thickness);

        if (type == LEVEL1_TYPE) {
            paddingTop = (int) getResources().getDimension(com.qualatra.vw.R.dimen.pull_to_refresh_level1_padding_top);
            paddingBottom = (int) getResources().getDimension(com.qualatra.vw.R.dimen.pull_to_refresh_level1_padding_bottom);
            smallCircleOffset = (int) getResources().getDimension(com.qualatra.vw.R.dimen.pull_to_refresh_timer_small_circle_offset);
            smallCircleRadius = (int) getResources().getDimension(com.qualatra.vw.R.dimen.pull_to_refresh_timer_small_circle_radius);
            smallCircleMargin = (int) getResources().getDimension(com.qualatra.vw.R.dimen.pull_to_refresh_timer_small_circle_margin);

        } else {
            paddingTop = (int) getResources().getDimension(com.qualatra.vw.R.dimen.pull_to_refresh_level2_padding_top);
            paddingBottom = (int) getResources().getDimension(com.qualatra.vw.R.dimen.pull_to_refresh_level2_padding_bottom);
        }
    }

    @Override
    protected void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Nothing is drawn until a real size arrives, and rectF stays null until then.
        if (w == 0 || h == 0) {
            return;
        }

        if (w == oldw && h == oldh) {
            //the size hasn't changed
            return;
        }

        // Fits the circle between the vertical paddings: h=100, top 10, bottom 20 gives radius 35,
        // centre y 45 and bounds from 10 to 80.
        final int circleRadius = (h - paddingTop - paddingBottom) / 2;
        xCenter = w / 2;
        yCenter = paddingTop + circleRadius;

        final int circLeft = xCenter - circleRadius;
        final int circTop = paddingTop;
        final int circRight = xCenter + circleRadius;
        final int circBottom = h - paddingBottom;
        rectF = new RectF(circLeft, circTop, circRight, circBottom);
    }

    @Override
    public void onDraw(Canvas canvas) {

        // Timer visuals are painted first so the arc and the image draw over them.
        if (type == LEVEL1_TYPE) {
            if (timerCircleRadius > 0) {
                canvas.drawCircle(xCenter, yCenter, timerCircleRadius, timerCircleFillPaint);
            }

            if (circlesToDraw > 0) {
                // Small circles stack upward above the top padding. With offset 10, margin 20 and
                // top padding 50 they sit at y 20, then 0.
                float currentCircleOffset = smallCircleOffset * -1;
                for (int i = 0; i < circlesToDraw; i++) {// one small circle per elapsed second
                    currentCircleOffset = currentCircleOffset - smallCircleMargin;
                    canvas.drawCircle(xCenter, currentCircleOffset + paddingTop, smallCircleRadius, smallCircleFillPaint);
                }
            }
        }

        // Guards draws that happen before the first non-zero size.
        if (rectF != null) {
            canvas.drawArc(rectF, START_ANGLE, progressTargetAngle, false, strokePaint);
        }

        // The image drawable is drawn last, on top of the circles and arc.
        super.onDraw(canvas);
    }
}
