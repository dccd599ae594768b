/*
 * Puts GeoCoderTextView's work on separate threads. The lookup runs on the BackgroundExecutor
 * under the id GEO_CODER_BACKGROUND_TASK, the same id the parent cancels by, and both label
 * updates are posted to the UI thread. There is no layout or injected field, so onFinishInflate
 * only notifies a notifier nothing registered with, and the two build methods cover instances made
 * in code with and without attributes.
 */
package de.tellero.carnet.oldapp.main.splitview.content.ui.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.m4b.maps.model.LatLng;

import de.tellero.carnet.oldapp.vehicle.poi.model.DestinationAddress;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class GeoCoderTextView_
    extends GeoCoderTextView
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

    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // No listener is registered between the two swaps, so the previous notifier is restored as
        // it was.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    public static GeoCoderTextView build(Context context, AttributeSet attrs) {
        GeoCoderTextView_ instance = new GeoCoderTextView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    void setAddressNotFoundLabel() {
        // The background lookup calls this too, so the label change is posted to the UI thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                GeoCoderTextView_.super.setAddressNotFoundLabel();
            }

        }
        , 0);
    }

    @Override
    protected void updateLocationAddress(final DestinationAddress address) {
        // getAddressFor also calls this on the caller's thread, and because the update is posted,
        // even that text appears only once the UI thread runs the task.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                GeoCoderTextView_.super.updateLocationAddress(address);
            }

        }
        , 0);
    }

    @Override
    void retrieveLocationAddressFromLatLng(final LatLng currentPosition) {
        // The lookup is queued under the lookup id with no delay, so cancelPendingGeoCoder in the
        // parent can cancel it before it runs or interrupt it while it runs.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("GEO_CODER_BACKGROUND_TASK", 0, "") {


            @Override
            public void execute() {
                try {
                    GeoCoderTextView_.super.retrieveLocationAddressFromLatLng(currentPosition);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

}
