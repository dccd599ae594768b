/*
 * Shows a readable address for a place in a text view. The address comes straight from a model
 * that already carries one, or from reverse-geocoding a coordinate with the AMap search service.
 * Coordinate requests are debounced by a one-shot Timer. requestedLocation holds the newest
 * coordinate, so a late result for an older one is dropped. Every address render goes through
 * updateLocationAddress, which also writes the address back into the current geoModel; the loading
 * and not-found states only change text and colour. GeoCoderTextView_ overrides these methods to
 * move the lookup onto a background task and the rendering onto the UI thread.
 */
package de.tellero.carnet.app.main.cnsplitview.content.ui.base;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;

import de.tellero.carnet.app.ModApp;
import de.tellero.carnet.app.R;
import de.tellero.carnet.app.main.cnsearch.model.GeoModel;
import de.tellero.carnet.app.main.cnsearch.model.googleplaces.GooglePlaceGeoModel;
import de.tellero.carnet.app.utils.L;
import de.tellero.carnet.app.vehicle.poi.model.DestinationAddress;

import java.util.Timer;
import java.util.TimerTask;

import org.androidannotations.api.UiThreadExecutor;

public class GeoCoderTextView extends TextView {

    private static final int GEO_CODER_DELAY_TIME_IN_MILLIS = 500; // Wait half a second before doing the request.
    /**
     * Task id shared with the background lookup queued by GeoCoderTextView_; cancelPendingGeoCoder
     * cancels UI-thread tasks under this id.
     */
    private static final String GEO_CODER_BACKGROUND_TASK = "GEO_CODER_BACKGROUND_TASK";
    /**
     * Model being shown; when set, rendered addresses and found building names are written back
     * into it.
     */
    private GeoModel geoModel;

    public void setGeoModel(GeoModel geoModel) {
        this.geoModel = geoModel;
    }
    /**
     * Last address rendered or found; setMaxLines reformats it and getAddress returns it.
     */
    private DestinationAddress address;
    /**
     * Coordinate of the newest lookup, compared by reference in the callback; null marks every
     * pending result as stale.
     */
    private LatLng requestedLocation;

    public GeoCoderTextView(Context context) {
        super(context);
    }

    public GeoCoderTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Uses the model's own address when it has one, otherwise geocodes its coordinate. A null
     * model shows the not-found label and keeps the previous model.
     */
    public void getAddressFor(GeoModel geoModel) {
        if(geoModel == null) {
            setAddressNotFoundLabel();
            L.w("getAddressFor geoModel == null");
        } else {
            this.geoModel = geoModel;
            if(geoModel.hasAddress()) {
                // Clearing requestedLocation and the timer keeps an older lookup from overwriting
                // this address.
                requestedLocation = null;
                cancelPendingGeoCoder();
                updateLocationAddress(geoModel.getAddress());
            } else {
                getAddressFor(geoModel.getLatLng());
                // getAddressFor(LatLng) clears the model, so it is stored again.
                this.geoModel = geoModel;
            }
        }
    }

    /**
     * Renders the address directly, keeping the current geoModel and leaving requestedLocation and
     * the timer untouched.
     */
    public void getAddressFor(DestinationAddress address) { updateLocationAddress(address); }

    /**
     * Starts a debounced reverse-geocode and shows the loading label meanwhile; a null coordinate
     * shows not-found at once.
     */
    public void getAddressFor(LatLng location) {
        // Forgetting the model keeps a lookup result from being written into a previous place.
        geoModel = null;
        requestedLocation = null;
        if(location == null) {
            setAddressNotFoundLabel();
        } else {
            setLoadingLabel();
            startDelayTimerForGeoCoder(location);
        }
    }



    /**
     * Debounce timer of the newest request; it is cancelled but never cleared, so it may hold a
     * finished Timer.
     */
    private Timer geoCoderDelayTimer;
    /**
     * Dropping model and address stops setMaxLines from re-rendering an old address.
     */
    public void showAddressNotFoundErrorState() {
        geoModel = null;
        address = null;
        setAddressNotFoundLabel();
    }

    /**
     * Re-renders the current address in the format that matches the new line count; with no
     * address the text is left as it is.
     */
    @Override
    public void setMaxLines(int maxlines) {
        super.setMaxLines(maxlines);
        if(address != null) {
            if (maxlines == 1) {
                setText(address.getFormattedAddressSingleLine());
            } else {
                setText(address.getFormattedAddress());
            }
        }
    }

    /**
     * Calling cancel again on a Timer has no further effect, so an already finished timer needs no
     * special case.
     */
    private void cancelPendingGeoCoder() {
        if (geoCoderDelayTimer != null) {
            geoCoderDelayTimer.cancel();
            UiThreadExecutor.cancelAll(GEO_CODER_BACKGROUND_TASK);
        }
    }

    private void startDelayTimerForGeoCoder(LatLng location) {
        // Cancelling the pending timer keeps only the newest location. Three calls 100 ms apart
        // give one lookup, 500 ms after the last call. A lookup already running is not stopped,
        // but its result is ignored.
        requestedLocation = location;
        cancelPendingGeoCoder();

        // A new Timer per request; the task cancels its own timer, so the timer thread ends after
        // this one run.
        final Timer timer = new Timer();
        geoCoderDelayTimer = timer;

        geoCoderDelayTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                // Runs on the timer thread; on a GeoCoderTextView_ the call reaches its override.
                retrieveLocationAddressFromLatLng(location);
            }
        }, GeoCoderTextView.GEO_CODER_DELAY_TIME_IN_MILLIS);
    }

    void retrieveLocationAddressFromLatLng(LatLng currentPosition) {
        RegeocodeQuery query = new RegeocodeQuery(new LatLonPoint(currentPosition.latitude, currentPosition.longitude), 200, GeocodeSearch.AMAP);// 第一个参数表示一个Latlng，第二参数表示范围多少米，第三个参数表示是火系坐标系还是GPS原生坐标系
        GeocodeSearch geocoderSearch = new GeocodeSearch(getContext());
        geocoderSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
                // A result for any coordinate object other than the newest request, or after
                // requestedLocation was cleared, is ignored.
                if (currentPosition != requestedLocation) {
                    return;
                }
                // Only code 1000 with a formatted address leads to a render; any other code or an
                // empty result shows not-found.
                if(rCode == 1000){
                    if(regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null && regeocodeResult.getRegeocodeAddress().getFormatAddress() != null) {
                        DestinationAddress result = DestinationAddress.getDestinationAddress(regeocodeResult.getRegeocodeAddress());
                        // Side effect: the found city is also stored app-wide on ModApp.
                        ModApp.getInstance().currentDeviceCity = result.getCity();
                        address = result;
                        // The building becomes the model's name only when that name is null or
                        // empty.
                        if (GeoCoderTextView.this.geoModel != null && (GeoCoderTextView.this.geoModel.getName() == null || "".equals(GeoCoderTextView.this.geoModel.getName()))) {
                            GeoCoderTextView.this.geoModel.setName(regeocodeResult.getRegeocodeAddress().getBuilding());
                        }
                        updateLocationAddress(address);
                    } else {
                        setAddressNotFoundLabel();
                    }
                } else {
                    setAddressNotFoundLabel();
                }
            }

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

            }
        });



        geocoderSearch.getFromLocationAsyn(query);
    }

    public DestinationAddress getAddress() {
        return address;
    }

    // Label Helpers
    void setAddressNotFoundLabel() {
        setTextColor(ContextCompat.getColor(getContext(), R.color.t2));
        setText(getContext().getString(R.string.TM_Label_NoAdress));
    }

    /**
     * Stores the address, copies it into the model and uses colour t1. Google place models show
     * their own formatted_address; otherwise getMaxLines picks the single- or multi-line format,
     * and a null address clears the text.
     */
    protected void updateLocationAddress(DestinationAddress renderedAddress) {
        address = renderedAddress;
        if(geoModel != null) {
            geoModel.setAddress(renderedAddress);
        }
        setTextColor(ContextCompat.getColor(getContext(), R.color.t1));
            if (geoModel instanceof GooglePlaceGeoModel) {
                setText(((GooglePlaceGeoModel) geoModel).getFormatted_address());
            } else {
                if (renderedAddress == null) {
                    setText(null);
                } else {
                    if (getMaxLines() == 1) {
                        setText(renderedAddress.getFormattedAddressSingleLine());
                    } else {
                        setText(renderedAddress.getFormattedAddress());
                    }
                }
            }
    }

    private void setLoadingLabel() {
        setText(getContext().getString(R.string.Splitview_Text_Address_Loading));
        setTextColor(ContextCompat.getColor(getContext(), R.color.t2));
    }


    // Make sure that only one line is shown and the rest will be cut off with "..."
    public void setGeoCoderTextViewsetMaxLines(){
        setEllipsize(TextUtils.TruncateAt.END);
        // Goes through the overridden setMaxLines, so a known address is re-rendered in
        // single-line form.
        setMaxLines(1);
    }
}
