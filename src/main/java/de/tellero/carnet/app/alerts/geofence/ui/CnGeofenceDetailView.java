/*
 * Shows a geofence's icon, title and resolved address as a horizontal, vertically centred row on
 * the app background colour. The view fields are package-private and stay null until a subclass
 * assigns them after inflation, so every setter needs an inflated view. Address text is never set
 * here; each setAddress or startGeoCodingFor call hands its input to the GeoCoderTextView, which
 * does the lookup.
 */
package de.tellero.carnet.app.alerts.geofence.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.amap.api.maps.model.LatLng;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.alerts.geofence.events.GeofenceEvents;
import de.tellero.carnet.app.main.cnsearch.model.GeoModel;
import de.tellero.carnet.app.main.cnsplitview.content.ui.base.GeoCoderTextView;
import de.tellero.carnet.app.vehicle.poi.model.DestinationAddress;

import org.greenrobot.eventbus.EventBus;

public class CnGeofenceDetailView extends LinearLayout{


    TextView geofenceTitleTextView;


    ImageView geofenceIcon;

    public GeoCoderTextView getGeoCoderTextView() {
        return geoCoderTextView;
    }

    GeoCoderTextView geoCoderTextView;

    public CnGeofenceDetailView(Context context, AttributeSet attrs){
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        setOrientation(HORIZONTAL);
        setBackgroundColor(ContextCompat.getColor(context, R.color.background));
    }



    /**
     * Keeps no state. It only posts a swap-shape event on the default EventBus, so any effect
     * comes from whatever subscriber is registered.
     */
    void btnMapOption(){
        EventBus.getDefault().post(new GeofenceEvents.SwapGeofenceShapeEvent());
    }

    public void setTitle(String title){
        geofenceTitleTextView.setText(title);
    }


    /**
     * Resolves the coordinate to an address through the geocoder view, which displays the result
     * itself.
     */
    public void startGeoCodingFor(LatLng target) {
        geoCoderTextView.getAddressFor(target);
    }

    public void setIconResourceId(int resourceId){
        geofenceIcon.setImageResource(resourceId);
    }

    public void setAddress(GeoModel item) {
        geoCoderTextView.getAddressFor(item);
    }

    /**
     * Does the same as the GeoModel overload, but takes a destination address.
     */
    public void setAddress(DestinationAddress destinationAddress) {
        geoCoderTextView.getAddressFor(destinationAddress);
    }
}
