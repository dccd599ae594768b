/*
 * Draws a rotating white arc around the image while a refresh is loading, and picks a cloud or car
 * image from the refresh level. setLevelAndStart sets the spinning flag and triggers a redraw.
 * onDraw then reschedules itself every delayMillis and advances progress until stopSpinning clears
 * the flag. The arc bounds come from onSizeChanged, so no arc is drawn before the view has a
 * non-zero size.
 */
package de.tellero.carnet.oldapp.main.cnmenu.pulltorefresh.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.qualatra.vw.R;

import org.androidannotations.annotations.AfterInject;

public class ProgressStepImageView extends ImageView {

	private float progress;
	private RectF rectF;
	/**
	 * The arc covers 335 of 360 degrees, and the 25-degree gap is what makes the rotation visible.
	 */
	private int barLengthInDegree = 335;
	private boolean isSpinning;
	private Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int delayMillis = 10;
	private int paddingTop;
	private int paddingBottom;
	/**
	 * Degrees added per frame: at 5 degrees every 10 ms, a full turn takes at least 72 frames,
	 * about 0.7 s.
	 */
	private float spinSpeed = 5;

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
			case NONE:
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
		progress = 0;
		postInvalidate();
	}

	private void startSpinning() {
		isSpinning = true;
		postInvalidate();
	}

	@AfterInject
	void init() {
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setColor(Color.WHITE);
		int circleThickness = (int) getResources().getDimension(
				R.dimen.pull_to_refresh_level_circle_thickness);
		strokePaint.setStrokeWidth(circleThickness / 2f);
		paddingTop = (int) getResources().getDimension(R.dimen.pull_to_refresh_progress_padding_top);
		paddingBottom = (int) getResources().getDimension(
				R.dimen.pull_to_refresh_progress_padding_bottom);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (w != 0 && h != 0 && (w != oldw || h != oldh)) {
			// Example: h=100 with 10 px padding top and bottom gives radius 40, and w=200 centers
			// the circle, giving the rect (60,10)-(140,90).
			int radius = (h - paddingTop - paddingBottom) / 2;
			int offsetX = w / 2;
			rectF = new RectF(offsetX - radius, paddingTop, offsetX + radius, h - paddingBottom);
		}
	}

	@Override
	public void onDraw(Canvas canvas) {
		if (rectF != null) {
			// Canvas angle 0 points right, so subtracting 90 makes progress 0 start the arc at the
			// top.
			canvas.drawArc(rectF, progress - 90, barLengthInDegree, false, strokePaint);
		}
		// The arc is drawn before the image, so the image paints over it.
		super.onDraw(canvas);
		if (isSpinning) {
			scheduleRedraw();
		}
	}

	private void scheduleRedraw() {
		progress += spinSpeed;
		if (progress > 360) {
			progress = 0;
		}
		postInvalidateDelayed(delayMillis);
	}
}
