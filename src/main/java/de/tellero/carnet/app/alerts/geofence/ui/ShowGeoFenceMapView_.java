/*
 * Binds ShowGeoFenceMapView to the plain map container layout. Construction injects
 * AppPreferences_ into preferences and registers this view for callbacks on its own notifier. The
 * first onFinishInflate inflates the layout and runs onViewChanged, which assigns the map
 * container fields and routes my-location button clicks to onMyLocationButtonClick. build finishes
 * inflation itself for callers that create the view in code.
 */
package de.tellero.carnet.app.alerts.geofence.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.pref.AppPreferences_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ShowGeoFenceMapView_ extends ShowGeoFenceMapView implements HasViews, OnViewChangedListener {

    /**
     * True after the first inflation, so repeated onFinishInflate calls only reach the parent's
     * handler.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ShowGeoFenceMapView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static ShowGeoFenceMapView build(Context context, AttributeSet attrs) {
        ShowGeoFenceMapView_ instance = new ShowGeoFenceMapView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.a_view_map_container, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Preferences are assigned and the listener is registered while this view's notifier is
        // current; the previous notifier is restored afterwards so outer views are not affected.
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        preferences = new AppPreferences_(getContext());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
    }

    @Override
    public <T extends android.view.View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Unlike the edit map view, this layout binds only the containers and the location button,
        // with no shape or marker views.
        mapContainer = (LinearLayout) hasViews.internalFindViewById(R.id.mapContainer);
        mapPaddingContainer = (RelativeLayout) hasViews.internalFindViewById(R.id.mapPaddingContainer);
        btnMyLocation = (ImageButton) hasViews.internalFindViewById(R.id.btnMapMyLocation);
        // If the layout lacks the button, no listener is attached and btnMyLocation stays null.
        if (btnMyLocation != null) {
            btnMyLocation.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    onMyLocationButtonClick();
                }

            });
        }
    }

}
