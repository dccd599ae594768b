/*
 * A compound button that shows either an icon or a progress spinner depending on its State, and
 * can play a one-shot positive-feedback animation on the icon. While that animation runs, state
 * requests are only recorded, and the animation's end callback reapplies the most recent one. The
 * ivIcon and progressBar views must be assigned before init or updateButtonState runs, and init
 * supplies the image that each state and the end of the animation restore.
 */
package de.tellero.carnet.oldapp.vehicle.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.qualatra.vw.R;

public class VehicleStatusActionButton extends LinearLayout {
    /**
     * Package-visible so the subclass can assign these once its layout is inflated; they are null
     * until then.
     */
    ImageView ivIcon;
    ProgressBar progressBar;

    /**
     * Zero until init is called, and restored as the icon by every state update and at the end of
     * the animation.
     */
    private int imageResourceDefault;

    private Animation positiveFeedbackAnimation;
    private boolean isAnimationRunning;
    /**
     * pendingButtonState always holds the latest request, while currentButtonState changes only
     * when a state is actually applied.
     */
    private State pendingButtonState;
    private State currentButtonState;

    public VehicleStatusActionButton(Context context) {
        super(context);
        initAnimation();
    }

    public VehicleStatusActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAnimation();
    }

    public VehicleStatusActionButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAnimation();
    }

    /**
     * Must run after the views are bound, because it applies DEFAULT at once.
     */
    public void init(int imageResourceIdForDefault) {
        this.imageResourceDefault = imageResourceIdForDefault;
        updateButtonState(State.DEFAULT);
    }

    public void updateButtonState(State buttonState) {
        this.pendingButtonState = buttonState;

        // During the animation only the request is kept; for example, LOADING followed by DEFAULT
        // during one animation leaves DEFAULT alone to be applied when it ends.
        if (isAnimationRunning) {
            return;
        }

        this.currentButtonState = buttonState;

        // Image and visibility are reset first, so each state starts from the same icon-visible,
        // spinner-hidden baseline and only LOADING swaps them.
        ivIcon.setImageResource(imageResourceDefault);

        progressBar.setVisibility(View.GONE);
        ivIcon.setVisibility(View.VISIBLE);

        switch (buttonState) {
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
     * Disables the button and shows the feedback icon; the state the caller sets next is held back
     * until the animation ends.
     */
    public void animatePositiveFeedback() {
        setEnabled(false);
        setActivated(true);

        ivIcon.setImageResource(R.drawable.icn_feedback);
        progressBar.setVisibility(View.GONE);

        ivIcon.startAnimation(positiveFeedbackAnimation);
    }

    public State getCurrentButtonState() {
        return currentButtonState;
    }

    private void initAnimation() {
        positiveFeedbackAnimation = AnimationUtils.loadAnimation(getContext(),
                R.anim.fadein_scale_fadeout);

        Animation.AnimationListener animationListener = new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                isAnimationRunning = true;
                ivIcon.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                isAnimationRunning = false;
                // Puts the default icon back before reapplying state, since the animation left the
                // feedback icon in place.
                ivIcon.setImageResource(imageResourceDefault);

                // always reapply the last given state, as the animation disabled the button
                if (pendingButtonState != null) {
                    updateButtonState(pendingButtonState);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        };
        positiveFeedbackAnimation.setAnimationListener(animationListener);
    }

    public enum State {
        DEFAULT, LOADING, DISABLED,
    }
}
