/*
 * Subclass that follows the AndroidAnnotations pattern: it inflates the layout, binds the child
 * views, wires their click handlers and injects the notification manager. Callers should create it
 * with build(), which runs the constructor and then onFinishInflate. The constructor registers
 * this view with its own notifier and fetches the manager. Inflation notifies onViewChanged, which
 * fills the fields, attaches the listeners and finally calls init(). Only after this sequence is
 * bind() usable.
 */
package de.tellero.carnet.oldapp.notification.ui;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.notification.InAppNotificationManager_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class InAppNotificationView_ extends InAppNotificationView
    implements HasViews, OnViewChangedListener {

  /**
   * Guards onFinishInflate so the layout is inflated into this view at most once, even when the
   * method runs again.
   */
  private boolean alreadyInflated_ = false;

  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  public InAppNotificationView_(Context context) {
    super(context);
    init_();
  }

  public static InAppNotificationView build(Context context) {
    InAppNotificationView_ instance = new InAppNotificationView_(context);
    instance.onFinishInflate();
    return instance;
  }

  @Override
  public void onFinishInflate() {
    if (!alreadyInflated_) {
      alreadyInflated_ = true;
      inflate(getContext(), R.layout.old_a_view_in_app_notification, this);
      onViewChangedNotifier_.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }

  private void init_() {
    // The listener registration goes to this instance's notifier while it is swapped in, and the
    // previous global notifier is restored afterwards.
    OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    inAppNotificationManager = InAppNotificationManager_.getInstance_(getContext());
    OnViewChangedNotifier.replaceNotifier(previousNotifier_);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return (T) findViewById(id);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    tvHeadline = (TextView) hasViews.internalFindViewById(R.id.tvHeadline);
    btnClose = (ImageButton) hasViews.internalFindViewById(R.id.btnClose);
    btnCLoseAll = (TextView) hasViews.internalFindViewById(R.id.btnCLoseAll);
    btnNotificationActionType = (TextView) hasViews.internalFindViewById(R.id.btnNotificationActionType);
    expandableTextViewElement = (ExpandableTextViewElement) hasViews.internalFindViewById(R.id.expandableTextViewElement);
    // Each listener is attached only if its view exists in the inflated layout, so a layout
    // without a given view just lacks that handler.
    if (expandableTextViewElement != null) {
      expandableTextViewElement.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          InAppNotificationView_.this.expandableTextViewElement();
        }
      });
    }
    if (btnClose != null) {
      btnClose.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          InAppNotificationView_.this.onCloseButtonClicked();
        }
      });
      btnClose.setOnLongClickListener(new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View view) {
          InAppNotificationView_.this.onCloseButtonLongClicked();
          // Returning true consumes the long press, so the plain click handler does not also slide
          // the card out.
          return true;
        }
      });
    }
    if (btnCLoseAll != null) {
      btnCLoseAll.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          InAppNotificationView_.this.onAllCloseButtonClicked();
        }
      });
    }
    if (btnNotificationActionType != null) {
      btnNotificationActionType.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          InAppNotificationView_.this.onActionClicked();
        }
      });
    }
    // Runs last because init() changes the close buttons' visibility and needs the fields bound
    // above.
    init();
  }
}
