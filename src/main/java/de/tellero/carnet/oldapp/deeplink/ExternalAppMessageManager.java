/*
 * Resolves a position shared from another app and reports it through EventBus events.
 * handleMessage first posts the loading state. It then either fetches a text that contains an http
 * URL and scans the downloaded page for the line holding the cached response, or geocodes the
 * whole text as a place name. The lookup finishes by calling showPoi with the coordinates or
 * showError. The URL path is asynchronous: the outcome is reported from an OkHttp callback thread
 * after handleMessage has returned. The context field must be set before a name lookup, since the
 * Geocoder is built from it.
 */
package de.tellero.carnet.oldapp.deeplink;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;

import com.google.android.m4b.maps.model.LatLng;

import de.tellero.carnet.oldapp.deeplink.events.DeeplinkEvents;
import de.tellero.carnet.oldapp.main.cnevents.Main;
import de.tellero.carnet.oldapp.utils.L;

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
     * Passed to the Geocoder in findLatLngByName; nothing in this class assigns it.
     */
    Context context;

    private String URL_IDENTIFIER = "http";
    /**
     * Marks the line in the downloaded page that carries the coordinates; only the first line
     * containing it is parsed.
     */
    private String CHACHE_RESPONSE_IDENTIFIER = "cacheResponse(";
    /**
     * If the matched line contains this text, it is parsed as a route, otherwise as a single
     * point.
     */
    private String ROUTE_IDENTIFIER = "manuevers";

    /**
     * For a point, the coordinate text starts right after the first comma of the line and runs to
     * the first closing bracket.
     */
    private String POI_URL_LATLNG_START = ",";
    private String ROUTE_URL_LATLNG_START = "[";
    private String URL_LATLNG_END = "]";

    void handleMessage(String message) {

        showLoadingState();

        if (message == null) {
            showError();
        } else if (message.contains(URL_IDENTIFIER)) {
            message = message.substring(message.indexOf(URL_IDENTIFIER), message.length());
            findLatLngByURL(message);
        } else {
            findLatLngByName(message);
        }
    }

    /**
     * Geocoder lookups block, so this runs on whatever thread called handleMessage. Up to five
     * matches are requested but only the first is used; a null or empty list and an IOException
     * both end in showError.
     */
    private void findLatLngByName(String name) {
        Geocoder geocoder = new Geocoder(context, Locale.getDefault());
        try {
            List<Address> addresses = geocoder.getFromLocationName(name, 5);
            if (addresses != null && addresses.size() > 0) {
                Address locationAddress = addresses.get(0);
                LatLng position = new LatLng(locationAddress.getLatitude(), locationAddress.getLongitude());
                showPoi(position);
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
     * Builds a fresh OkHttpClient for each call and enqueues the request, so this returns at once;
     * both callbacks run on an OkHttp worker thread and call the show methods from there.
     */
    private void findLatLngByURL(final String url) {

        final Request request = new Request.Builder()
                .url(url)
                .build();
        final OkHttpClient client = new OkHttpClient();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                L.w("Request failed. Url: " + url);
                showError();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String res = response.body().string();
                    // The return stops the loop after the first matching line whether parsing
                    // succeeded or failed, so the fallback error below is reached only when no
                    // line matched.
                    for (String s : res.split("\n")) {
                        if (s.contains(CHACHE_RESPONSE_IDENTIFIER)) {
                            try {
                                parseResponse(s);
                            } catch (IndexOutOfBoundsException e) {
                                L.e(e);
                                showError();
                            }
                            return;
                        }
                    }
                    L.w("Cache response not found. Url: " + url);
                    showError();
                } else {
                    // The body is not read on this branch, so it is closed explicitly to release
                    // the connection.
                    response.body().close();
                    L.w("Request failed with errorcode: " + response.code());
                    showError();
                }
            }
        });
    }

    private void parseResponse(String responseString) {

        String latLngString;

        // Routes carry the shared position in the second-to-last bracket pair, POIs after the first comma
        if (responseString.contains(ROUTE_IDENTIFIER)) {
            // Example for a route line "a[1,2][3,4]": lastIndex is 6, the second search starts at
            // 5 and finds the bracket at 1, and the substring from 2 up to the "]" at 5 is "1,2".
            int lastIndex = responseString.lastIndexOf(ROUTE_URL_LATLNG_START);
            int secondLastIndex = responseString.lastIndexOf(ROUTE_URL_LATLNG_START, lastIndex - ROUTE_URL_LATLNG_START.length());
            latLngString = responseString.substring(secondLastIndex + ROUTE_URL_LATLNG_START.length(), responseString.indexOf(URL_LATLNG_END, secondLastIndex));
        } else {
            // If the line has no comma, indexOf yields -1 and start becomes 0.
            int start = responseString.indexOf(POI_URL_LATLNG_START) + POI_URL_LATLNG_START.length();
            latLngString = responseString.substring(start, responseString.indexOf(URL_LATLNG_END));
        }

        // The text holds longitude first and latitude second, e.g. "13.4,52.5" gives longitude
        // 13.4 and latitude 52.5. Tokens beyond the second are ignored, and fewer than two throw
        // an index exception that the caller catches.
        String[] latLngInput = latLngString.split(",");
        parseLatLngFromStrings(latLngInput[1], latLngInput[0]);
    }

    /**
     * Malformed numbers are handled here rather than by the caller's catch, so they also end in
     * showError.
     */
    private void parseLatLngFromStrings(String lat, String lng) {
        try {
            double latDouble = Double.parseDouble(lat);
            double lngDouble = Double.parseDouble(lng);
            LatLng latlng = new LatLng(latDouble, lngDouble);
            showPoi(latlng);
        } catch (NumberFormatException e) {
            L.e("Convert " + lat + " or " + lng + " to double failed");
            showError();
        }
    }

    /**
     * Posts an interaction-mode reset to INITIAL and then the loading event, in that order; public
     * so a subclass can change the thread it runs on.
     */
    public void showLoadingState() {
        L.d("Loading shared position");
        EventBus.getDefault().post(new Main.ChangeInteractionModeEvent(Main.InteractionMode.INITIAL));
        EventBus.getDefault().post(new DeeplinkEvents.ShareUserDroppedLoadingEvent());
    }

    public void showError() {
        L.d("Show error for shared position");
        EventBus.getDefault().post(new DeeplinkEvents.ShareUserDroppedErrorEvent());
    }

    public void showPoi(LatLng position) {
        L.d("Show shared position: " + position);
        EventBus.getDefault().post(new DeeplinkEvents.ShareUserDroppedResultEvent(position));
    }
}
