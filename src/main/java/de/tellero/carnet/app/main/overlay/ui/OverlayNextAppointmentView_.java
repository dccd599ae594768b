/*
 * Inflates the next-appointment overlay button layout into this view, binds its image, container
 * and text views, and then runs the base class setup. The constructor calls init_, which registers
 * the view as a listener on its own notifier and fetches the shared CalendarAppointmentManager_
 * and RouteManager_ singletons. onFinishInflate inflates the layout once and fires the notifier,
 * which calls onViewChanged to look up the child views. The final setup step is always run on the
 * main thread, even when the view is built elsewhere.
 */
package de.tellero.carnet.app.main.overlay.ui;

import android.content.Context;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.commuter.CalendarAppointmentManager_;
import de.tellero.carnet.app.main.route.RouteManager_;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class OverlayNextAppointmentView_
  extends OverlayNextAppointmentView
  implements HasViews, OnViewChangedListener
{
  /**
   * Stops the layout from being inflated twice: build() calls onFinishInflate itself, and the
   * framework calls it again for views inflated from XML.
   */
  private boolean alreadyInflated_ = false;
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  public OverlayNextAppointmentView_(Context context, AttributeSet attributeSet)
  {
    super(context, attributeSet);
    init_();
  }

  public static OverlayNextAppointmentView build(Context context, AttributeSet attributeSet)
  {
    OverlayNextAppointmentView_ instance = new OverlayNextAppointmentView_(context, attributeSet);
    instance.onFinishInflate();
    return instance;
  }

  @Override
  public void onFinishInflate()
  {
    if (!this.alreadyInflated_)
    {
      this.alreadyInflated_ = true;
      inflate(getContext(), R.layout.a_view_map_overlay_button_next_appointment, this);
      // Notifying after the inflate triggers onViewChanged, so the view lookups run only once the
      // layout's children exist.
      this.onViewChangedNotifier_.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }

  private void init_()
  {
    // The view's own notifier is active only while the listener registers, so the registration
    // lands on it; the previously active notifier is restored afterwards.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    this.calendarAppointmentManager = CalendarAppointmentManager_.getInstance_(getContext());
    this.routeManager = RouteManager_.getInstance_(getContext());
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public <T extends View> T internalFindViewById(int id)
  {
    return findViewById(id);
  }

  @Override
  public void onViewChanged(HasViews hasViews)
  {
    this.ivIcon = ((ImageView)hasViews.internalFindViewById(R.id.ivIcon));
    this.clickContainer = ((LinearLayout)hasViews.internalFindViewById(R.id.clickContainer));
    this.tvLabel = ((TextView)hasViews.internalFindViewById(R.id.tvLabel));
    this.tvSubLabel = ((TextView)hasViews.internalFindViewById(R.id.tvSubLabel));
    this.tvOverlayLinkButton = ((TextView)hasViews.internalFindViewById(R.id.tvOverlayLinkButton));
    // Both setup calls come after the lookups, so the base class sees the bound view fields.
    initOverlayButton();
    initOverlayNextAppointmentView();
  }

  @Override
  protected void initOverlayNextAppointmentView()
  {
    // On the main thread the setup runs at once; from any other thread it is posted to the UI
    // thread with no delay, so this call returns before the setup has happened.
    if (Thread.currentThread() == Looper.getMainLooper().getThread())
    {
      super.initOverlayNextAppointmentView();
      return;
    }
    UiThreadExecutor.runTask("", new Runnable()
    {
      @Override
      public void run()
      {
        OverlayNextAppointmentView_.super.initOverlayNextAppointmentView();
      }
    }
    , 0L);
  }
}
