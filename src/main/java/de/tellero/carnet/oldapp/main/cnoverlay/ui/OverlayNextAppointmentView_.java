/*
 * Binds the next-appointment overlay button. Construction wires in the calendar appointment and
 * route manager singletons, and inflating the layout triggers the view lookup. Only after the
 * views are bound do initOverlayButton and initOverlayNextAppointmentView run. Each instance owns
 * a notifier that carries the inflation signal from onFinishInflate to onViewChanged, so init_
 * must register this listener before the layout is inflated.
 */
package de.tellero.carnet.oldapp.main.cnoverlay.ui;

import android.content.Context;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.commuter.CalendarAppointmentManager_;
import de.tellero.carnet.oldapp.main.cnroute.CnRouteManager_;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class OverlayNextAppointmentView_ extends OverlayNextAppointmentView implements HasViews, OnViewChangedListener {

    /**
     * Keeps the layout from being inflated twice when build and the framework both call
     * onFinishInflate on the same instance.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public OverlayNextAppointmentView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static OverlayNextAppointmentView build(Context context, AttributeSet attrs) {
        OverlayNextAppointmentView_ instance = new OverlayNextAppointmentView_(context, attrs);
        // A view created in code never gets onFinishInflate from the framework, so build calls it
        // directly to inflate the layout and bind the view fields.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.old_cn_a_view_map_overlay_button_next_appointment, this);
            // Calls onViewChanged on this instance, which binds the fields and runs the init
            // methods. This happens before super.onFinishInflate, so the parent already sees the
            // view fields set.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The static current notifier is swapped for this instance's own while the listener
        // registers, then restored. An enclosing view being built at the same time therefore keeps
        // its own notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        calendarAppointmentManager = CalendarAppointmentManager_.getInstance_(getContext());
        routeManager = CnRouteManager_.getInstance_(getContext());
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        ivIcon = (ImageView) hasViews.internalFindViewById(R.id.ivIcon);
        clickContainer = (LinearLayout) hasViews.internalFindViewById(R.id.clickContainer);
        tvLabel = (TextView) hasViews.internalFindViewById(R.id.tvLabel);
        tvSubLabel = (TextView) hasViews.internalFindViewById(R.id.tvSubLabel);
        tvOverlayLinkButton = (TextView) hasViews.internalFindViewById(R.id.tvOverlayLinkButton);
        initOverlayButton();
        initOverlayNextAppointmentView();
    }

    @Override
    protected void initOverlayNextAppointmentView() {
        // The init work touches views, so a call from off the main thread is posted to the UI
        // thread with no delay instead of running at once.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.initOverlayNextAppointmentView();
        } else {
            UiThreadExecutor.runTask("", new Runnable() {

                @Override
                public void run() {
                    OverlayNextAppointmentView_.super.initOverlayNextAppointmentView();
                }

            }
            , 0L);
        }
    }

}
