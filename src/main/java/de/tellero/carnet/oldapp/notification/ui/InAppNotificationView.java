/*
 * A card that sits at the bottom of its parent container and shows one notification's headline and
 * message. Tapping the message grows the card, and a left swipe or the close button slides it off
 * screen. Input runs from onInterceptTouchEvent, which notices a leftward drag, to onTouchEvent,
 * which moves the card by changing its margins. On release the card either slides out or snaps
 * back. The two touch handlers share isDragging and initialMotionX. Every dismissal path ends in
 * removeSelf or in the manager clearing the whole container.
 */
package de.tellero.carnet.oldapp.notification.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.BounceInterpolator;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.MotionEventCompat;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.notification.InAppNotificationManager;
import de.tellero.carnet.oldapp.notification.NotificationContainer;
import de.tellero.carnet.oldapp.notification.event.InAppNotification;
import de.tellero.carnet.oldapp.utils.AndroidUtils;
import de.tellero.carnet.oldapp.utils.L;
import de.tellero.carnet.oldapp.utils.LayoutUtils;

public class InAppNotificationView extends RelativeLayout {

  TextView tvHeadline;
  ExpandableTextViewElement expandableTextViewElement;
  ImageButton btnClose;
  TextView btnCLoseAll;
  TextView btnNotificationActionType;

  InAppNotificationManager inAppNotificationManager;

  private final String TAG = InAppNotificationView.class.getSimpleName();
  private final int ANIMATION_DURATION_IN_MILLIS = 300;
  private final int BOUNCE_ANIMATION_DURATION_IN_MILLIS = 1000;
  private final int NOTIFICATION_SMALL_SIZE_HEIGHT_IN_DENSITY_PIXEL = 96;
  private final int NOTIFICATION_MARGIN_IN_DENSITY_PIXEL = 10;
  private final int NOTIFICATION_TRANSLATION_Y_IN_DENSITY_PIXEL = 5;
  private final int NOTIFICATION_BOUNCE_HEIGHT_IN_DENSITY_PIXEL = 24;
  private final float SLIDE_OUT_BORDER_RATIO = 0.33f;
  private boolean enableCloseAllButton = true;
  private InAppNotification inAppNotification;
  private boolean isExpanded;
  private boolean isDragging = false;
  private int touchSlop;
  private float initialMotionX;

  /**
   * Only sets size and placement: 96dp high, 10dp margins on all sides, pinned to the parent's
   * bottom and shifted down 5dp. Child views do not exist yet, so everything that touches them
   * waits for init().
   */
  public InAppNotificationView(Context context) {
    super(context);

    int initialHeight = (int) LayoutUtils.convertDPToPixel(getContext(), NOTIFICATION_SMALL_SIZE_HEIGHT_IN_DENSITY_PIXEL);
    int initialMargin = (int) LayoutUtils.convertDPToPixel(getContext(), NOTIFICATION_MARGIN_IN_DENSITY_PIXEL);
    int initialTranslationY = (int) LayoutUtils.convertDPToPixel(getContext(), NOTIFICATION_TRANSLATION_Y_IN_DENSITY_PIXEL);

    RelativeLayout.LayoutParams layoutParams = createRelativeLayoutParams(initialHeight, initialMargin);
    setLayoutParams(layoutParams);
    setTranslationY(initialTranslationY);
  }

  /**
   * Must run after the child view fields are bound, because showCloseAllButton touches btnClose
   * and btnCLoseAll. The touch slop read here is the threshold onInterceptTouchEvent uses to tell
   * a drag from a tap.
   */
  void init() {
    setTag(TAG);
    setBackground(ContextCompat.getDrawable(getContext(), R.drawable.background_notification));
    touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();

    showCloseAllButton(false);
  }

  /**
   * Keeps the notification, which the expand and action handlers read later, so it has to be
   * called before either of them can fire.
   */
  public void bind(InAppNotification inAppNotification) {
    this.inAppNotification = inAppNotification;
    tvHeadline.setText(inAppNotification.getHeadline(getContext()));
    expandableTextViewElement.setText(inAppNotification.getMessage(getContext()), 1);
  }

  /**
   * The new height is the current height plus the extra text height plus the action button's
   * height and top padding. For example, 288 + 60 + (40 + 8) = 396 px. isExpanded is only ever set
   * here and never cleared, so later taps do nothing.
   */
  void expandableTextViewElement() {
    if (!isExpanded) {
      int buttonHeight = 0;
      int textHeight = 0;

      if (inAppNotification.getNotificationActionType() != null) {
        btnNotificationActionType.setText(inAppNotification.getNotificationActionType().getTitleResourceId());
        btnNotificationActionType.setVisibility(View.VISIBLE);
        buttonHeight = btnNotificationActionType.getHeight() + btnNotificationActionType.getPaddingTop();
      }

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
   * Keeps exactly one of the two close controls visible at a time.
   */
  private void showCloseAllButton(boolean showCloseAllButton) {
    if (showCloseAllButton) {
      btnCLoseAll.setVisibility(View.VISIBLE);
      btnClose.setVisibility(View.GONE);
    } else {
      btnClose.setVisibility(View.VISIBLE);
      btnCLoseAll.setVisibility(View.GONE);
    }
  }

  void onCloseButtonClicked() {
    slideOut();
  }

  void onCloseButtonLongClicked() {
    if (this.enableCloseAllButton) {
      showCloseAllButton(true);
    }
  }

  /**
   * After the slide (ended or cancelled), the manager clears every notification in the parent
   * container. This path does not call removeSelf.
   */
  void onAllCloseButtonClicked() {
    AnimatorListenerAdapter listener = new AnimatorListenerAdapter() {
      @Override
      public void onAnimationEnd(Animator animation) {
        inAppNotificationManager.clearAllNotifications(getNotificationContainer());
      }

      @Override
      public void onAnimationCancel(Animator animation) {
        inAppNotificationManager.clearAllNotifications(getNotificationContainer());
      }
    };
    slideOut(listener);
  }

  /**
   * The link string is passed to Intent's action constructor, so it is resolved as an intent
   * action.
   */
  void onActionClicked() {
    Intent intent = new Intent(inAppNotification.getNotificationActionType().getLink());
    getContext().startActivity(intent);
  }

  /**
   * Removes the view without reporting it as dismissed (markAsRead false). The removal also runs
   * on cancel, so the view goes away either way.
   */
  public void fadeOut() {
    ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(this, "alpha", 1.0f, 0.0f);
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
    ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(this, "alpha", 0.0f, 1.0f);
    objectAnimator.setDuration(ANIMATION_DURATION_IN_MILLIS);
    objectAnimator.setInterpolator(new AccelerateInterpolator());

    objectAnimator.start();
  }

  /**
   * Lifts the card 24dp and drops it back to translationY 0 with a bounce. This overrides the 5dp
   * offset set in the constructor.
   */
  public void bounceIn() {
    int translationY = (int) LayoutUtils.convertDPToPixel(getContext(), NOTIFICATION_BOUNCE_HEIGHT_IN_DENSITY_PIXEL);
    ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(this, "translationY", 0, -translationY, 0);
    objectAnimator.setDuration(BOUNCE_ANIMATION_DURATION_IN_MILLIS);
    objectAnimator.setInterpolator(new BounceInterpolator());
    objectAnimator.start();
  }

  /**
   * Covers the remaining distance with translationX, then swaps that offset back into equal
   * margins. This makes the end state match a card that was never dragged.
   */
  private void slideIn(float distanceToInitialMargin) {
    ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(this, "translationX", 0, distanceToInitialMargin);
    objectAnimator.setDuration(ANIMATION_DURATION_IN_MILLIS);
    objectAnimator.setInterpolator(new AccelerateInterpolator());

    objectAnimator.addListener(new AnimatorListenerAdapter() {
      @Override
      public void onAnimationEnd(Animator animation) {
        // Back at rest: the dragged margins return to the initial ones and the offset is dropped.
        int initalLayoutMargin = (int) LayoutUtils.convertDPToPixel(getContext(), NOTIFICATION_MARGIN_IN_DENSITY_PIXEL);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getLayoutParams();
        layoutParams.setMargins(initalLayoutMargin, layoutParams.topMargin, initalLayoutMargin, layoutParams.bottomMargin);
        setLayoutParams(layoutParams);
        setTranslationX(0);
      }
    });
    objectAnimator.start();
  }

  /**
   * The normal dismissal: the view is removed and the manager is told, whether the animation ends
   * or is cancelled.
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
   * Returning isDragging makes this parent take over the gesture once a left drag is detected, so
   * later events go to onTouchEvent instead of the child buttons. A second pointer's ACTION_DOWN
   * is ignored and keeps the first finger's start.
   */
  @Override
  public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
    int action = MotionEventCompat.getActionMasked(motionEvent);

    switch (action) {
      case MotionEvent.ACTION_DOWN:
        if (motionEvent.getPointerCount() > 1) {
          break;
        }

        setDragging(false);
        float motionEventX = motionEvent.getX(0);

        if ((int) motionEventX == -1) {
          return false;
        }
        initialMotionX = motionEventX;
        break;
      case MotionEvent.ACTION_MOVE:
        float x = motionEvent.getX(0);
        if ((int) x == -1) {
          return false;
        }
        float xDiff = (x - initialMotionX);

        // Only a drag to the left starts dragging
        if (xDiff < -touchSlop) {
          if (!isDragging) {
            setDragging(true);
          }
        }
        break;
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
        setDragging(false);
        break;
    }
    return isDragging;
  }

  /**
   * Follows a left drag by shifting both horizontal margins rather than translating. Releasing
   * past a third of the width dismisses the card, otherwise it animates back.
   */
  @Override
  public boolean onTouchEvent(MotionEvent motionEvent) {
    if (!isDragging) {
      return super.onTouchEvent(motionEvent);
    }

    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getLayoutParams();
    int initalLayoutMargin = (int) LayoutUtils.convertDPToPixel(getContext(), NOTIFICATION_MARGIN_IN_DENSITY_PIXEL);

    int action = MotionEventCompat.getActionMasked(motionEvent);
    switch (action) {
      case MotionEvent.ACTION_MOVE:
        final int pointerIndex = motionEvent.findPointerIndex(motionEvent.getPointerId(0));
        if (pointerIndex < 0) {
          return false;
        }
        // With a 30 px margin and scrollX = -60, the left margin becomes -30 and the right margin
        // 90, moving the card 60 px left. Dragging back right of the start resets both margins to
        // 30.
        float scrollX = getScrollXFrom(motionEvent);
        int rightMargin = initalLayoutMargin + ((int) scrollX);
        if (rightMargin < initalLayoutMargin) {
          layoutParams.setMargins(rightMargin, layoutParams.topMargin, initalLayoutMargin - ((int) scrollX), layoutParams.bottomMargin);
        } else {
          layoutParams.setMargins(initalLayoutMargin, layoutParams.topMargin, initalLayoutMargin, layoutParams.bottomMargin);
        }
        setLayoutParams(layoutParams);
        return true;
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
        break;
      default:
        return true;
    }

    // For example, a 900 px wide card has a border of 297. A right margin of 90 gives slideIn(60),
    // a rightward translation back to the resting spot.
    float slideOutBorderMargin = getWidth() * SLIDE_OUT_BORDER_RATIO;
    if (layoutParams.rightMargin > slideOutBorderMargin) {
      slideOut();
    } else {
      float distanceToInitialMargin = layoutParams.rightMargin - (float) initalLayoutMargin;
      slideIn(distanceToInitialMargin);
    }
    return false;
  }

  /**
   * While dragging, ancestors are asked not to intercept, so a scrolling parent cannot steal the
   * swipe mid-gesture. The request is lifted again when the drag ends.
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
   * Horizontal offset of the first pointer from the ACTION_DOWN position; negative means the
   * finger moved left.
   */
  private float getScrollXFrom(MotionEvent motionEvent) {
    final int pointerIndex = motionEvent.findPointerIndex(motionEvent.getPointerId(0));
    final float x = motionEvent.getX(pointerIndex);
    return (x - this.initialMotionX);
  }

  /**
   * Always animates translationX from 0 to minus the display width, a distance that puts the card
   * fully off screen from any dragged margin.
   */
  private void slideOut(AnimatorListenerAdapter animatorListenerAdapter) {
    int distanceToScreenBorder = AndroidUtils.getDisplayWidth(getContext());
    ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(this, "translationX", 0, -distanceToScreenBorder);
    objectAnimator.setDuration(ANIMATION_DURATION_IN_MILLIS);
    objectAnimator.setInterpolator(new AccelerateInterpolator());
    objectAnimator.addListener(animatorListenerAdapter);
    objectAnimator.start();
  }

  /**
   * Returns null when the view has no parent. Any parent other than a NotificationContainer makes
   * the cast throw.
   */
  private NotificationContainer getNotificationContainer() {
    return (NotificationContainer) this.getParent();
  }

  /**
   * SlideAnimation is given the current height and the target height, and the view's own animation
   * runs it over 300 ms.
   */
  private void expandNotificationContainer(int expandedHeight) {
    SlideAnimation slideAnimation = new SlideAnimation(this, getHeight(), expandedHeight);
    slideAnimation.setDuration(ANIMATION_DURATION_IN_MILLIS);
    startAnimation(slideAnimation);
  }

  private RelativeLayout.LayoutParams createRelativeLayoutParams(int height, int margin) {

    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height);
    layoutParams.setMargins(margin, margin, margin, margin);
    layoutParams.addRule(ALIGN_PARENT_BOTTOM);
    return layoutParams;
  }

  /**
   * When markAsRead is true, the manager is told about the dismissal before the view leaves the
   * container. Detaching from a null container is only logged.
   */
  private void removeSelf(boolean markAsRead) {
    NotificationContainer notificationContainer = getNotificationContainer();
    if (markAsRead) {
      inAppNotificationManager.notificationDismissed(notificationContainer);
    }

    if (notificationContainer != null) {
      notificationContainer.removeView(this);
    } else {
      L.d("Notification container is null");
    }
  }
}
