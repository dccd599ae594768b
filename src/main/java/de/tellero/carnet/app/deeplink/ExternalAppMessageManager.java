/*
 * Turns a message shared from another app into a map position and reports progress as EventBus
 * events. handleMessage posts the loading events first, then either fetches the URL found in the
 * text or geocodes the whole text as a place name. For URLs, OkHttp runs the request
 * asynchronously, and the callback scans the body for the first line containing the cache-response
 * marker. parseResponse cuts two comma-separated numbers out of that line, and
 * parseLatLngFromStrings turns them into a LatLng. Every handled outcome ends in showPoi or
 * showError, and context must be set before any name lookup.
 */
package de.tellero.carnet.app.deeplink;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;

import com.google.android.m4b.maps.model.LatLng;

import de.tellero.carnet.app.deeplink.events.DeeplinkEvents;
import de.tellero.carnet.app.main.cnevents.Main;
import de.tellero.carnet.app.utils.L;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class ExternalAppMessageManager {

    /**
     * The request uses the message from the first occurrence of this marker, so any text before
     * the URL is dropped; a message with no such marker is treated as a place name.
     */
    private String URL_IDENTIFIER = "http";
    /**
     * Only the first response line containing this marker is parsed; later matching lines are
     * ignored.
     */
    private String CHACHE_RESPONSE_IDENTIFIER = "cacheResponse(";
    /**
     * A parsed line containing this marker is read as a route, whose coordinates sit in the
     * second-to-last bracket pair instead of after the first comma.
     */
    private String ROUTE_IDENTIFIER = "manuevers";

    private String POI_URL_LATLNG_START = ",";
    private String ROUTE_URL_LATLNG_START = "[";
    private String URL_LATLNG_END = "]";

    /**
     * Needed by the Geocoder in findLatLngByName; ExternalAppMessageManager_ assigns it in init_.
     */
    Context context;

    /**
     * Loading events are posted before the null check, so a null message still shows loading and
     * then the error.
     */
    void handleMessage(String message) {
        showLoadingState();

        if (message == null) {
            showError();
        } else if (message.contains(URL_IDENTIFIER)) {
            // if message contains http... it's a URL
            findLatLngByURL(message.substring(message.indexOf(URL_IDENTIFIER)));
        } else {
            // if not, try to find location by name
            findLatLngByName(message);
        }
    }

    /**
     * Uses Android geocoder to find coords by name. Only the first result is used.
     *
     * @param name The name of the location
     */
    private void findLatLngByName(String name) {
        Geocoder geocoder = new Geocoder(context, Locale.getDefault());
        List<Address> addresses = null;
        try {
            // Asks for up to five matches but only the first is shown; an empty or null list and
            // an IOException both end in showError.
            addresses = geocoder.getFromLocationName(name, 5);
            if (addresses != null && addresses.size() > 0) {
                Address address = addresses.get(0);
                showPoi(new LatLng(address.getLatitude(), address.getLongitude()));
            } else {
                L.w("address not found for name " + name);
                showError();
            }
        } catch (IOException e) {
            L.e(e);
            showError();
        }
    }

    /**
     * Sends Request to url and parses the result
     *
     * @param url URL, must start with http or https without any text before
     */
    private void findLatLngByURL(final String url) {
        // The text after the marker must parse as a URL, or the builder throws before any request
        // is sent.
        Request request = new Request.Builder()
                .url(url)
                .build();

        OkHttpClient client = new OkHttpClient();
        // The callback runs on an OkHttp worker thread, not the caller's, so the show methods are
        // reached from that thread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                L.w("Request failed. Url: " + url);
                showError();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    // The whole body is read into memory and split on newlines so each line can be
                    // tested for the marker.
                    String responseBody = response.body().string();
                    for (String node : responseBody.split("\n")) {
                        if (node.contains(CHACHE_RESPONSE_IDENTIFIER)) {
                            try {
                                parseResponse(node);
                            } catch (IndexOutOfBoundsException e) {
                                L.e(e);
                                showError();
                            }
                            // Returns after the first matching line whether or not parsing
                            // succeeded, so a failed parse never falls through to the not-found
                            // error.
                            return;
                        }
                    }
                    L.w("Cache response not found. Url: " + url);
                    showError();

                } else {
                    // Failed responses are not read, so the body is closed here to release the
                    // connection.
                    response.body().close();
                    L.w("Request failed with errorcode: " + response.code());
                    showError();
                }
            }
        });
    }

    /**
     * Parse the whole Parse response node
     *
     * @param responseNode cached response node. Contains POI or Route URL.
     */
    private void parseResponse(String responseNode) {
        String[] latlngString;
        if (responseNode.contains(ROUTE_IDENTIFIER)) {
            // Route example: for "[[10.5,52.3],[11.0,53.1]]" the last '[' is at 13 and the search
            // from 12 backwards finds the '[' at 1.
            int directionsStartIndex = responseNode.lastIndexOf(ROUTE_URL_LATLNG_START);
            int directionsLatLngStartIndex = responseNode.lastIndexOf(ROUTE_URL_LATLNG_START, directionsStartIndex - ROUTE_URL_LATLNG_START.length());

            // Continuing the example, the text between index 2 and the next ']' (at 11) is
            // "10.5,52.3", which splits into two parts.
            latlngString = responseNode.substring(directionsLatLngStartIndex + ROUTE_URL_LATLNG_START.length(), responseNode.indexOf(URL_LATLNG_END, directionsLatLngStartIndex)).split(",");
        } else {
            // POI example: for "x,10.5,52.3]" the text after the first comma up to the first ']'
            // is "10.5,52.3"; extra commas would yield extra parts that are ignored.
            latlngString = responseNode.substring(responseNode.indexOf(POI_URL_LATLNG_START) + POI_URL_LATLNG_START.length(), responseNode.indexOf(URL_LATLNG_END)).split(",");
        }

        // The first number is the longitude and the second the latitude, so "10.5,52.3" becomes
        // lat 52.3, lng 10.5.
        parseLatLngFromStrings(latlngString[1], latlngString[0]);
    }

    /**
     * Converts the lat lng strings into doubles and shows the location on the map.
     *
     * @param lat lat String
     * @param lng lng String
     */
    private void parseLatLngFromStrings(String lat, String lng) {
        try {
            LatLng latLng = new LatLng(
                    Double.parseDouble(lat),
                    Double.parseDouble(lng));
            showPoi(latLng);
        } catch (NumberFormatException e) {
            // Either string failing to parse turns the whole result into an error; no partial
            // position is posted.
            L.e("Convert " + lat + " or " + lng + " to double failed");
            showError();
        }
    }

    public void showLoadingState() {
        L.d("Loading shared position");
        // Send events to switch to the initial interaction mode and to show the loading view
        EventBus.getDefault().post(new Main.ChangeInteractionModeEvent(Main.InteractionMode.INITIAL));
        EventBus.getDefault().post(new DeeplinkEvents.ShareUserDroppedLoadingEvent());
    }

    public void showError() {
        L.d("Show error for shared position");
        EventBus.getDefault().post(new DeeplinkEvents.ShareUserDroppedErrorEvent());
    }

    public void showPoi(LatLng latLng) {
        L.d("Show shared position: " + latLng);
        EventBus.getDefault().post(new DeeplinkEvents.ShareUserDroppedResultEvent(latLng));
    }
}
