package com.brivebex.vzt.library.util;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.brivebex.vzt.library.bean.DestinationAddress;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * Map helpers: distances on the earth's surface, distances and durations as short text, and
 * conversions between the map's, the search's and the platform's coordinate and address types.
 */
public class AMapUtil {
    private static final double EARTH_RADIUS_M = 6378137.0;

    private AMapUtil() {
    }

    /** Great-circle distance in metres between two points given in degrees. */
    public static double GetDistance(double lat1, double lng1, double lat2, double lng2) {
        double radLat1 = Math.toRadians(lat1);
        double radLat2 = Math.toRadians(lat2);
        double a = radLat1 - radLat2;
        double b = Math.toRadians(lng1) - Math.toRadians(lng2);
        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
                + Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(b / 2), 2)));
        return s * EARTH_RADIUS_M;
    }

    /** "850m" below a kilometre, else kilometres with one decimal, e.g. "12.3km". */
    public static String getFriendlyLength(int lenMeter) {
        if (lenMeter < 1000) {
            return lenMeter + "m";
        }
        return String.format(Locale.US, "%.1fkm", lenMeter / 1000.0);
    }

    /** "45min" below an hour, else hours and minutes, e.g. "1h5min". */
    public static String getFriendlyTime(int second) {
        int minutes = (second + 59) / 60;
        if (minutes < 60) {
            return minutes + "min";
        }
        return (minutes / 60) + "h" + (minutes % 60) + "min";
    }

    public static LatLng convertToLatLng(LatLonPoint point) {
        return new LatLng(point.getLatitude(), point.getLongitude());
    }

    /** The first place the platform geocoder finds for the written address, or null. */
    public static Address parseAddress(Context context, String address) {
        if (context == null || address == null || address.trim().isEmpty() || !Geocoder.isPresent()) {
            return null;
        }
        try {
            List<Address> found = new Geocoder(context).getFromLocationName(address, 1);
            return found == null || found.isEmpty() ? null : found.get(0);
        } catch (IOException | IllegalArgumentException e) {
            return null;
        }
    }

    public static DestinationAddress convertToDestinationAddress(Address address) {
        DestinationAddress destination = new DestinationAddress();
        destination.setCountry(address.getCountryName());
        destination.setProvince(address.getAdminArea());
        destination.setCity(address.getLocality());
        destination.setRegion(address.getSubLocality());
        destination.setStreet(address.getThoroughfare());
        destination.setStreetNumber(address.getSubThoroughfare());
        destination.setZipCode(address.getPostalCode());
        return destination;
    }

    public static LatLng getLatLngFromAddress(Address address) {
        return address.hasLatitude() && address.hasLongitude()
                ? new LatLng(address.getLatitude(), address.getLongitude()) : null;
    }
}
