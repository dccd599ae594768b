/*
 * Groups map helpers: spherical distance, offset and longitude-span math, a zoom adjustment, and
 * text formatting of distances. It also converts between LatLng, Location and Address, and
 * geocodes an address name. Navigation launching works as in the sibling navigation utility,
 * except that it passes an optional start point instead of a destination name.
 */
package com.brivebex.vzt.library.util;

import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.net.Uri;
import android.util.Pair;

import com.amap.api.maps.model.LatLng;
import com.brivebex.vzt.library.R;
import com.brivebex.vzt.library.bean.DestinationAddress;
import com.brivebex.vzt.library.bean.TravelType;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * MapUtils class for map and navi related logic
 */

public class MapUtils {

    /**
     * Radius in metres, used by getPoint; the kilometre radius below is used by the distance and
     * offset math.
     */
    private static final double EARTH_R = 6371229;

    public static final int RADIUS_OF_EARTH_IN_KILOMETER = 6371;
    public static final int SEARCH_NEARBY_PLACES_RADIUS = 3000;


    /**
     * Haversine on a 6371 km sphere; a null point returns 0. Two points one degree of latitude
     * apart give c = 0.017453 and about 111.19 km.
     */
    public static double getDistanceBetweenTwoPointsInKilometer(LatLng startPoint, LatLng endPoint) {
        if (startPoint == null || endPoint == null)
        {
            return 0.0d;
        }
        double lat1 = startPoint.latitude;
        double lat2 = endPoint.latitude;
        double lon1 = startPoint.longitude;
        double lon2 = endPoint.longitude;

        double R = RADIUS_OF_EARTH_IN_KILOMETER; // km
        Double latDistance = Math.toRadians(lat2 - lat1);
        Double lonDistance = Math.toRadians(lon2 - lon1);
        Double a = Math.sin(latDistance / 2) * Math.sin(latDistance / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2))
                * Math.sin(lonDistance / 2) * Math.sin(lonDistance / 2);
        Double c = 2 * Math.asin(Math.sqrt(a));

        double result = R * c; // km
        return result;
    }

    public static double getDistanceBetweenTwoPointsInMeter(LatLng startPoint, LatLng endPoint) {
        return getDistanceBetweenTwoPointsInKilometer(startPoint, endPoint) * 1000d;
    }

    /**
     * The distance is in kilometres. A distance of exactly 0 yields a pair of empty strings, and
     * other values below 1 are shown in metres. Values of 100 or more are truncated to whole units, so 152.7
     * becomes "152", and values in between keep one decimal.
     */
    public static Pair<String, String> getDistanceAndUnit(Context context, double distance) {
        // A negative distance falls into the below-1 branch; 0.4567 truncates to "456".
        Pair<String, String> result;
        if (distance == 0) {
            result = new Pair<>("", "");
        } else if (distance < 1) {
            String distanceAsString = Integer.toString((int) (1000 * distance));
            result = new Pair<>(
                    distanceAsString,
                    context.getString(R.string.Overall_Units_120)
            );
        } else if (distance >= 100) {
            String distanceAsString = Integer.toString((int) distance);
            result = new Pair<>(
                    distanceAsString,
                    context.getString(R.string.Overall_Units_10)
            );
        } else {
            String distanceAsString = FormatUtils.decimalPoint(distance, 1);
            result = new Pair<>(
                    distanceAsString,
                    context.getString(R.string.Overall_Units_10)
            );
        }
        return result;
    }

    public static Location getLocationFromLatLng(LatLng pointLatLng) {
        if (pointLatLng == null) {
            return null;
        }
        Location location = new Location("");
        location.setLatitude(pointLatLng.latitude);
        location.setLongitude(pointLatLng.longitude);
        return location;
    }

    public static LatLng getLatLngFromLocation(Location location) {
        if (location == null) {
            return null;
        }
        return new LatLng(location.getLatitude(), location.getLongitude());
    }

    /**
     * Returns null when the name is null, no network is available, nothing is found, or the lookup
     * throws IOException. It asks for at most one match, and the Geocoder call blocks until it
     * finishes.
     */
    public static Address parseAddress(Context context, String addressName) {
        if (addressName == null) {
            return null;
        }
        if (AndroidUtils.isNetworkAvailable(context)) {
            Geocoder geocoder = new Geocoder(context);
            List<Address> addressList;
            try {
                addressList = geocoder.getFromLocationName(addressName, 1);
                if (addressList != null && !addressList.isEmpty()) {
                    return addressList.get(0);
                }
            } catch (IOException e) {
            }
        }
        return null;
    }

    public static LatLng getLatLngFromAddress(Address address) {
        if (address == null) {
            return null;
        }
        return new LatLng(address.getLatitude(), address.getLongitude());
    }

    /**
     * The distance is in kilometres and the heading in degrees clockwise from north. From (0,0),
     * 111.19 km at heading 90 gives sinLat = 0 and dLng = 0.017453, so the result is (0,1). The
     * longitude is not wrapped, so it can pass 180.
     */
    public static LatLng computeOffset(LatLng from, double distance, double heading) {
        distance /= RADIUS_OF_EARTH_IN_KILOMETER;
        heading = Math.toRadians(heading);
        double fromLat = Math.toRadians(from.latitude);
        double fromLng = Math.toRadians(from.longitude);
        double cosDistance = Math.cos(distance);
        double sinDistance = Math.sin(distance);
        double sinFromLat = Math.sin(fromLat);
        double cosFromLat = Math.cos(fromLat);
        double sinLat = cosDistance * sinFromLat + sinDistance * cosFromLat * Math.cos(heading);
        double dLng = Math.atan2(
                sinDistance * cosFromLat * Math.sin(heading),
                cosDistance - sinFromLat * sinLat
        );
        return new LatLng(Math.toDegrees(Math.asin(sinLat)), Math.toDegrees(fromLng + dLng));
    }

    public static DestinationAddress convertToDestinationAddress(Address address) {
        DestinationAddress result = new DestinationAddress();
        if (address.getMaxAddressLineIndex() > -1) {
            result.setStreet(address.getAddressLine(0));
        }
        result.setZipCode(address.getPostalCode());
        result.setCity(address.getLocality());
        result.setCountry(address.getCountryName());
        result.setRegion(address.getAdminArea());
        return result;
    }

    /**
     * Defaults to no start point and CAR mode.
     */
    public static void startNavigationApp(Context context, LatLng end) {
        startNavigationApp(context, null, end, TravelType.CAR);
    }

    public static void startNavigationApp(Context context, LatLng slat, LatLng end, TravelType mode) {
        if (end == null) {
            return;
        }
        if (isInstallByread("com.autonavi.minimap")) {
            if (mode == TravelType.CAR) {
                openGaoDeNavi(context, slat, end, 0);
            } else {
                openGaoDeNavi(context, slat, end, 2);
            }
        } else {
            String uriString = "http://uri.amap.com/navigation?";
            if (slat != null) {
                uriString = uriString + "from=" + slat.longitude + "," + slat.latitude;
            } else {
                uriString = uriString + "from=,";
            }
            uriString = uriString + ",&to=" + end.longitude + "," + end.latitude;
            if (mode == TravelType.PEDESTRIAN) {
                uriString = uriString + ",&mode=walk";
            } else {
                uriString = uriString + ",&mode=car";
            }
            Intent uriIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(uriString));
            context.startActivity(uriIntent);
        }
    }

    /**
     * 判断是否安装目标应用
     *
     * @param packageName 目标应用安装后的包名
     * @return 是否已安装目标应用
     */
    private static boolean isInstallByread(String packageName) {
        return new File("/data/data/" + packageName).exists();
    }

    /**
     * 调用高德地图导航
     */
    private static void openGaoDeNavi(Context context, LatLng slat, LatLng end, int mode) {
        StringBuffer stringBuffer = new StringBuffer("androidamap://route?sourceApplication=")
                .append("amap");
        // The start coordinates are sent only when given, so with none the app chooses the start
        // itself.
        if (slat != null) {
            stringBuffer.append("&slat=")
                    .append(slat.latitude)
                    .append("&slon=")
                    .append(slat.longitude);
        }
        stringBuffer.append("&dlat=").append(end.latitude)
                .append("&dlon=").append(end.longitude)
                .append("&dev=").append(0)
                .append("&t=").append(mode);
        Intent intent = new Intent("android.intent.action.VIEW", android.net.Uri.parse(stringBuffer.toString()));
        intent.addCategory("android.intent.category.DEFAULT");
        intent.setPackage("com.autonavi.minimap");
        context.startActivity(intent);
    }


    //oZoom 旧地图缩放级别
    //oScale 比例尺
    //oDistance 最新距离
    //targetPx 目标像素
    public static float getZoom(float oZoom, float oScale, float oDistance, int targetPx) {
        // zoomS equals oScale*targetPx/oDistance, and its log base 2 is the zoom change. With
        // oZoom 10, oScale 50, oDistance 100 and targetPx 4, zoomS = 2, the change is 1 and the
        // result is 11.
        double zoomS = oScale / (oDistance / targetPx);
        double zoomDelta = Math.log(zoomS) / Math.log(2);
        float zoomLevel = (float) (oZoom + zoomDelta);

        return zoomLevel;
    }

    /**
     * 在纬度 point 处，算出距离 distance（米）对应的经度差
     */
    public static double getPoint(double distance, double point) {
        // Converts metres to degrees of longitude on a circle of radius R·cos(latitude). At
        // latitude 60 and 1000 m this gives about 0.017986 degrees. As the latitude nears 90 the
        // cosine nears zero and the result grows without bound.
        return 180 * distance / (Math.PI * EARTH_R * Math.cos(Math.PI * point / 180));
    }

}
