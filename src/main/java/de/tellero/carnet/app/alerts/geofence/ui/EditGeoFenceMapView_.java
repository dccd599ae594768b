/*
 * Subclass of EditGeoFenceMapView that wires it up through the AndroidAnnotations view API. The
 * constructor injects preferences and registers for view callbacks. The first onFinishInflate
 * inflates the geofence map layout into this view, and the notify call that follows fills the
 * parent's view fields and attaches the my-location click handler. Code that creates the view
 * without XML inflation should use build, which calls onFinishInflate itself so the fields are set
 * before the view is returned.
 */
package de.tellero.carnet.app.alerts.geofence.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.pref.AppPreferences_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class EditGeoFenceMapView_ extends EditGeoFenceMapView implements HasViews, OnViewChangedListener {

    /**
     * Stops the layout from being inflated twice when onFinishInflate is reached both from build
     * and from the framework.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public EditGeoFenceMapView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static EditGeoFenceMapView build(Context context, AttributeSet attrs) {
        EditGeoFenceMapView_ instance = new EditGeoFenceMapView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // Later calls skip inflation and binding and go straight to the parent's onFinishInflate,
        // which therefore runs only after the fields are assigned.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.a_view_map_geofence, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Makes this instance's notifier current so the registration below lands on it, then
        // restores the previous notifier so enclosing views keep their own.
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
        // Each lookup returns null if the layout lacks that id; in this method only the
        // my-location button is null-checked before use.
        mapContainer = (LinearLayout) hasViews.internalFindViewById(R.id.mapContainer);
        mapPaddingContainer = (RelativeLayout) hasViews.internalFindViewById(R.id.mapPaddingContainer);
        btnMyLocation = (ImageButton) hasViews.internalFindViewById(R.id.btnMapMyLocation);
        circleShape = (View) hasViews.internalFindViewById(R.id.circleShape);
        rectangleShape = (View) hasViews.internalFindViewById(R.id.rectangleShape);
        rectangleDragIcon = (ImageView) hasViews.internalFindViewById(R.id.rectangleDragIcon);
        markerForNewArea = (ImageView) hasViews.internalFindViewById(R.id.markerForNewArea);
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
