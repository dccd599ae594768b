/*
 * Adds to AppointmentListContent the view lookup, manager lookup and main-thread dispatch that its
 * parent uses. The constructor runs init_, which registers this instance on its own
 * OnViewChangedNotifier and fetches the calendar and tutorial managers. The first onFinishInflate,
 * whether from build() or from XML inflation, inflates the layout into this view and fires that
 * notifier. The notifier then calls onViewChanged, which fills the parent's view fields and starts
 * the parent's setup.
 */
package de.tellero.carnet.app.main.cnsplitview.content;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.commuter.CalendarAppointmentManager_;
import de.tellero.carnet.app.main.cnsplitview.content.ui.calendar.AppointmentDayContainer;
import de.tellero.carnet.oldapp.main.cnsplitview.content.ui.calendar.AppointmentsEmptyOrErrorLayout;
import de.tellero.carnet.app.main.cnsplitview.content.ui.calendar.PreviousAppointmentToggle;
import de.tellero.carnet.app.tutorial.TutorialManager_;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AppointmentListContent_
  extends AppointmentListContent
  implements HasViews, OnViewChangedListener
{

  /**
   * Set on the first onFinishInflate, so the layout is inflated and onViewChanged fires only once,
   * even if onFinishInflate is called again.
   */
  private boolean alreadyInflated_ = false;

  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  public AppointmentListContent_(Context context) {
    super(context);
    init_();
  }

  /**
   * Creating the view from code skips XML inflation, so onFinishInflate is called here to inflate
   * the layout and bind the views before the instance is returned.
   */
  public static AppointmentListContent build(Context context) {
    AppointmentListContent_ instance = new AppointmentListContent_(context);
    instance.onFinishInflate();
    return instance;
  }

  @Override
  public void onFinishInflate() {
    if (!alreadyInflated_) {
      alreadyInflated_ = true;
      inflate(getContext(), R.layout.cn_a_view_split_view_appointment_list_content, this);
      onViewChangedNotifier_.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }

  private void init_() {
    // The static register call attaches to whichever notifier is current, so this instance's
    // notifier is swapped in first and the previous one is restored afterwards.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    // Both managers are set during construction, before onViewChanged can run, so the parent's
    // setup can use them.
    calendarAppointmentManager = CalendarAppointmentManager_.getInstance_(getContext());
    tutorialManager = TutorialManager_.getInstance_(getContext());
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  @SuppressWarnings( {
      "unchecked" ,
      "TypeParameterUnusedInFormals"
      })
  public <T extends View> T internalFindViewById(int id) {
    return (T) findViewById(id);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // A cast fails with ClassCastException if a layout id belongs to another view type; the
    // headline and grip are only passed to inject.
    TextView view_tvHeadline = ((TextView) hasViews.internalFindViewById(R.id.tvHeadline));
    ImageView view_ivDragPanelGrip = ((ImageView) hasViews.internalFindViewById(R.id.ivDragPanelGrip));
    progressBar = ((ProgressBar) hasViews.internalFindViewById(R.id.progressBar));
    yesterdayAppointments = ((AppointmentDayContainer) hasViews.internalFindViewById(R.id.yesterdayAppointments));
    todayPreviousAppointments = ((AppointmentDayContainer) hasViews.internalFindViewById(R.id.todayPreviousAppointments));
    todayAppointments = ((AppointmentDayContainer) hasViews.internalFindViewById(R.id.todayAppointments));
    tomorrowAppointments = ((AppointmentDayContainer) hasViews.internalFindViewById(R.id.tomorrowAppointments));
    previousAppointmentToggle = ((PreviousAppointmentToggle) hasViews.internalFindViewById(R.id.previousAppointmentToggle));
    appointmentsEmptyOrErrorLayout = ((AppointmentsEmptyOrErrorLayout) hasViews.internalFindViewById(R.id.emptyErrorStateLayout));
    TextView headline = view_tvHeadline;
    inject(headline);
    ImageView dragPanelGrip = view_ivDragPanelGrip;
    inject(dragPanelGrip);
    // Runs last, once every view field above is set.
    initAppointmentListContent();
  }

  @Override
  public void informMapToReloadAppointments() {
    // Posts the parent's implementation to the main thread with no delay, so it runs on the UI
    // thread whichever thread calls this.
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        AppointmentListContent_.super.informMapToReloadAppointments();
      }

    }, 0);

  }

}
