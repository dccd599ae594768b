/*
 * Extends ShowGeoFenceMapView so that it inflates its map container layout into itself and binds
 * its child views through the AndroidAnnotations notifier. The constructor runs init_, which
 * registers this view as a listener on its own notifier, then restores whatever notifier was
 * current before. onFinishInflate inflates the layout once and then notifies, and that triggers
 * onViewChanged to look up the containers and the my-location button. The static build method
 * calls onFinishInflate itself, for instances created in code rather than by a layout inflater.
 */
package de.tellero.carnet.oldapp.alerts.geofence.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.pref.OldAppPreferences_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ShowGeoFenceMapView_
        extends ShowGeoFenceMapView
        implements HasViews, OnViewChangedListener
{

    /**
     * Guards onFinishInflate so the layout is inflated and listeners are notified only on the
     * first call, even when build and the framework both call it.
     */
    private boolean alreadyInflated_ = false;

    /**
     * Private to this instance; the listener registered in init_ lands here and fires only when
     * this view notifies.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ShowGeoFenceMapView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static ShowGeoFenceMapView build(Context context, AttributeSet attrs) {
        ShowGeoFenceMapView_ instance = new ShowGeoFenceMapView_(context, attrs);
        // A view built in code gets no onFinishInflate from an inflater, so build calls it to have
        // the children inflated and the fields bound before returning.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.old_a_view_map_container, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // Runs after the binding, so the superclass's onFinishInflate sees the child fields
        // already set.
        super.onFinishInflate();
    }

    private void init_() {
        // replaceNotifier returns the previous notifier; restoring it afterwards keeps later
        // registrations by other views out of this one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        preferences = new OldAppPreferences_(getContext());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        mapContainer = (LinearLayout) hasViews.internalFindViewById(R.id.mapContainer);
        mapPaddingContainer = (RelativeLayout) hasViews.internalFindViewById(R.id.mapPaddingContainer);
        btnMyLocation = (ImageButton) hasViews.internalFindViewById(R.id.btnMapMyLocation);
        // If the inflated layout has no button with that id the field stays null and no click
        // handler is attached.
        if (btnMyLocation != null) {
            btnMyLocation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ShowGeoFenceMapView_.this.onMyLocationButtonClick();
                }
            });
        }
    }

}
