/*
 * Draws the pull-to-refresh step indicator: an arc whose sweep follows the pull progress and, for
 * the level-1 type, a filled circle that grows over a three-second countdown plus up to three
 * small dots stacked above the top padding. Callers pass the pull fraction to
 * setProgressTargetAngle, then startTimerAnimation and stopTimerAnimaton drive the countdown. The
 * animator's listener updates timerCircleRadius and circlesToDraw and posts RefreshTimerEvent to
 * the default EventBus as each second passes. init must run before the first layout, because
 * onSizeChanged reads the paddings it loads to compute the arc bounds and centre that onDraw uses.
 */
package de.tellero.carnet.app.main.menu.pulltorefresh.ui;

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
import de.tellero.carnet.app.main.menu.pulltorefresh.event.PullToRefreshEvents;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class RefreshStepImageView extends ImageView {

    /**
     * type value for the level-1 variant; it is also the field's default, so a view created
     * without attributes behaves as level 1.
     */
    private static final int LEVEL1_TYPE = 0;

    private Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint smallCircleFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint timerCircleFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private RectF rectF;
    /**
     * Arc sweep in whole degrees, from 0 to 360 for fractions 0 to 1.
     */
    private int progressTargetAngle;

    /**
     * Android measures angles clockwise from three o'clock, so 90 starts the arc at the bottom of
     * the circle.
     */
    private static final int START_ANGLE = 90;

    /**
     * Loads paints and dimensions, and reads type, so it must run after readAttr in the
     * constructor. Only level 1 loads the small-dot sizes; for other types they stay 0, which is
     * harmless because onDraw draws dots only for level 1.
     */
    void init() {
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(Color.WHITE);

        smallCircleFillPaint.setStyle(Paint.Style.FILL);
        smallCircleFillPaint.setColor(Color.WHITE);

        timerCircleFillPaint.setStyle(Paint.Style.FILL);
        timerCircleFillPaint.setColor(ContextCompat.getColor(getContext(), R.color.a_pull_to_refresh_timer_bg));

        // The circle-thickness dimension becomes the arc's stroke width.
        int margin = (int) getResources().getDimension(R.dimen.pull_to_refresh_level_circle_thickness);
        strokePaint.setStrokeWidth(margin);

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

    private int type;

    public static final int ANIMATION_TIME_IN_SECONDS = 3;

    private ValueAnimator timerAnimator;

    private int smallCircleOffset;
    private int smallCircleRadius;
    private int smallCircleMargin;
    private int paddingBottom;
    private int paddingTop;
    private int yCenter;
    private int xCenter;

    private int timerCircleRadius;

    private int circlesToDraw;

    /**
     * One flag per second index 0 to 2, so each countdown value is posted once even though the
     * update listener fires many times per second.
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

    public RefreshStepImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttr(attrs);
    }

    /**
     * Reads the first attribute of the styleable as type, defaulting to level 1; in the layout
     * editor or with null attrs nothing is read and type stays level 1. The TypedArray must be
     * recycled after use.
     */
    private void readAttr(AttributeSet attrs) {
        if (!isInEditMode() && null != attrs) {
            TypedArray ta = getContext().obtainStyledAttributes(attrs,
                    R.styleable.RefreshStepImageView_);
            this.type = ta.getInt(LEVEL1_TYPE, LEVEL1_TYPE);
            ta.recycle();
        }
    }

    /**
     * Converts a pull fraction to degrees, truncating: 0.5 gives 180 and 0.999 gives 359. Values
     * outside 0 to 1 are not clamped.
     */
    public void setProgressTargetAngle(float progressTargetAngle) {
        this.progressTargetAngle = (int) (360 * progressTargetAngle);
        invalidate();
    }

    /**
     * Restarts the countdown from zero: a running animator is cancelled so two listeners never
     * write the same fields, and the flags are cleared so every second is posted again.
     */
    public void startTimerAnimation() {
        if (timerAnimator != null && timerAnimator.isStarted()) {
            timerAnimator.cancel();
        }
        countedDown = new boolean[]{false, false, false};
        // The circle grows linearly to 1.2 times the current height, for example 0 to 120 for a
        // 100-pixel view. The height is read at this call, so before layout it is 0.
        timerAnimator = ValueAnimator.ofInt(0, (int) ((this.getHeight() + (this.getHeight() * 0.2f))));
        timerAnimator.setDuration(TimeUnit.SECONDS.toMillis(ANIMATION_TIME_IN_SECONDS));
        timerAnimator.setInterpolator(new LinearInterpolator());

        timerAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                timerCircleRadius = (Integer) animation.getAnimatedValue();
                // Whole elapsed seconds: at 1500 ms this gives 1, posting 2 once. The clamp keeps
                // late frames at 3.
                circlesToDraw = (int) animation.getCurrentPlayTime() / 1000;
                if (circlesToDraw > 3) {
                    circlesToDraw = 3;
                }

                // At three seconds the event carries 0, and the method returns before indexing
                // countedDown, which has only slots 0 to 2.
                if (circlesToDraw == ANIMATION_TIME_IN_SECONDS) {
                    EventBus.getDefault().post(new PullToRefreshEvents.RefreshTimerEvent(ANIMATION_TIME_IN_SECONDS - circlesToDraw));
                    invalidate();
                    return;
                }

                if (!countedDown[circlesToDraw]) {
                    countedDown[circlesToDraw] = true;
                    EventBus.getDefault().post(new PullToRefreshEvents.RefreshTimerEvent(ANIMATION_TIME_IN_SECONDS - circlesToDraw));
                }
                invalidate();
            }
        });
        timerAnimator.start();
    }

    /**
     * Cancels the countdown and zeroes radius and dot count, so the next onDraw skips both. The
     * null check lets it run before any timer was started.
     */
    public void stopTimerAnimaton() {
        if (null != timerAnimator) {
            timerAnimator.cancel();
        }
        timerCircleRadius = 0;
        circlesToDraw = 0;
        countedDown = new boolean[]{false, false, false};
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A zero size, for example before layout, keeps the previous bounds; if there were none,
        // rectF stays null and onDraw skips the arc.
        if (w == 0 || h == 0) {
            return;
        }
        if (w != oldw || h != oldh) {
            int left;
            int top;
            int radius;

            // The circle fills the height between the paddings and is centred horizontally: h 100,
            // paddingTop 10 and paddingBottom 20 give radius 35, yCenter 45 and a box from top 10
            // to bottom 80.
            radius = (h - paddingTop - paddingBottom) / 2;
            xCenter = w / 2;
            yCenter = radius + paddingTop;
            top = paddingTop;
            left = xCenter - radius;
            rectF = new RectF(left, top, xCenter + radius, h - paddingBottom);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (type == LEVEL1_TYPE) {
            if (timerCircleRadius > 0) {
                canvas.drawCircle(xCenter, yCenter, timerCircleRadius, timerCircleFillPaint);
            }

            if (circlesToDraw > 0) {
                // Dots stack upward: dot i sits at paddingTop - smallCircleOffset - (i+1) *
                // smallCircleMargin. With offset 4 and margin 10, the dots are 14, 24 and 34
                // pixels above paddingTop.
                int smallCircleY = smallCircleOffset * -1;
                for (int i = 0; i < circlesToDraw; i++) {
                    smallCircleY = -1 * smallCircleMargin + smallCircleY;
                    canvas.drawCircle(xCenter, paddingTop + smallCircleY, smallCircleRadius, smallCircleFillPaint);
                }
            }
        }

        if (rectF != null) {
            canvas.drawArc(rectF, START_ANGLE, progressTargetAngle, false, strokePaint);
        }
        // The image is drawn last, on top of the circle, dots and arc.
        super.onDraw(canvas);
    }
}
