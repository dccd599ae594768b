/*
 * Shows one in-app notification as a card pinned to the bottom of its parent, with a headline, a
 * collapsible message, a close button that a long press can swap for a close-all button, and an
 * optional action button. onInterceptTouchEvent watches for a leftward move beyond the touch slop
 * and then claims the gesture. onTouchEvent then shifts the layout margins so the card follows the
 * finger. On release the card either slides off to the left and is removed, or animates back to
 * rest. Every removal goes through removeSelf, which detaches the view from its
 * NotificationContainer parent and tells the manager only when the card was slid away. The child
 * views and the manager must be assigned and init() called before bind(), and bind() must run
 * before an expand or action click, since both read the bound notification.
 */
package de.tellero.carnet.app.notification.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.BounceInterpolator;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.MotionEventCompat;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.notification.InAppNotificationManager;
import de.tellero.carnet.app.notification.NotificationContainer;
import de.tellero.carnet.app.notification.event.InAppNotification;
import de.tellero.carnet.app.utils.AndroidUtils;
import de.tellero.carnet.app.utils.L;
import de.tellero.carnet.app.utils.LayoutUtils;

public class InAppNotificationView extends RelativeLayout {

	/**
	 * Set as this view's tag in init().
	 */
	final private String TAG = InAppNotificationView.class.getSimpleName();
	final private int ANIMATION_DURATION_IN_MILLIS = 300;
	final private int BOUNCE_ANIMATION_DURATION_IN_MILLIS = 1000;
	final private int NOTIFICATION_SMALL_SIZE_HEIGHT_IN_DENSITY_PIXEL = 96;
	final private int NOTIFICATION_MARGIN_IN_DENSITY_PIXEL = 10;
	final private int NOTIFICATION_TRANSLATION_Y_IN_DENSITY_PIXEL = 5;
	final private int NOTIFICATION_BOUNCE_HEIGHT_IN_DENSITY_PIXEL = 24;
	/**
	 * Fraction of the view width that the right margin must exceed on release to dismiss; a 900 px
	 * wide card needs a right margin above 297 px.
	 */
	final private float SLIDE_OUT_BORDER_RATIO = 0.33f;

	TextView tvHeadline;
	ImageButton btnClose;
	TextView btnCLoseAll;
	TextView btnNotificationActionType;
	ExpandableTextViewElement expandableTextViewElement;
	InAppNotificationManager inAppNotificationManager;

	/**
	 * Gates whether a long press on the close button reveals the close-all button.
	 */
	private boolean enableCloseAllButton = true;
	/**
	 * X of the last single-pointer ACTION_DOWN; the baseline for both the drag-start check and the
	 * margin offsets while dragging.
	 */
	private float initialMotionX;
	/**
	 * Scaled touch slop, set in init(); it stays 0 until then.
	 */
	private int touchSlop;
	private boolean isDragging = false;

	private InAppNotification inAppNotification;

	/**
	 * Set after the first expansion and never cleared, so later taps on the message do nothing.
	 */
	private boolean isExpanded;

	public InAppNotificationView(Context context) {
		super(context);
		int height = (int) LayoutUtils.convertDPToPixel(getContext(), NOTIFICATION_SMALL_SIZE_HEIGHT_IN_DENSITY_PIXEL);
		int margin = (int) LayoutUtils.convertDPToPixel(getContext(), NOTIFICATION_MARGIN_IN_DENSITY_PIXEL);
		int translationY = (int) LayoutUtils.convertDPToPixel(getContext(), NOTIFICATION_TRANSLATION_Y_IN_DENSITY_PIXEL);
		RelativeLayout.LayoutParams layoutParams = createRelativeLayoutParams(height, margin);
		setLayoutParams(layoutParams);
		// Starts the card shifted down by 5 dp; bounceIn() ends at translationY 0 and so drops
		// this offset.
		setTranslationY(translationY);

	}

	/**
	 * Must run after the child views are assigned, because showCloseAllButton dereferences both
	 * close buttons; it starts with the single close button visible.
	 */
	void init() {
		this.setTag(TAG);
		this.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.background_notification));
		this.touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
		showCloseAllButton(false);
	}

	/**
	 * Keeps the notification for later expand and action clicks.
	 */
	public void bind(InAppNotification inAppNotification) {
		this.inAppNotification = inAppNotification;
		this.tvHeadline.setText(inAppNotification.getHeadline(getContext()));
		this.expandableTextViewElement.setText(inAppNotification.getMessage(getContext()), 1);
	}

	/**
	 * Animates the card from its current height to that height plus the extra message height plus
	 * the action button's height and top padding. For example, 192 + 80 + 100 gives 372 px.
	 */
	void expandableTextViewElement() {
		if (!isExpanded) {
			int buttonHeight = 0;
			int textHeight = 0;

			// The action button appears only when the notification has an action type.
			if (inAppNotification.getNotificationActionType() != null) {
				btnNotificationActionType.setText(inAppNotification.getNotificationActionType().getTitleResourceId());
				btnNotificationActionType.setVisibility(VISIBLE);
				buttonHeight = btnNotificationActionType.getHeight() + btnNotificationActionType.getPaddingTop();
			}

			// The height difference is read before expand() is called on the element.
			if (expandableTextViewElement.tvExpandable.canExpand()) {
				textHeight = expandableTextViewElement.tvExpandable.calculateHeightDiff();
				expandableTextViewElement.expand();
			}

			int expandedHeight = getHeight() + textHeight + buttonHeight;
			expandNotificationContainer(expandedHeight);

			isExpanded = true;
		}
	}

	/**
	 * Exactly one of the two close buttons is visible after each call.
	 */
	private void showCloseAllButton(boolean showCloseAllButton) {
		if (showCloseAllButton) {
			btnCLoseAll.setVisibility(VISIBLE);
			btnClose.setVisibility(GONE);
		} else {
			btnClose.setVisibility(VISIBLE);
			btnCLoseAll.setVisibility(GONE);
		}
	}

	void onCloseButtonClicked() {
		slideOut();
	}

	void onCloseButtonLongClicked() {
		if (enableCloseAllButton) {
			showCloseAllButton(true);
		}
	}

	/**
	 * Clears every notification of the parent container once the slide ends or is cancelled; this
	 * path does not go through removeSelf.
	 */
	void onAllCloseButtonClicked() {
		slideOut(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				inAppNotificationManager.clearAllNotifications(getNotificationContainer());
			}

			@Override
			public void onAnimationCancel(Animator animation) {
				inAppNotificationManager.clearAllNotifications(getNotificationContainer());
			}
		});
	}

	/**
	 * Only reachable via the action button, which is shown only when an action type exists.
	 */
	void onActionClicked() {
		Intent intent = new Intent(inAppNotification.getNotificationActionType().getLink());
		getContext().startActivity(intent);
	}

	/**
	 * Removes the view without notifying the manager, on both end and cancel, so the view detaches
	 * even if the fade is interrupted.
	 */
	public void fadeOut() {
		ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(this, "alpha", 1f, 0f);
		objectAnimator.setDuration(ANIMATION_DURATION_IN_MILLIS);
		objectAnimator.setInterpolator(new AccelerateInterpolator());
		objectAnimator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				removeSelf(false);
			}

			@Override
			public void onAnimationCancel(Animator animation) {
				removeSelf(false);
			}
		});
		objectAnimator.start();
	}

	public void fadeIn() {
		ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(this, "alpha", 0f, 1f);
		objectAnimator.setDuration(ANIMATION_DURATION_IN_MILLIS);
		objectAnimator.setInterpolator(new AccelerateInterpolator());
		objectAnimator.start();
	}

	public void bounceIn() {
		final int height = (int) LayoutUtils.convertDPToPixel(getContext(), NOTIFICATION_BOUNCE_HEIGHT_IN_DENSITY_PIXEL);

		ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(this, "translationY", 0f, -height, 0f);
		objectAnimator.setDuration(BOUNCE_ANIMATION_DURATION_IN_MILLIS);
		objectAnimator.setInterpolator(new BounceInterpolator());
		objectAnimator.start();
	}

	/**
	 * Animates translationX from 0 to xPos, then puts the margins back to rest and drops the offset.
	 */
	private void slideIn(float xPos) {
		ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(this, "translationX", 0f, xPos);
		objectAnimator.setDuration(ANIMATION_DURATION_IN_MILLIS);
		objectAnimator.setInterpolator(new AccelerateInterpolator());
		objectAnimator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				// This runs on end only; a cancelled slide-in leaves the margins and translation
				// as they were.
				final int initalLayoutMargin = (int) LayoutUtils.convertDPToPixel(getContext(), NOTIFICATION_MARGIN_IN_DENSITY_PIXEL);
				final LayoutParams layoutParams = (RelativeLayout.LayoutParams) getLayoutParams();
				layoutParams.setMargins(initalLayoutMargin, layoutParams.topMargin, initalLayoutMargin, layoutParams.bottomMargin);
				setLayoutParams(layoutParams);
				setTranslationX(0f);
			}
		});

		objectAnimator.start();
	}

	/**
	 * The dismissal path: the manager is notified and the view is removed, on both end and cancel.
	 */
	private void slideOut() {
		AnimatorListenerAdapter animatorListener = new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				removeSelf(true);
			}

			@Override
			public void onAnimationCancel(Animator animation) {
				removeSelf(true);
			}
		};
		slideOut(animatorListener);
	}

	/**
	 * Returns true only once a drag has started, after which the following events of the gesture
	 * go to onTouchEvent.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
		int action = MotionEventCompat.getActionMasked(motionEvent);
		switch (action) {
			case MotionEvent.ACTION_DOWN:
				// A down event with more than one pointer keeps the previous baseline and drag
				// state.
				if (motionEvent.getPointerCount() > 1) {
					break;
				}
				setDragging(false);
				final float motionEventX = motionEvent.getX(0);
				final int x = (int) motionEventX;
				if (x == -1) {
					return false;
				}
				initialMotionX = motionEventX;
				break;

			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				setDragging(false);
				break;

			case MotionEvent.ACTION_MOVE:
				final float moveX = motionEvent.getX(0);
				final int pX = (int) moveX;
				if (pX == -1) {
					return false;
				}
				final float xDiff = moveX - initialMotionX;
				// Only leftward moves start a drag. With a slop of 16 and a down at x 300, a move
				// to 280 gives -20 < -16.
				if (xDiff < -touchSlop && !isDragging) {
					setDragging(true);
				}
				break;
		}
		return isDragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent motionEvent) {
		// Taps and other non-drag touches keep the normal RelativeLayout handling.
		if (!isDragging) {
			return super.onTouchEvent(motionEvent);
		}

		final LayoutParams layoutParams = (RelativeLayout.LayoutParams) getLayoutParams();
		final int initalLayoutMargin = (int) LayoutUtils.convertDPToPixel(getContext(), NOTIFICATION_MARGIN_IN_DENSITY_PIXEL);
		final int action = MotionEventCompat.getActionMasked(motionEvent);

		switch (action) {
			case MotionEvent.ACTION_MOVE:
				final int pointerIndex = motionEvent.findPointerIndex(motionEvent.getPointerId(0));
				if (pointerIndex < 0) {
					return false;
				}

				// A negative scroll shifts both margins by the same amount, so the width is kept.
				// With a margin of 20 and a scroll of -150, left becomes -130 and right becomes
				// 170. A rightward scroll clamps to the rest margins.
				final float scrollX = getPotentialScrollFrom(motionEvent);
				final int leftMargin = initalLayoutMargin + (int) scrollX;
				if (leftMargin < initalLayoutMargin) {
					layoutParams.setMargins(leftMargin, layoutParams.topMargin, initalLayoutMargin - (int) scrollX, layoutParams.bottomMargin);
				} else {
					layoutParams.setMargins(initalLayoutMargin, layoutParams.topMargin, initalLayoutMargin, layoutParams.bottomMargin);
				}
				setLayoutParams(layoutParams);
				return true;

			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				// With a right margin of 170 on a 900 px card, 170 is not above 297, so the card
				// slides back by 170 - 20 = 150.
				float slideOutBorderMargin = getWidth() * SLIDE_OUT_BORDER_RATIO;
				if (layoutParams.rightMargin > slideOutBorderMargin) {
					slideOut();
				} else {
					float distanceToInitialMargin = (float) layoutParams.rightMargin - initalLayoutMargin;
					slideIn(distanceToInitialMargin);
				}
				return false;

		}

		// Other actions, such as extra pointers, are consumed while dragging.
		return true;
	}

	/**
	 * While dragging, ancestors are asked not to intercept, so a scrolling parent cannot take over
	 * the swipe.
	 */
	private void setDragging(boolean isDragging) {
		this.isDragging = isDragging;
		if (isDragging) {
			requestDisallowInterceptTouchEvent(true);
		} else {
			requestDisallowInterceptTouchEvent(false);
		}
	}

	/**
	 * Offset of the first pointer from initialMotionX; it is negative when moving left.
	 */
	private float getPotentialScrollFrom(MotionEvent motionEvent) {
		int pointerIndex = motionEvent.findPointerIndex(motionEvent.getPointerId(0));
		final float x = motionEvent.getX(pointerIndex);
		return x - initialMotionX;
	}

	/**
	 * Moves the card a full display width to the left from translationX 0, whatever the current
	 * margins are; the listener decides what happens afterwards.
	 */
	private void slideOut(AnimatorListenerAdapter animatorListener) {
		int width = AndroidUtils.getDisplayWidth(getContext());
		ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(this, "translationX", 0f, -width);
		objectAnimator.setDuration(ANIMATION_DURATION_IN_MILLIS);
		objectAnimator.setInterpolator(new AccelerateInterpolator());
		objectAnimator.addListener(animatorListener);
		objectAnimator.start();
	}

	/**
	 * Returns null without a parent; a parent of another type throws ClassCastException.
	 */
	private NotificationContainer getNotificationContainer() {
		return ((NotificationContainer) this.getParent());
	}

	private void expandNotificationContainer(int expandedHeight) {
		SlideAnimation slideAnimation = new SlideAnimation(this, getHeight(), expandedHeight);
		slideAnimation.setDuration(ANIMATION_DURATION_IN_MILLIS);
		this.startAnimation(slideAnimation);
	}

	/**
	 * Full width, fixed height, equal margins on all sides, anchored to the parent's bottom.
	 */
	private LayoutParams createRelativeLayoutParams(int height, int margin) {
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, height);
		layoutParams.setMargins(margin, margin, margin, margin);
		layoutParams.addRule(ALIGN_PARENT_BOTTOM);
		return layoutParams;
	}

	/**
	 * The manager is notified before detaching, even when the container is null; a null container
	 * is only logged.
	 */
	private void removeSelf(boolean isSliding) {
		final NotificationContainer notificationContainer = getNotificationContainer();
		if (isSliding) {
			this.inAppNotificationManager.notificationDismissed(notificationContainer);
		}
		if (notificationContainer != null) {
			notificationContainer.removeView(this);
		} else {
			L.d("Notification container is null");
		}
	}
}
