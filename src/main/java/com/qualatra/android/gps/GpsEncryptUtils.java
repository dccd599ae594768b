/*
 * Converts WGS84 degrees into integers counted in 1/1024 arc-second, passes them through the
 * native encryptGps routine, and converts the pair it returns back into degrees inside a new
 * WGS84Info.
 */
package com.qualatra.android.gps;

public class GpsEncryptUtils {
	private static int flag = 1;

    private GpsEncryptUtils(){

    }


    /**
     * 把经纬度(度)转换为以1/1024秒为单位的整数
     * @param lonlat 经纬度(度)
     * @return 以1/1024秒为单位的整数值
     */
    public static int toMillisecond(double lonlat) {
        // 3600*1024 = 3686400 units per degree, so 1.5 degrees gives 5529600. The cast truncates
        // toward zero, and values past about 582.5 degrees saturate at Integer.MAX_VALUE.
        return (int) (3600*lonlat*1024);
    }

    /**
     * 把以1/1024秒为单位的整数转换回经纬度(度)
     * @param millisecond 以1/1024秒为单位的整数值
     * @return 经纬度(度)
     */
    public static double toLonlat(int millisecond) {
        return millisecond*1.0 / 3686400;
    }

    /**
     * 加密GPS坐标
     * @param wgs84 wgs84坐标系
     * @return  加密后的gps 坐标
     */
    public static WGS84Info encrypt(WGS84Info wgs84){
        WGS84Info point =null;
        if(wgs84!=null){
            int lon = toMillisecond(wgs84.getLongitude());
            int lat = toMillisecond(wgs84.getLatitude());
            flag =1;
            // Only elements 0 and 1 of the result are read, as longitude then latitude. A null
            // input skips this and returns null.
            int[] array = encryptGps(1,lon,lat,0,0,0);
            point = new WGS84Info();
            point.setLongitude(toLonlat(array[0]));
            point.setLatitude(toLonlat(array[1]));
        }

        return point;
    }


    public static native int[] encryptGps(int transId,int lon,int lat,
    		int lonOffset,int latOffset,int networkType);//加密GPS数据
}
