/*
 * Starts navigation to a destination. If the AMap app's data directory exists, it sends that app a
 * route intent with the destination coordinates and name. Otherwise it opens the AMap web
 * navigation URI with a plain view intent.
 */
package com.brivebex.vzt.library.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.amap.api.maps.model.LatLng;
import com.brivebex.vzt.library.bean.TravelType;

import java.io.File;

/**
 * 调起高德地图导航
 */
public class MapNavigationUtils {


    /**
     * A null destination does nothing. With the app present, CAR sends t=0 and every other mode
     * sends t=2.
     */
    public static void startNavigationApp(Context context, LatLng slat, LatLng elat, String dname, TravelType mode) {
        if (elat == null) {
            return;
        }
        if (isInstallByread("com.autonavi.minimap")) {
            if (mode == TravelType.CAR) {
                openGaoDeNavi(context, elat, 0, dname);
            } else {
                openGaoDeNavi(context, elat, 2, dname);
            }
        } else {
            // Longitude comes before latitude; with no start point the result is
            // "...?from=,,&to=116.4,39.9,&mode=car". Only PEDESTRIAN gives walk; every other mode
            // gives car.
            String uriString = "http://uri.amap.com/navigation?";
            if (slat != null) {
                uriString = uriString + "from=" + slat.longitude + "," + slat.latitude;
            } else {
                uriString = uriString + "from=,";
            }
            uriString = uriString + ",&to=" + elat.longitude + "," + elat.latitude;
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
        // Only checks whether the directory path exists; no package manager query is made.
        return new File("/data/data/" + packageName).exists();
    }

    /**
     * 调用高德地图导航
     */
    private static void openGaoDeNavi(Context context, LatLng end, int mode, String dname) {
        // The name is URI-encoded so spaces and other special characters survive; a null name
        // becomes empty.
        StringBuffer stringBuffer = new StringBuffer("androidamap://route?sourceApplication=")
                .append("amap")
                .append("&dlat=").append(end.latitude)
                .append("&dlon=").append(end.longitude)
                .append("&dname=").append(dname == null ? "" : Uri.encode(dname))
                .append("&dev=").append(0)
                .append("&t=").append(mode);
        Intent intent = new Intent("android.intent.action.VIEW", android.net.Uri.parse(stringBuffer.toString()));
        intent.addCategory("android.intent.category.DEFAULT");
        // Restricting the intent to the app's package keeps other apps from handling the route
        // URI.
        intent.setPackage("com.autonavi.minimap");
        context.startActivity(intent);
    }

}
