/*
 * Configures a location client and starts it: the listener gets fixes every 1000 ms in
 * high-accuracy mode, with address text in English or Chinese to follow the app language. The
 * option is applied before startLocation, so updates begin with these settings.
 */
package com.brivebex.vzt.library.mapManages;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.brivebex.vzt.library.base.MyApplication;

public class LocationInfo {
    public static void initLocationInfo(AMapLocationClient mLocationClient,AMapLocationListener mLocationListener ) {
        //设置定位监听
        mLocationClient.setLocationListener(mLocationListener);
        //初化 定位参数
        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
        //根据应用语言设置返回地址语言
        boolean isENLanguage = MyApplication.getInstance().isENLanguage();
        // Any language other than English gets Chinese addresses.
        if (isENLanguage) {
            mLocationOption.setGeoLanguage(AMapLocationClientOption.GeoLanguage.EN);
        } else {
            mLocationOption.setGeoLanguage(AMapLocationClientOption.GeoLanguage.ZH);
        }

        //设置定位模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置 定位间隔时间
        mLocationOption.setInterval(1000);
        //给客户端设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        //开始定位
        mLocationClient.startLocation();
    }
}
