/*
 * Shows a geofence header as a horizontal strip with an icon, a title and a geocoded address. Its
 * fields are filled by a subclass once the layout is inflated, so the setters need that step
 * first. The options button posts a shape swap request on the EventBus.
 */
package de.tellero.carnet.oldapp.alerts.geofence.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.m4b.maps.model.LatLng;
import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.alerts.geofence.events.GeofenceEvents;
import de.tellero.carnet.oldapp.main.search.model.GeoModel;
import de.tellero.carnet.oldapp.main.splitview.content.ui.base.GeoCoderTextView;

import org.greenrobot.eventbus.EventBus;

public class GeofenceDetailView extends LinearLayout {

    ImageView geofenceIcon;
    TextView geofenceTitleTextView;

    GeoCoderTextView geoCoderTextView;


    /**
     * Gravity, orientation and background colour are set in code, so they apply however the view
     * is created.
     */
    public GeofenceDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        setOrientation(HORIZONTAL);

        setBackgroundColor(ContextCompat.getColor(context, R.color.background));
    }

    void btnMapOption() {
        EventBus.getDefault().post(new GeofenceEvents.SwapGeofenceShapeEvent());
    }

    public void setTitle(String geofenceTitle) {
        geofenceTitleTextView.setText(geofenceTitle);
    }

    /**
     * Both address methods hand off to overloads of the geocoder view: this one resolves a
     * coordinate and setAddress resolves a GeoModel.
     */
    public void startGeoCodingFor(LatLng position) {
        geoCoderTextView.getAddressFor(position);
    }

    public void setIconResourceId(int drawableResource) {
        geofenceIcon.setImageResource(drawableResource);
    }


    public void setAddress(GeoModel cmsGeoModel) {
        geoCoderTextView.getAddressFor(cmsGeoModel);
    }
}
