/*
 * Shows a street address for a location, either taken from a CnGeoModel that already has one or
 * found by reverse geocoding with the AMap search API. Lookups are debounced: each new location
 * shows a loading label, cancels a timer that has not fired yet and starts the query 500 ms later.
 * requestedLocation holds the latest request, and a result for any other location object is
 * dropped. The last address shown is kept, so setMaxLines can redraw it in single-line or
 * multi-line form.
 */
package de.tellero.carnet.oldapp.main.cnsplitview.content.ui.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.main.cnsearch.model.CnGeoModel;
import de.tellero.carnet.oldapp.utils.L;
import de.tellero.carnet.oldapp.vehicle.poi.model.DestinationAddress;

import java.util.Timer;
import java.util.TimerTask;

import org.androidannotations.api.UiThreadExecutor;

public class GeoCoderTextView extends TextView{
    private static final String GEO_CODER_BACKGROUND_TASK = "GEO_CODER_BACKGROUND_TASK";
    private static final int GEO_CODER_DELAY_TIME_IN_MILLIS = 500;
    /**
     * Replaced on each request; a cancelled Timer cannot be reused, so every request gets a fresh
     * one.
     */
    private Timer geoCoderDelayTimer;
    private CnGeoModel geoModel;
    /**
     * The location whose result may still be shown; while it is null, every lookup result is
     * ignored.
     */
    private LatLng requestedLocation;

    public GeoCoderTextView(final Context context) {
        super(context);
    }

    public GeoCoderTextView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public void getAddressFor(CnGeoModel geoModel) {
        if (geoModel == null) {
            setAddressNotFoundLabel();
            L.w("getAddressFor geoModel == null");
            return;
        }
        this.geoModel = geoModel;
        if (geoModel.hasAddress()) {
            // Clearing the pending location drops any lookup still in flight, so it cannot
            // overwrite the model's address.
            requestedLocation = null;
            cancelPendingGeoCoder();
            updateLocationAddress(geoModel.getAddress());
        } else {
            getAddressFor(geoModel.getLatLng());
            // Restored because the LatLng overload clears geoModel; keeping it lets the lookup
            // result be stored back on the model.
            this.geoModel = geoModel;
        }
    }

    public void getAddressFor(LatLng location) {
        // A plain location starts a new request with no model to update.
        geoModel = null;
        requestedLocation = null;
        if (location == null) {
            // requestedLocation is already cleared, so a lookup still pending is ignored when it
            // returns.
            setAddressNotFoundLabel();
            return;
        }
        setLoadingLabel();
        startDelayTimerForGeoCoder(location);
    }

    public void showAddressNotFoundErrorState() {
        geoModel = null;
        address = null;
        setAddressNotFoundLabel();
    }

    @Override
    public void setMaxLines(final int maxlines) {
        super.setMaxLines(maxlines);
        // Redraws the cached address in the form that matches the new line count; with no address,
        // the text is left as it is.
        if (address != null) {
            if (maxlines == 1) {
                setText(address.getFormattedAddressSingleLine());
            } else {
                setText(address.getFormattedAddress());
            }
        }
    }

    private void cancelPendingGeoCoder() {
        if (geoCoderDelayTimer != null) {
            geoCoderDelayTimer.cancel();
            UiThreadExecutor.cancelAll(GEO_CODER_BACKGROUND_TASK);
        }
    }

    private void startDelayTimerForGeoCoder(final LatLng location) {
        // Replaces a lookup that has not yet started. One already running is not stopped, but its
        // result is ignored.
        requestedLocation = location;
        cancelPendingGeoCoder();
        final Timer timer = new Timer();
        geoCoderDelayTimer = timer;
        geoCoderDelayTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Cancelling inside the task ends the timer's thread after this single run.
                timer.cancel();
                retrieveLocationAddressFromLatLng(location);

            }
        }, GEO_CODER_DELAY_TIME_IN_MILLIS);
    }

    void retrieveLocationAddressFromLatLng(final LatLng currentPosition) {
        RegeocodeQuery query =
                new RegeocodeQuery(
                        new LatLonPoint(currentPosition.latitude, currentPosition.longitude),
                        200, "autonavi");
        GeocodeSearch geocoderSearch = new GeocodeSearch(getContext());
        geocoderSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override public void onRegeocodeSearched(RegeocodeResult regeocodeResult,
                    int errorCode) {
                // Reference comparison: only the exact LatLng object of the latest request may
                // update the text, even when an older one has equal coordinates.
                if (currentPosition != requestedLocation) {
                    return;
                }
                // Any error code other than 1000, or a result without a formatted address, shows
                // the not-found label.
                if (errorCode == 1000){
                    if (regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null
                            && regeocodeResult.getRegeocodeAddress().getFormatAddress()!= null){
                        DestinationAddress address = new DestinationAddress();
                        address.setZipCode(regeocodeResult.getRegeocodeAddress().getAdCode());
                        address.setCity(regeocodeResult.getRegeocodeAddress().getCity());
                        address.setStreet(regeocodeResult.getRegeocodeAddress().getFormatAddress());
                        GeoCoderTextView.this.address = address;
                        updateLocationAddress(GeoCoderTextView.this.address);
                    }else {
                        setAddressNotFoundLabel();
                    }
                }else {
                    setAddressNotFoundLabel();
                }
            }
            @Override public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

            }
        });
        geocoderSearch.getFromLocationAsyn(query);


    }


    void setAddressNotFoundLabel() {
        setTextColor(ContextCompat.getColor(getContext(), R.color.t2));
        setText(getContext().getString(R.string.TM_Label_NoAdress));
    }

    /**
     * The address last shown, from a lookup or from a model.
     */
    private DestinationAddress address;

    protected void updateLocationAddress(DestinationAddress address) {
        this.address = address;
        // Stores the address on the bound model as well, when there is one.
        if (geoModel != null) {
            geoModel.setAddress(address);
        }
        setTextColor(ContextCompat.getColor(getContext(), R.color.t1));
        // A max of one line uses the single-line format; any other setting uses the full format.
        if (getMaxLines() == 1) {
            setText(address.getFormattedAddressSingleLine());
        } else {
            setText(address.getFormattedAddress());
        }
    }

    public DestinationAddress getAddress() {
        return address;
    }

    private void setLoadingLabel(){
        setText(getContext().getString(R.string.Splitview_Text_Address_Loading));
        setTextColor(ContextCompat.getColor(getContext(), R.color.t2));
    }

}
