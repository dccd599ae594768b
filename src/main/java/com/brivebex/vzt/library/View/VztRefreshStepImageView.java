/*
 * Draws the pull-to-refresh indicator over an ImageView: a progress arc whose sweep comes from
 * setProgressTargetAngle, plus, for the level-1 type only, a three-second countdown animation.
 * readAttr reads the type and init loads paints and padding dimensions for that type;
 * onSizeChanged then derives the arc rectangle and centre that onDraw uses. startTimerAnimation
 * grows a filled circle and adds one small circle per elapsed second, posting a RefreshTimerEvent
 * on the EventBus with the seconds left. stopTimerAnimaton cancels the animator and clears the
 * countdown state.
 */
package com.brivebex.vzt.library.View;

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

import com.brivebex.vzt.library.R;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 *
 * A custom view that renders two type of refresh animations.
 */

public class VztRefreshStepImageView extends ImageView {

    private static final int LEVEL1_TYPE = 0;
    public final static int ANIMATION_TIME_IN_SECONDS = 3;
    private static final int START_ANGLE = 90;
    private ValueAnimator timerAnimator;
    private Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint smallCircleFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint timerCircleFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * One flag per countdown second (0, 1, 2), so each remaining-seconds event is posted once per
     * run; only stopTimerAnimaton resets it, so call it before restarting the timer.
     */
    private boolean[] countedDown = new boolean[]{false, false, false};
    private int type;
    private int paddingBottom;
    private int paddingTop;
    private int smallCircleOffset;
    private int smallCircleRadius;
    private int smallCircleMargin;
    /**
     * Sweep of the arc in degrees; onDraw starts it at START_ANGLE, the bottom of the circle,
     * since canvas angles run clockwise from three o'clock.
     */
    private int progressTargetAngle;
    /**
     * Whole seconds of the timer played so far, capped at ANIMATION_TIME_IN_SECONDS; it is also
     * the number of small circles onDraw stacks above the arc.
     */
    private int circlesToDraw;
    private RectF rectF;
    private int xCenter;
    private int yCenter;
    private int timerCircleRadius;

    public VztRefreshStepImageView(Context context) {
        super(context);
        readAttr(null);
    }

    public VztRefreshStepImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttr(attrs);
    }

    public VztRefreshStepImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttr(attrs);
    }

    private void readAttr(AttributeSet attrs) {
        // Without attributes, or in the layout editor, type keeps its default 0, which is
        // LEVEL1_TYPE; it must be read before init because init picks the padding dimensions by
        // type.
        if (!isInEditMode() && attrs != null) {
            TypedArray attributes =
                    getContext().obtainStyledAttributes(attrs, R.styleable.VZT_RefreshStepImageView_);
            type = attributes.getInt(R.styleable.VZT_RefreshStepImageView__vztRefreshType, LEVEL1_TYPE);
            attributes.recycle();
        }
        init();
    }

    /**
     * Takes a fraction of a full turn, e.g. 0.25 becomes a 90 degree sweep.
     */
    public void setProgressTargetAngle(float targetPercent) {
        progressTargetAngle = (int) (targetPercent * 360f);
        this.invalidate();
    }

    public void startTimerAnimation() {
        if (timerAnimator != null) {
            if (timerAnimator.isStarted()) {
                timerAnimator.cancel();
            }
        }
        // The filled circle grows linearly from 0 to 1.2 times the view height over the three
        // seconds.
        int targetRadius = (int) (getHeight() + getHeight() * 0.2f);
        timerAnimator = ValueAnimator.ofInt(0, targetRadius);
        timerAnimator.setDuration(TimeUnit.SECONDS.toMillis(ANIMATION_TIME_IN_SECONDS));
        timerAnimator.setInterpolator(new LinearInterpolator());

        timerAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                timerCircleRadius = (int) animation.getAnimatedValue();
                // Elapsed milliseconds over 1000 give the whole seconds passed, e.g. 2400 ms gives
                // 2 circles and a countdown value of 1.
                circlesToDraw = (int) animation.getCurrentPlayTime() / 1000;

                if (circlesToDraw > ANIMATION_TIME_IN_SECONDS) {
                    circlesToDraw = ANIMATION_TIME_IN_SECONDS;
                }
                // After three seconds the 0 event is posted on every update without the
                // countedDown guard, and returning here keeps index 3 out of the three-element
                // array.
                if (circlesToDraw == 3) {
                    EventBus.getDefault().post(new VztPullToRefreshEvents
                            .RefreshTimerEvent(ANIMATION_TIME_IN_SECONDS - circlesToDraw));
                    VztRefreshStepImageView.this.invalidate();
                    return;
                }
                if (!countedDown[circlesToDraw]) {
                    countedDown[circlesToDraw] = true;
                    EventBus.getDefault().post(
                            new VztPullToRefreshEvents.RefreshTimerEvent(ANIMATION_TIME_IN_SECONDS - circlesToDraw));
                }
                VztRefreshStepImageView.this.invalidate();
            }
        });
        timerAnimator.start();
    }

    /**
     * Also sets the circle radius and circle count back to 0 and redraws, so the timer graphics
     * disappear at once.
     */
    public void stopTimerAnimaton() {
        if (timerAnimator != null) {
            timerAnimator.cancel();
        }
        timerCircleRadius = 0;
        circlesToDraw = 0;
        countedDown = new boolean[]{false, false, false};
        invalidate();
    }

    void init() {
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(Color.WHITE);

        smallCircleFillPaint.setStyle(Paint.Style.FILL);
        smallCircleFillPaint.setColor(Color.WHITE);

        timerCircleFillPaint.setStyle(Paint.Style.FILL);
        timerCircleFillPaint
                .setColor(ContextCompat.getColor(getContext(), R.color.a_pull_to_refresh_timer_bg_vzt));

        int thickness = (int) getResources().getDimension(R.dimen.pull_to_refresh_level_circle_thickness);
        strokePaint.setStrokeWidth(thickness);

        // Only the level-1 type loads the small-circle dimensions; for other types they stay 0,
        // and onDraw draws no timer graphics for them.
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

    @Override protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Skips zero sizes and unchanged sizes. The arc is a circle fitted between the paddings,
        // e.g. h 100, top 20, bottom 10 gives radius 35, yCenter 55 and a rectangle from y 20 to
        // 90.
        if (w != 0 && h != 0 && (w != oldw || h != oldh)) {
            int circleRadius = (h - paddingTop - paddingBottom) / 2;
            xCenter = w / 2;
            yCenter = paddingTop + circleRadius;

            rectF = new RectF(xCenter - circleRadius, paddingTop, xCenter + circleRadius, h - paddingBottom);
        }
    }

    @Override public void onDraw(Canvas canvas) {
        if (type == LEVEL1_TYPE) {
            if (timerCircleRadius > 0) {
                canvas.drawCircle(xCenter, yCenter, timerCircleRadius, timerCircleFillPaint);
            }

            if (circlesToDraw > 0) {
                // Small circles stack upward from paddingTop: the first sits smallCircleOffset
                // plus smallCircleMargin above it, and each further circle another
                // smallCircleMargin higher.
                int offset = smallCircleOffset * -1;
                for (int i = 0; i < circlesToDraw; i++) {
                    offset = offset - smallCircleMargin;
                    canvas.drawCircle(xCenter, paddingTop + offset, smallCircleRadius, smallCircleFillPaint);
                }
            }
        }

        // rectF stays null until the first non-zero size, so nothing is drawn for the arc before
        // layout.
        if (rectF != null) {
            canvas.drawArc(rectF, START_ANGLE, progressTargetAngle, false, strokePaint);
        }
        // Called last, so the image drawable is painted over the timer circles and the arc.
        super.onDraw(canvas);
    }
}
