/*
 * Subclass of AppointmentListContent that fills in the calendar and tutorial managers at
 * construction. It inflates the list layout once in onFinishInflate and, in onViewChanged, binds
 * the day containers, toggle, progress bar and empty-state layout before calling
 * initAppointmentListContent. It also overrides informMapToReloadAppointments so the map event is
 * posted from the UI thread.
 */
package de.tellero.carnet.oldapp.main.cnsplitview.content;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.commuter.CalendarAppointmentManager_;
import de.tellero.carnet.oldapp.main.cnsplitview.content.ui.calendar.AppointmentDayContainer;
import de.tellero.carnet.oldapp.main.cnsplitview.content.ui.calendar.AppointmentsEmptyOrErrorLayout;
import de.tellero.carnet.oldapp.main.cnsplitview.content.ui.calendar.PreviousAppointmentToggle;
import de.tellero.carnet.oldapp.tutorial.TutorialManager_;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AppointmentListContent_ extends AppointmentListContent implements HasViews, OnViewChangedListener {

    /**
     * Set on first inflation, so a repeated onFinishInflate call skips inflating and binding.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();


    public AppointmentListContent_(Context context) {
        super(context);
        init_();
    }

    /**
     * Use this when creating the view in code: the framework does not call onFinishInflate then,
     * and without it the view fields stay null and the list never loads.
     */
    public static AppointmentListContent build(Context context) {
        AppointmentListContent_ instance = new AppointmentListContent_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (alreadyInflated_ == false) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.old_cn_a_view_split_view_appointment_list_content, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps in this instance's notifier just for the registration, then puts back the previous
        // one.
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        calendarAppointmentManager = CalendarAppointmentManager_.getInstance_(getContext());
        tutorialManager = TutorialManager_.getInstance_(getContext());
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    /**
     * Fields are bound before initAppointmentListContent because that method touches the
     * empty/error layout at once and may start loading into the day containers.
     */
    public void onViewChanged(HasViews hasViews) {
        TextView tvHeadlineView = hasViews.internalFindViewById(R.id.tvHeadline);
        ImageView ivDragPanelGripView = hasViews.internalFindViewById(R.id.ivDragPanelGrip);
        progressBar = hasViews.internalFindViewById(R.id.progressBar);
        yesterdayAppointments = hasViews.internalFindViewById(R.id.yesterdayAppointments);
        todayPreviousAppointments = hasViews.internalFindViewById(R.id.todayPreviousAppointments);
        todayAppointments = hasViews.internalFindViewById(R.id.todayAppointments);
        tomorrowAppointments = hasViews.internalFindViewById(R.id.tomorrowAppointments);
        previousAppointmentToggle = hasViews.internalFindViewById(R.id.previousAppointmentToggle);
        appointmentsEmptyOrErrorLayout = hasViews.internalFindViewById(R.id.emptyErrorStateLayout);
        {
            TextView textView = tvHeadlineView;
            inject(textView);
        }
        {
            ImageView imageView = ivDragPanelGripView;
            inject(imageView);
        }
        initAppointmentListContent();
    }

    public void informMapToReloadAppointments() {
        // The base class's permission callback calls this method, so the call lands here. Handing
        // the super call to UiThreadExecutor posts the map event on the main thread, and calling
        // super inside the Runnable avoids re-entering this override.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                AppointmentListContent_.super.informMapToReloadAppointments();
            }
        }, 0L);
    }

}
