/*
 * Converts between coordinate types and geocoded addresses, computes great-circle distances and
 * offsets, formats a distance for display and hands a destination to a navigation app. Distance
 * math works in kilometres on a sphere of RADIUS_OF_EARTH_IN_KILOMETER, and the metre variant
 * scales the kilometre result. Null inputs to the converters are logged and yield null, or 0 for
 * distances. startNavigationApp picks between an explicit intent to one installed package, built
 * by openGaoDeNavi, and a web URI viewed by any app that handles it.
 */
package de.tellero.carnet.oldapp.utils;

import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.net.Uri;
import android.util.Pair;

import com.google.android.m4b.maps.model.LatLng;

import de.tellero.carnet.app.R;
import de.tellero.carnet.oldapp.main.splitview.map.model.TravelType;
import de.tellero.carnet.oldapp.vehicle.poi.model.DestinationAddress;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class MapUtils {
    /**
     * Mean sphere radius shared by the haversine distance and computeOffset, which is why both
     * work in kilometres.
     */
    public static final int RADIUS_OF_EARTH_IN_KILOMETER = 6371;
    public static final int SEARCH_NEARBY_PLACES_RADIUS = 3000;

    /**
     * Haversine formula. Example: (0,0) to (0,1) gives dLon ≈ 0.017453 rad, a ≈ 7.615e-5, c ≈
     * 0.017453, so ≈ 111.19 km. A null point logs an error and gives 0.
     */
    public static double getDistanceBetweenTwoPointsInKilometer(LatLng startPosition, LatLng endPosition) {
        if (startPosition != null && endPosition != null) {
            double lat1 = startPosition.latitude;
            double lat2 = endPosition.latitude;
            double long1 = startPosition.longitude;
            double long2 = endPosition.longitude;
            double dLat = Math.toRadians(lat2 - lat1);
            double dLon = Math.toRadians(long2 - long1);
            double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                    + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2))
                    * Math.sin(dLon / 2) * Math.sin(dLon / 2);
            double c = 2 * Math.asin(Math.sqrt(a));
            return RADIUS_OF_EARTH_IN_KILOMETER * c;
        } else {
            L.e("get Distance to null location");
            return 0.0;
        }
    }

    public static double getDistanceBetweenTwoPointsInMeter(LatLng startPosition, LatLng endPosition) {
        // Scales the kilometre result, so a null point also gives 0 here.
        return 1000 * getDistanceBetweenTwoPointsInKilometer(startPosition, endPosition);
    }

    /**
     * Exactly 0 gives ("", ""). Example: 0.4 gives "400" metres, 123.9 gives "123", and 12.34
     * is formatted with one decimal by FormatUtils.
     */
    public static Pair<String, String> getDistanceAndUnit(Context context, double distance) {
        Pair<String, String> distanceAndUnit;
        if (distance == 0) {
            distanceAndUnit = new Pair<>("", "");
        } else if (distance < 1.0) {
            // The cast truncates rather than rounds, e.g. 0.4567 gives "456"; a negative distance
            // also lands in this branch.
            String realText = Integer.toString((int) (distance * 1000));
            distanceAndUnit = new Pair<>(realText, context.getString(R.string.Overall_Units_120));
        } else if (distance >= 100.0) {
            // Truncated as well, so 150.9 gives "150"; 99.96 stays below 100 and goes to the
            // one-decimal branch.
            String realText = Integer.toString((int) distance);
            distanceAndUnit = new Pair<>(realText, context.getString(R.string.Overall_Units_10));
        } else {
            String realText = FormatUtils.decimalPoint(distance, 1);
            distanceAndUnit = new Pair<>(realText, context.getString(R.string.Overall_Units_10));
        }

        return distanceAndUnit;
    }

    public static Location getLocationFromLatLng(LatLng location) {
        if (location == null) {
            L.e("Try to parse LatLng which is null");
            return null;
        } else {
            Location newLocation = new Location("");
            newLocation.setLatitude(location.latitude);
            newLocation.setLongitude(location.longitude);
            return newLocation;
        }
    }

    public static LatLng getLatLngFromLocation(Location location) {
        if (location == null) {
            L.w("Try to parse location which is null");
            return null;
        } else {
            return new LatLng(location.getLatitude(), location.getLongitude());
        }
    }

    /**
     * Returns the first forward-geocoding match, or null for a null name, no network, an
     * IOException or no match.
     */
    public static Address parseAddress(Context mContext, String address) {
        if (address == null) {
            L.w("Try to parse addressName which is null");
            return null;
        }
        if(AndroidUtils.isNetworkAvailable(mContext)) {
            Geocoder coder = new Geocoder(mContext);
            List<Address> addressList;
            try {
                addressList = coder.getFromLocationName(address, 1);
                if (addressList != null && !addressList.isEmpty()) {
                    return addressList.get(0);
                }
            } catch (IOException e) {
                L.e(e);
            }
        }
        return null;
    }

    public static LatLng getLatLngFromAddress(Address address) {
        if (address == null) {
            L.e("Try to parse address which is null");
            return null;
        } else {
            return new LatLng(address.getLatitude(), address.getLongitude());
        }
    }

    /**
     * Destination on a sphere from a start point, a distance in kilometres and a heading in
     * degrees clockwise from north. Example: from (0,0), 111.19 km at heading 0 gives an angular
     * distance of about 1°, endLatSin = sin 1° and ytheta = 0, so (1, 0).
     */
    public static LatLng computeOffset(LatLng from, double distance, double heading) {
        double angularDistance = distance / RADIUS_OF_EARTH_IN_KILOMETER;
        double headingAngle = Math.toRadians(heading);

        double defLat = Math.toRadians(from.latitude);
        double defLng = Math.toRadians(from.longitude);


        // Despite the names, endLat holds cos of the angular distance and startLat its sine, until
        // endLat is reused for the result latitude.
        double endLat = Math.cos(angularDistance);
        double startLat = Math.sin(angularDistance);
        double startLatSim = Math.sin(defLat);
        double startLatCos = Math.cos(defLat);

        // Sine of the destination latitude: sin(lat1)·cos(d) + cos(lat1)·sin(d)·cos(heading).
        double endLatSin = endLat * startLatSim + startLat * startLatCos * Math.cos(headingAngle);

        double endCalc = endLat - (startLatSim * endLatSin);
        double leftSid = Math.sin(headingAngle) * (startLat * startLatCos);
        // Longitude change from atan2(sin(heading)·sin(d)·cos(lat1), cos(d) −
        // sin(lat1)·sin(lat2)).
        double ytheta = Math.atan2(leftSid, endCalc);
        double endLng = defLng + ytheta;

        endLat = Math.toDegrees(Math.asin(endLatSin));
        endLng = Math.toDegrees(endLng);

        return new LatLng(endLat, endLng);
    }

    /**
     * The address must be non-null; getMaxAddressLineIndex is -1 when there are no lines, so the
     * street stays unset.
     */
    public static DestinationAddress convertToDestinationAddress(Address address) {
        DestinationAddress destinationAddress = new DestinationAddress();
        if (address.getMaxAddressLineIndex() > -1) {
            destinationAddress.setStreet(address.getAddressLine(0));
        }
        destinationAddress.setZipCode(address.getPostalCode());
        destinationAddress.setCity(address.getLocality());
        destinationAddress.setCountry(address.getCountryName());
        destinationAddress.setRegion(address.getAdminArea());
        return destinationAddress;
    }

    public static void startNavigationApp(Context context, LatLng destination) {
        // No origin and car mode.
        startNavigationApp(context, null, destination, TravelType.CAR);
    }

    public static void startNavigationApp(Context context, LatLng origin, LatLng destination, TravelType travelType) {
        if(destination == null)  {
            L.e("Try to start navigation app with null value");
        } else {
            // Car travel maps to mode 0 and every other type to 2 in the explicit intent.
            if(isInstallByread("com.autonavi.minimap")) {
                if (travelType == TravelType.CAR) {
                    openGaoDeNavi(context, origin, destination, 0);
                }else{
                    openGaoDeNavi(context, origin, destination, 2);
                }
            }else{
                // Fallback: a web navigation URI with longitude before latitude; a missing origin
                // leaves an empty "from=," pair. Only PEDESTRIAN selects walking.
                String navigationURI = "http://uri.amap.com/navigation?";
                if (origin != null) {
                    navigationURI += "from=" + origin.longitude + "," + origin.latitude;
                } else {
                    navigationURI += "from=" + "," ;
                }
                navigationURI += ",&to=" + destination.longitude + "," + destination.latitude;

                if (travelType == TravelType.PEDESTRIAN) {
                    navigationURI += ",&mode=walk";
                } else {
                    navigationURI += ",&mode=car";
                }

                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(navigationURI));
     
                // startActivity throws ActivityNotFoundException when no installed app handles the
                // URI.
                context.startActivity(intent);
            }

        }
    }

    /**
     * Reports the package as installed when its data directory exists on the file system.
     */
    private static boolean isInstallByread(String packageName) {
        return new File("/data/data/" + packageName).exists();
    }

    private static void openGaoDeNavi(Context context, LatLng origin, LatLng destination, int MODE) {

        // Builds the route URI from the destination and MODE only; the origin argument is not
        // used.
        final StringBuffer stringBuffer = new StringBuffer("androidamap://route?sourceApplication=").append("amap");


        stringBuffer .append("&dlat=").append(destination.latitude)
                .append("&dlon=").append(destination.longitude)
                .append("&dev=").append(0)
                .append("&t=").append(MODE);

        final Intent intent = new Intent("android.intent.action.VIEW", android.net.Uri.parse(stringBuffer.toString()));
        intent.addCategory("android.intent.category.DEFAULT");
        // Restricting the intent to this package keeps any other app from handling the URI.
        intent.setPackage("com.autonavi.minimap");
        context.startActivity(intent);
    }

}
