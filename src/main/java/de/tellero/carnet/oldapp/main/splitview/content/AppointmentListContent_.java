/*
 * Wires AppointmentListContent to its layout and services. The constructor fills the two manager
 * fields while this instance's notifier is installed. build then calls onFinishInflate, which
 * inflates the layout once and triggers onViewChanged. onViewChanged binds every view field, hands
 * the headline and drag grip to the base class, and only then starts initAppointmentListContent,
 * which relies on those fields.
 */
package de.tellero.carnet.oldapp.main.splitview.content;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.commuter.CalendarAppointmentManager_;
import de.tellero.carnet.oldapp.main.splitview.content.ui.calendar.AppointmentDayContainer;
import de.tellero.carnet.oldapp.main.splitview.content.ui.calendar.AppointmentsEmptyOrErrorLayout;
import de.tellero.carnet.oldapp.main.splitview.content.ui.calendar.PreviousAppointmentToggle;
import de.tellero.carnet.oldapp.tutorial.TutorialManager_;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AppointmentListContent_ extends AppointmentListContent
    implements HasViews, OnViewChangedListener
{

    /**
     * Keeps the layout from being inflated twice when onFinishInflate runs from build and again
     * from the framework.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public AppointmentListContent_(Context context) {
        super(context);
        init_();
    }

    public static AppointmentListContent build(Context context) {
        AppointmentListContent_ instance = new AppointmentListContent_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.old_a_view_split_view_appointment_list_content, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Installs this instance's notifier so the listener registration lands on it, then
        // restores whichever notifier was current before.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        calendarAppointmentManager = CalendarAppointmentManager_.getInstance_(getContext());
        tutorialManager = TutorialManager_.getInstance_(getContext());
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings({
        "unchecked",
        "TypeParameterUnusedInFormals"
    })
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked; a view of another type fails with ClassCastException where the
        // result is assigned.
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        TextView textView = ((TextView) hasViews.internalFindViewById(R.id.tvHeadline));
        ImageView imageView = ((ImageView) hasViews.internalFindViewById(R.id.ivDragPanelGrip));
        progressBar = ((ProgressBar) hasViews.internalFindViewById(R.id.progressBar));
        yesterdayAppointments = ((AppointmentDayContainer) hasViews.internalFindViewById(R.id.yesterdayAppointments));
        todayPreviousAppointments = ((AppointmentDayContainer) hasViews.internalFindViewById(R.id.todayPreviousAppointments));
        todayAppointments = ((AppointmentDayContainer) hasViews.internalFindViewById(R.id.todayAppointments));
        tomorrowAppointments = ((AppointmentDayContainer) hasViews.internalFindViewById(R.id.tomorrowAppointments));
        previousAppointmentToggle = ((PreviousAppointmentToggle) hasViews.internalFindViewById(R.id.previousAppointmentToggle));
        appointmentsEmptyOrErrorLayout = ((AppointmentsEmptyOrErrorLayout) hasViews.internalFindViewById(R.id.emptyErrorStateLayout));
        // Headline and grip are only passed to the base class and not kept as fields.
        TextView headline = textView;
        inject(headline);

        ImageView dragPanelGrip = imageView;
        inject(dragPanelGrip);

        // Must stay last, because loading and permission handling use the fields assigned above.
        this.initAppointmentListContent();
    }

    public void informMapToReloadAppointments() {
        // Hands the post to UiThreadExecutor with an empty id and zero delay, so the reload event
        // is posted from the UI thread whichever thread calls this.
        UiThreadExecutor.runTask("", new Runnable() {
            public void run() {
                AppointmentListContent_.super.informMapToReloadAppointments();
            }
        }, 0);
    }
}
