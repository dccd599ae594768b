/*
 * Builds the overlay button for the next appointment and wires it to its layout. The constructor
 * calls init_, which fetches the calendar and route managers while this view's own notifier is the
 * current one. onFinishInflate inflates the layout once and fires that notifier, which calls
 * onViewChanged to bind the child views and then run the two init methods.
 * initOverlayNextAppointmentView is always run on the main thread, posting itself there when
 * called from another thread.
 */
package de.tellero.carnet.oldapp.main.overlay.ui;

import android.content.Context;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.commuter.CalendarAppointmentManager_;
import de.tellero.carnet.oldapp.main.route.RouteManager_;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class OverlayNextAppointmentView_ extends OverlayNextAppointmentView implements HasViews, OnViewChangedListener {
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Guards against inflating the layout twice, since build calls onFinishInflate itself and the
     * framework can call it again after XML inflation.
     */
    private boolean alreadyInflated_ = false;

    public OverlayNextAppointmentView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    /**
     * A view made in code gets no onFinishInflate call from an inflater, so build makes that call
     * itself to bind the children.
     */
    public static OverlayNextAppointmentView build(Context context, AttributeSet attrs) {
        OverlayNextAppointmentView_ overlayNextAppointmentView_ = new OverlayNextAppointmentView_(context, attrs);
        overlayNextAppointmentView_.onFinishInflate();
        return overlayNextAppointmentView_;
    }

    @Override // android.view.ViewGroup, android.view.View
    public void onFinishInflate() {
        if (!this.alreadyInflated_) {
            this.alreadyInflated_ = true;
            inflate(getContext(), R.layout.old_a_view_map_overlay_button_next_appointment, this);
            // This reaches onViewChanged on this view because init_ registered it with this same
            // notifier.
            this.onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Makes this view's notifier the current one so that the registration below attaches to
        // it, then puts the previous one back so any outer notifier is left unchanged.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        this.calendarAppointmentManager = CalendarAppointmentManager_.getInstance_(getContext());
        this.routeManager = RouteManager_.getInstance_(getContext());
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override // org.androidannotations.api.view.HasViews
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override // org.androidannotations.api.view.OnViewChangedListener
    public void onViewChanged(HasViews hasViews) {
        // The child view fields stay null until the layout has been inflated and this callback has
        // run.
        this.ivIcon = (ImageView) hasViews.internalFindViewById(R.id.ivIcon);
        this.clickContainer = (LinearLayout) hasViews.internalFindViewById(R.id.clickContainer);
        this.tvLabel = (TextView) hasViews.internalFindViewById(R.id.tvLabel);
        this.tvSubLabel = (TextView) hasViews.internalFindViewById(R.id.tvSubLabel);
        this.tvOverlayLinkButton = (TextView) hasViews.internalFindViewById(R.id.tvOverlayLinkButton);
        // Both init methods run only after every child field above is assigned, so they can use
        // those fields.
        initOverlayButton();
        initOverlayNextAppointmentView();
    }

    @Override // de.tellero.carnet.oldapp.main.overlay.ui.OverlayNextAppointmentView
    protected void initOverlayNextAppointmentView() {
        // On the main thread the base method runs at once. From any other thread it is posted to
        // the UI thread with no delay, so it runs later and the caller does not wait for it.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.initOverlayNextAppointmentView();
        } else {
            UiThreadExecutor.runTask("", new Runnable() {
                @Override // java.lang.Runnable
                public void run() {
                    OverlayNextAppointmentView_.super.initOverlayNextAppointmentView();
                }
            }, 0);
        }
    }
}
