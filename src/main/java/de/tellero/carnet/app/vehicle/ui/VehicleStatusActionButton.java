/*
 * Shows an action button as an icon that switches among three states, with a progress spinner
 * while loading and a one-off feedback animation. updateButtonState resets the icon and spinner,
 * then sets the enabled and activated flags for the requested state. animatePositiveFeedback swaps
 * in a feedback icon and plays the animation. While the animation plays, state requests are only
 * recorded in pendingState, and the animation's end listener applies the last one. ivIcon and
 * progressBar must be bound before init or any state call.
 */
package de.tellero.carnet.app.vehicle.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import de.tellero.carnet.app.R;

public class VehicleStatusActionButton extends LinearLayout {

	/**
	 * Bound from the layout by the subclass after inflation and null until then, so
	 * updateButtonState cannot run earlier.
	 */
	ImageView ivIcon;

	ProgressBar progressBar;

	public enum State {
		DEFAULT, LOADING, DISABLED
	}

	/**
	 * Drawable shown in every state; set by init and restored after the feedback animation.
	 */
	private int imageResourceDefault;
	private boolean isAnimationRunning;
	private State pendingState;
	/**
	 * Changes only when a state is actually applied, so during the animation it still reports the
	 * state from before.
	 */
	private State currentState;
	private Animation positiveFeedbackAnimation;

	public VehicleStatusActionButton(final Context context) {
		super(context);
		initAnimation();
	}

	public VehicleStatusActionButton(final Context context,
			final AttributeSet attrs) {
		super(context, attrs);
		initAnimation();
	}

	public VehicleStatusActionButton(final Context context,
			final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
		initAnimation();
	}

	/**
	 * Must be called after the views are bound; it stores the icon and applies DEFAULT, which also
	 * makes pendingState non-null for the animation end handler.
	 */
	public void init(int imageResourceDefault) {
		this.imageResourceDefault = imageResourceDefault;
		updateButtonState(State.DEFAULT);
	}

	public void updateButtonState(State state) {
		pendingState = state;
		// while the feedback animation runs, the state is applied when it ends
		if (isAnimationRunning) {
			return;
		}

		currentState = state;

		// Every state starts from the same baseline, with the default icon shown and the spinner
		// hidden, so leftovers from an earlier state or from the feedback animation do not remain.
		ivIcon.setImageResource(imageResourceDefault);
		progressBar.setVisibility(View.GONE);
		ivIcon.setVisibility(VISIBLE);

		switch (state) {
		case DEFAULT:
			setEnabled(true);
			setActivated(false);
			break;
		case LOADING:
			setEnabled(false);
			setActivated(true);
			ivIcon.setVisibility(View.GONE);
			progressBar.setVisibility(View.VISIBLE);
			break;
		case DISABLED:
			setEnabled(false);
			setActivated(true);
			break;
		}
	}

	/**
	 * Leaves currentState and pendingState untouched; the button stays disabled and activated
	 * until the animation ends and the listener reapplies pendingState.
	 */
	public void animatePositiveFeedback() {
		setEnabled(false);
		setActivated(true);
		ivIcon.setImageResource(R.drawable.icn_feedback);
		progressBar.setVisibility(View.GONE);
		ivIcon.startAnimation(positiveFeedbackAnimation);
	}

	public State getCurrentButtonState() {
		return currentState;
	}

	/**
	 * Runs from every constructor, before the views are bound; the listener reads ivIcon only when
	 * animation events fire.
	 */
	private void initAnimation() {
		positiveFeedbackAnimation = AnimationUtils.loadAnimation(getContext(),
				R.anim.fadein_scale_fadeout);
		positiveFeedbackAnimation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(final Animation animation) {
				// Opens the window during which updateButtonState only records requests instead of
				// applying them.
				isAnimationRunning = true;
				ivIcon.setVisibility(VISIBLE);
			}

			@Override
			public void onAnimationRepeat(final Animation animation) {
			}

			@Override
			public void onAnimationEnd(final Animation animation) {
				isAnimationRunning = false;
				ivIcon.setImageResource(imageResourceDefault);
				// The last requested state is always reapplied, since the animation changed the
				// enabled and activated flags.
				if (pendingState != null) {
					updateButtonState(pendingState);
				}
			}
		});
	}
}
