/*
 * Adds thread handling to GeoCoderTextView. The geocoding query runs on a background executor, and
 * both label updates are posted to the UI thread, so the lookup chain can start from the timer
 * thread and finish from the search callback. No layout is inflated and no views are looked up;
 * onFinishInflate only notifies the notifier once. The build methods serve instances made in code.
 */
package de.tellero.carnet.oldapp.main.cnsplitview.content.ui.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.amap.api.maps.model.LatLng;

import de.tellero.carnet.oldapp.vehicle.poi.model.DestinationAddress;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class GeoCoderTextView_ extends GeoCoderTextView
    implements HasViews
{

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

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
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    /**
     * Swaps the notifier in and straight back; no listener is registered.
     */
    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    public static GeoCoderTextView build(Context context, AttributeSet attrs) {
        GeoCoderTextView_ instance = new GeoCoderTextView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    void setAddressNotFoundLabel() {
        // Reached from the search callback as well as from the UI thread; posting with no delay
        // runs the label change on the UI thread either way.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                GeoCoderTextView_.super.setAddressNotFoundLabel();
            }
        }, 0L);
    }

    @Override
    protected void updateLocationAddress(final DestinationAddress address) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                // The address is captured at call time, so the posted run shows that value even if
                // the field changes before it runs.
                GeoCoderTextView_.super.updateLocationAddress(address);
            }
        }, 0L);
    }

    @Override
    void retrieveLocationAddressFromLatLng(final LatLng currentPosition) {
        // Tagged with the same id string that the parent passes to cancelAll.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("GEO_CODER_BACKGROUND_TASK", 0L, "") {
            @Override
            public void execute() {
                try {
                    GeoCoderTextView_.super.retrieveLocationAddressFromLatLng(currentPosition);
                } catch (final Throwable e) {
                    // Any throwable is handed to the default uncaught-exception handler instead of
                    // being lost on the executor thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

}
