/*
 * Binds GeofenceDetailView to its detail layout. Construction registers this view as a listener on
 * its own notifier. The first onFinishInflate inflates the layout and triggers onViewChanged,
 * which assigns the title and icon fields and routes clicks on the map-option button to
 * btnMapOption. build creates an instance and finishes it for use outside XML inflation.
 */
package de.tellero.carnet.app.alerts.geofence.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import de.tellero.carnet.app.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class GeofenceDetailView_ extends GeofenceDetailView implements HasViews, OnViewChangedListener {

    /**
     * Set on the first onFinishInflate so that later calls, from build and then the framework, do
     * not inflate the layout again.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public GeofenceDetailView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static GeofenceDetailView build(Context context, AttributeSet attrs) {
        GeofenceDetailView_ instance = new GeofenceDetailView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.a_view_geo_detail, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Temporarily installs this instance's notifier so the registration targets it, then puts
        // back whichever notifier was current before.
        OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier_);
    }

    @Override
    public <T extends android.view.View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        geofenceTitleTextView = (TextView) hasViews.internalFindViewById(R.id.tvGeoFenceTitle);
        geofenceIcon = (ImageView) hasViews.internalFindViewById(R.id.ivGeoFenceIcon);
        // The button is looked up only to attach its listener and is not stored; if the layout has
        // no such id, no click handler is set.
        View view_btnMapOption = hasViews.internalFindViewById(R.id.btnMapOption);
        if (view_btnMapOption != null) {
            view_btnMapOption.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    btnMapOption();
                }

            });
        }
    }

}
