/*
 * Completes CnShowGeoFenceMapView by inflating the shared map-container layout into it, injecting
 * preferences, binding the map containers and the my-location button, and routing that button to
 * onMyLocationButtonClick. The constructor registers this object with its own notifier. The first
 * onFinishInflate inflates the layout and fires the notifier, which calls onViewChanged. build()
 * covers code-created instances by calling onFinishInflate itself.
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

public final class CnShowGeoFenceMapView_
        extends CnShowGeoFenceMapView
        implements HasViews, OnViewChangedListener {

    /**
     * Prevents double inflation when onFinishInflate is reached both through build() and through
     * the framework.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public CnShowGeoFenceMapView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static CnShowGeoFenceMapView build(Context context, AttributeSet attrs) {
        CnShowGeoFenceMapView_ instance = new CnShowGeoFenceMapView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.cn_a_view_map_container, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // Always called, so the parent's finish logic runs on every call.
        super.onFinishInflate();
    }

    private void init_() {
        // The static registration binds to the current notifier, so this one is swapped in and the
        // previous one restored so other views building at the same time keep theirs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        preferences = new AppPreferences_(getContext());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The caller's expected type decides the cast, and a mismatch throws ClassCastException at
        // the assignment.
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        mapContainer = ((LinearLayout) hasViews.internalFindViewById(R.id.mapContainer));
        mapPaddingContainer = ((RelativeLayout) hasViews.internalFindViewById(R.id.mapPaddingContainer));
        btnMyLocation = ((ImageButton) hasViews.internalFindViewById(R.id.btnMapMyLocation));
        // A layout without the button leaves the field null, and no listener is attached.
        if (btnMyLocation != null) {
            btnMyLocation.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    CnShowGeoFenceMapView_.this.onMyLocationButtonClick();
                }

            });
        }
    }

}
