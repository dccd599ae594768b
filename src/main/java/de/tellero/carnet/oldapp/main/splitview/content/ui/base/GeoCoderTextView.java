/*
 * Shows a readable address for a location, taken from a GeoModel that already has one or else from
 * the platform Geocoder. A lookup by coordinates first shows a loading label and waits 500 ms on a
 * Timer, so a newer request cancels an older one before it runs. The last shown address is kept so
 * that setMaxLines can switch between single-line and multi-line formatting, and a found address
 * is also written into the current GeoModel.
 */
package de.tellero.carnet.oldapp.main.splitview.content.ui.base;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.m4b.maps.model.LatLng;
import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.main.search.model.GeoModel;
import de.tellero.carnet.oldapp.utils.L;
import de.tellero.carnet.oldapp.utils.MapUtils;
import de.tellero.carnet.oldapp.vehicle.poi.model.DestinationAddress;

import java.io.IOException;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;

public class GeoCoderTextView extends TextView {

    /**
     * This is the id under which queued lookups can be cancelled.
     */
    private static final String GEO_CODER_BACKGROUND_TASK = "GEO_CODER_BACKGROUND_TASK";

    private static final int GEO_CODER_DELAY_TIME_IN_MILLIS = 500;


    private DestinationAddress address;
    private GeoModel geoModel;

    private Timer geoCoderDelayTimer;

    public GeoCoderTextView(Context context) {
        super(context);
    }

    public GeoCoderTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void getAddressFor(GeoModel geoModel) {
        // Null input shows the not-found text but keeps the previous geoModel and address.
        if (geoModel == null) {
            setAddressNotFoundLabel();
            L.w("getAddressFor geoModel == null");
            return;
        }
        this.geoModel = geoModel;
        // A stored address wins, and any pending lookup is cancelled first so it cannot overwrite
        // this address later.
        if (geoModel.hasAddress()) {
            cancelPendingGeoCoder();
            updateLocationAddress(geoModel.getAddress());
        } else {
            getAddressFor(geoModel.getLatLng());
        }
    }

    public void getAddressFor(LatLng location) {
        if (location == null) {
            setAddressNotFoundLabel();
            return;
        }
        setLoadingLabel();
        startDelayTimerForGeoCoder(location);

    }

    public void showAddressNotFoundErrorState() {
        // Clearing both fields stops setMaxLines from redrawing the old address and stops a later
        // result from being written into the old model.
        geoModel = null;
        address = null;
        setAddressNotFoundLabel();
    }

    @Override
    public void setMaxLines(int maxlines) {
        super.setMaxLines(maxlines);
        // Only the address field is reformatted; it holds the address last shown.
        if (address != null) {
            if (maxlines == 1) {
                setText(address.getFormattedAddressSingleLine());
            } else {
                setText(address.getFormattedAddress());
            }
        }
    }

    private void cancelPendingGeoCoder() {
        // Nothing is cancelled before the first lookup; after that the last Timer and any queued
        // tasks under the lookup id are cancelled, even if they already finished.
        if (geoCoderDelayTimer != null) {
            geoCoderDelayTimer.cancel();
            UiThreadExecutor.cancelAll(GEO_CODER_BACKGROUND_TASK);
            BackgroundExecutor.cancelAll(GEO_CODER_BACKGROUND_TASK, true);
        }
    }

    // Debounces geocoder lookups: a new request cancels the pending one
    private void startDelayTimerForGeoCoder(final LatLng location) {
        cancelPendingGeoCoder();
        // Each request gets a new Timer. The task cancels its own captured timer after firing so
        // that Timer's thread ends, even if geoCoderDelayTimer already points to a newer one.
        final Timer timer = new Timer();
        geoCoderDelayTimer = timer;
        geoCoderDelayTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                retrieveLocationAddressFromLatLng(location);
            }
        }, GEO_CODER_DELAY_TIME_IN_MILLIS);
    }

    void retrieveLocationAddressFromLatLng(LatLng currentPosition) {
        Geocoder coder = new Geocoder(getContext(), Locale.getDefault());
        List<Address> addresses;
        try {
            // At most one result is requested and only exactly one is accepted; a null or empty
            // result and an IOException all lead to the not-found text.
            addresses = coder.getFromLocation(currentPosition.latitude,
                    currentPosition.longitude, 1);
            if (addresses != null && addresses.size() == 1) {
                // The field is set here as well as in updateLocationAddress, so setMaxLines sees
                // the new address at once.
                address = MapUtils.convertToDestinationAddress(addresses.get(0));
                updateLocationAddress(address);
            } else {
                setAddressNotFoundLabel();
            }
        } catch (IOException e) {
            setAddressNotFoundLabel();
            L.e(e);
        }

    }

    void setAddressNotFoundLabel() {
        setTextColor(ContextCompat.getColor(getContext(), R.color.t2));
        setText(getContext().getString(R.string.TM_Label_NoAdress));
    }

    protected void updateLocationAddress(DestinationAddress address) {
        this.address = address;
        if (geoModel != null) {
            geoModel.setAddress(address);
        }

        setTextColor(ContextCompat.getColor(getContext(), R.color.t1));
        // Formatting follows the current max lines: exactly 1 uses the single-line form, and any
        // other value uses the full form.
        if (getMaxLines() == 1) {
            setText(address.getFormattedAddressSingleLine());
        } else {
            setText(address.getFormattedAddress());
        }
    }

    private void setLoadingLabel() {
        setText(getContext().getString(R.string.Splitview_Text_Address_Loading));
        setTextColor(ContextCompat.getColor(getContext(), R.color.t2));
    }

}
