/*
 * Concrete OverlayNextAppointmentView that inflates the next-appointment button layout and binds
 * its five child views. The constructor registers this view with a private notifier and fetches
 * the calendar appointment and route manager singletons. The first onFinishInflate inflates, binds
 * the views, and then runs initOverlayButton followed by initOverlayNextAppointmentView. The
 * appointment initialization is always run on the main thread, directly or posted.
 */
package de.tellero.carnet.app.main.cnoverlay.ui;

import android.content.Context;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.commuter.CalendarAppointmentManager_;
import de.tellero.carnet.app.main.cnroute.RouteManager_;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class OverlayNextAppointmentView_ extends OverlayNextAppointmentView implements HasViews, OnViewChangedListener {

    /**
     * Makes sure inflation happens only once, whether onFinishInflate comes from build or from the
     * framework.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public OverlayNextAppointmentView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    /**
     * For code-created instances. It forces the inflation and binding that XML inflation would do.
     */
    public static OverlayNextAppointmentView build(Context context, AttributeSet attrs) {
        OverlayNextAppointmentView_ instance = new OverlayNextAppointmentView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.cn_a_view_map_overlay_button_next_appointment, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Registers this view's listener and fetches both singletons, then restores the previous
        // notifier so nesting does not leak.
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        calendarAppointmentManager = CalendarAppointmentManager_.getInstance_(getContext());
        routeManager = RouteManager_.getInstance_(getContext());
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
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
        // The generic button setup runs first, and the appointment-specific setup runs after it.
        initOverlayButton();
        initOverlayNextAppointmentView();
    }

    @Override
    protected void initOverlayNextAppointmentView() {
        // Comparing loopers tells whether the caller is on the main thread, so the parent logic
        // can run straight away with no extra hop.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            super.initOverlayNextAppointmentView();
        } else {
            // Posts the work to the UI thread with an empty id and no delay. The parent method
            // therefore runs later, after this call returns.
            UiThreadExecutor.runTask("", new Runnable() {

                @Override
                public void run() {
                    // The qualified super call reaches the parent implementation from the inner
                    // Runnable. A plain call would re-enter this override.
                    OverlayNextAppointmentView_.super.initOverlayNextAppointmentView();
                }

            }
                    , 0L);
        }
    }

}
