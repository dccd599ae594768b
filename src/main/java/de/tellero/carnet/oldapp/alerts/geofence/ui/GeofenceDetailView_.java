/*
 * Binds the geofence header's views from the old_a_view_geo_detail layout. The constructor
 * registers this view with an instance-owned notifier. The first onFinishInflate, reached through
 * XML or build, inflates the layout and fires the notifier. onViewChanged then assigns the icon,
 * title and geocoder fields and wires the options button to btnMapOption, and the parent's
 * onFinishInflate runs only after that.
 */
package de.tellero.carnet.oldapp.alerts.geofence.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.main.splitview.content.ui.base.GeoCoderTextView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class GeofenceDetailView_ extends GeofenceDetailView
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Set on the first inflate, so repeated onFinishInflate calls skip inflating again.
     */
    private boolean alreadyInflated_ = false;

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
            inflate(getContext(), R.layout.old_a_view_geo_detail, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The instance notifier is active only while this view registers, then the previous one is
        // restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(((OnViewChangedListener) this));
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        geofenceTitleTextView = ((TextView) hasViews.internalFindViewById(R.id.tvGeoFenceTitle));
        geoCoderTextView = ((GeoCoderTextView) hasViews.internalFindViewById(R.id.gtvGeofenceAddress));
        geofenceIcon = ((ImageView) hasViews.internalFindViewById(R.id.ivGeoFenceIcon));
        // The options button is looked up as a plain View and gets a click handler only if the
        // layout contains it. A click calls btnMapOption.
        View view_btnMapOption = hasViews.internalFindViewById(R.id.btnMapOption);
        if (view_btnMapOption != null) {
            view_btnMapOption.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    GeofenceDetailView_.this.btnMapOption();
                }

            }
            );
        }
    }

}
