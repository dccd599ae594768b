/*
 * Subclass of GeoCoderTextView that places its work on threads. setAddressNotFoundLabel and
 * updateLocationAddress are handed to the UI thread. retrieveLocationAddressFromLatLng runs as a
 * BackgroundExecutor task with id GEO_CODER_BACKGROUND_TASK. The build methods create an instance
 * in code and call onFinishInflate, so it gets the same one-time view-changed notification as an
 * inflated view.
 */
package de.tellero.carnet.app.main.cnsplitview.content.ui.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.amap.api.maps.model.LatLng;

import de.tellero.carnet.app.vehicle.poi.model.DestinationAddress;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class GeoCoderTextView_ extends GeoCoderTextView implements HasViews {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Makes onFinishInflate notify only once, even when called again.
     */
    private boolean alreadyInflated_ = false;

    public GeoCoderTextView_(Context context) {
        super(context);
        init_();
    }

    public GeoCoderTextView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static GeoCoderTextView build(Context context) {
        GeoCoderTextView_ instance = new GeoCoderTextView_(context);
        // Called by hand because a view built in code is never inflated.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!this.alreadyInflated_) {
            this.alreadyInflated_ = true;
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps in this view's notifier and puts the previous one back at once, so the enclosing
        // notifier is kept.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    public static GeoCoderTextView build(Context context, AttributeSet attrs) {
        GeoCoderTextView_ instance = new GeoCoderTextView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }


    @Override
    void setAddressNotFoundLabel() {
        // Queued with delay 0, so label changes triggered from the timer, background or callback
        // threads reach the view on the UI thread.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                GeoCoderTextView_.super.setAddressNotFoundLabel();
            }
        }, 0L);
    }

    @Override
    protected void updateLocationAddress(final DestinationAddress renderedAddress) {
        // Same hand-off for rendering, since the base method changes text and colour.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                GeoCoderTextView_.super.updateLocationAddress(renderedAddress);
            }
        }, 0L);
    }

    @Override
    void retrieveLocationAddressFromLatLng(final LatLng currentPosition) {
        // The timer thread hands the lookup to the background executor under the shared task id.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("GEO_CODER_BACKGROUND_TASK", 0L, "") {

            @Override
            public void execute() {
                try {
                    GeoCoderTextView_.super.retrieveLocationAddressFromLatLng(currentPosition);
                } catch (Throwable e) {
                    // A failure surfaces through the default uncaught exception handler instead of
                    // ending only this task.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }
}
