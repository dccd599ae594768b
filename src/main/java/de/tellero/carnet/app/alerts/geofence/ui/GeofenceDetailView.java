/*
 * Horizontal, vertically centred bar that shows a geofence's title and icon, with a map-option
 * button that posts a shape-swap request on the default EventBus.
 */
package de.tellero.carnet.app.alerts.geofence.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.m4b.maps.model.LatLng;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.alerts.geofence.events.GeofenceEvents;
import de.tellero.carnet.app.main.search.model.GeoModel;

import org.greenrobot.eventbus.EventBus;

public class GeofenceDetailView extends LinearLayout {

    /**
     * This field and geofenceIcon are assigned from the layout by the subclass after inflation;
     * setTitle and setIconResourceId throw NullPointerException if called before that.
     */
    TextView geofenceTitleTextView;

    ImageView geofenceIcon;

    public GeofenceDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        setOrientation(HORIZONTAL);
        setBackgroundColor(ContextCompat.getColor(context, R.color.background));
    }

    /**
     * Posts a new SwapGeofenceShapeEvent to the default EventBus; what happens next depends
     * entirely on its subscribers.
     */
    void btnMapOption() {
        EventBus.getDefault().post(new GeofenceEvents.SwapGeofenceShapeEvent());
    }

    public void setTitle(String title) {
        geofenceTitleTextView.setText(title);
    }

    public void setAddress(GeoModel geoModel) {
    }

    public void startGeoCodingFor(LatLng latLng){
    }

    public void setIconResourceId(int resourceId) {
        geofenceIcon.setImageResource(resourceId);
    }

}
