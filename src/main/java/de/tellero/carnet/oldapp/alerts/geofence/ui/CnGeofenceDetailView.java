/*
 * Horizontal strip showing a geofence's title, icon and geocoded address, plus a map-option button
 * that posts a shape-swap event. The three view fields are assigned only by CnGeofenceDetailView_
 * after it inflates its layout. On an instance where that binding has not run, the setters
 * dereference null fields.
 */
package de.tellero.carnet.oldapp.alerts.geofence.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.amap.api.maps.model.LatLng;
import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.alerts.geofence.events.GeofenceEvents;
import de.tellero.carnet.oldapp.main.cnsearch.model.CnGeoModel;
import de.tellero.carnet.oldapp.main.cnsplitview.content.ui.base.GeoCoderTextView;

import org.greenrobot.eventbus.EventBus;

public class CnGeofenceDetailView extends LinearLayout
{

    TextView geofenceTitleTextView;

    GeoCoderTextView geoCoderTextView;

    ImageView geofenceIcon;

    /**
     * Wired as the btnMapOption click handler by CnGeofenceDetailView_; posts to the default
     * EventBus so any registered subscriber can switch the geofence shape.
     */
    void btnMapOption()
    {
        EventBus.getDefault().post(new GeofenceEvents.SwapGeofenceShapeEvent());
    }

    /**
     * Lays children out in a row, centred vertically, over the app's background colour; the
     * children themselves come from the subclass's inflation.
     */
    public CnGeofenceDetailView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        setOrientation(LinearLayout.HORIZONTAL);
        setBackgroundColor(ContextCompat.getColor(context, R.color.background));
    }

    public void setTitle(String title)
    {
        geofenceTitleTextView.setText(title);
    }

    /**
     * Both this and setAddress delegate to getAddressFor overloads, one taking a map coordinate
     * and one a search model.
     */
    public void startGeoCodingFor(LatLng cnLatLng)
    {
        geoCoderTextView.getAddressFor(cnLatLng);
    }

    public void setIconResourceId(int resourceId)
    {
        geofenceIcon.setImageResource(resourceId);
    }

    public void setAddress(CnGeoModel address)
    {
        geoCoderTextView.getAddressFor(address);
    }
}
