/*
 * Gathers device location from two sources: a Baidu LocationClient and the app's GPSManager. It
 * also implements Android's LocationListener callback. The class is a lazily created singleton,
 * and that same instance is registered as the listener with both sources. init must run before
 * start, because start depends on the client init creates. Every reading is turned into an
 * NILocationInfo and sent through onReceiveLocation(NILocationInfo). That method drops
 * out-of-range coordinates, converts GPS-typed readings with GpsEncryptUtils, and hands the result
 * to the one registered NILocationListener.
 */
package com.qualatra.vw.common;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.qualatra.android.gps.GpsEncryptUtils;
import com.qualatra.android.gps.WGS84Info;
import com.qualatra.common.log.LoggingInfo;
import com.qualatra.common.log.LoggingManager;
import com.qualatra.common.net.GPSListener;
import com.qualatra.common.net.GPSManager;

public class NILocationManager implements LocationListener, BDLocationListener,GPSListener {
    /**
     * Both literals parse to Double.MIN_VALUE, which is the value isLocationInfoLegal rejects on
     * either axis.
     */
    public static final double BD_DEFAULT_LOCATION_LAT = 5e-324;
    public static final double BD_DEFAULT_LOCATION_LON = 5e-324;
    public static final String COORTYPE_BD_0911 = "bd09ll";
    //国测局经度/纬度
    public static final String COORTYPE_BD_GCJ02 = "gcj02";
    //百度墨卡托
    public static final String COORTYPE_BD_09 = "bd09";
    public static final String SERVICE_NAME = "com.baidu.location.service_v2.9";
    private Context context;
	private static NILocationManager niLocationManager;

    /**
     * Stays null until init gets a non-null context, and every use checks for null, so Baidu calls
     * do nothing before init.
     */
    private LocationClient locationClient;
    /**
     * While this is null, every reading is dropped by onReceiveLocation(NILocationInfo).
     */
    private NILocationListener niLocationListener;

    /**
     * These five settings are read only when startBdLocation builds its option, so a setter call
     * takes effect only on the next start.
     */
    private boolean openGps = false; //disable gps, 
	private String addrType = "all";
	private String coorType = COORTYPE_BD_GCJ02;
	private String serviceName = SERVICE_NAME;
	//扫描周期
	private int scanSpan = 1010;
	
	private NILocationManager(){
	}
	/**
	 * Created on the first call and returned unchanged afterwards; this instance is what
	 * startBdLocation registers with the Baidu client.
	 */
	public static NILocationManager getInstance(){
		if(niLocationManager == null){ 
			niLocationManager = new NILocationManager(); 
		} 
		return niLocationManager; 
	}
	
	/**
	 * The context is passed to the client and to GPSManager but is not stored in the context
	 * field.
	 */
	public void init(Context context){
		if(context == null)
			return;

		this.locationClient = new LocationClient(context); 
		
		GPSManager.init(context);
	}
	
	public void removeLocationClient(){
		if(locationClient != null && niLocationManager != null){ 
			locationClient.unRegisterLocationListener(niLocationManager); 
		} 
	}
	
	/**
	 * Does nothing unless GPSManager reports GPS enabled. It calls start only if the client is not
	 * already running, and the final requestLocation sends a request only once the client reports
	 * started.
	 */
	public void startBdLocation(){
		
		if(GPSManager.isGpsEnable()){
			//定位到百度
			if(locationClient != null){
				locationClient.registerLocationListener(niLocationManager);
	        }
			LocationClientOption client_option = new LocationClientOption();
			client_option.setOpenGps(openGps); //disable gps, 
			client_option.setAddrType(addrType);
			client_option.setCoorType(coorType);
			client_option.setServiceName(serviceName);
			client_option.setScanSpan(scanSpan);
			
			if(locationClient != null){
				locationClient.setLocOption(client_option);
				
				if(!locationClient.isStarted())
					locationClient.start();
			}
			requestLocation();
		}
		
	}
	
	/**
	 * Acts only while the client is started, and unregisters the singleton as listener before
	 * stopping it.
	 */
	public void stopBdLocation(){
		if(locationClient != null && locationClient.isStarted()){
			removeLocationClient();
			locationClient.stop();
		}
	}
	
	/**
	 * Baidu starts first, then GPSManager with this instance as its listener. If startBdLocation
	 * throws, the exception is printed and GPSManager is never started.
	 */
	public void start(){
		
        try{
        	startBdLocation();
			GPSManager.start(1000, this, false, true);
        }catch(Exception e){
        	e.printStackTrace();
        }
	}
	
	public void stop(){
		
		stopBdLocation();
		GPSManager.stop();
	}

	public void requestLocation(){
		if(locationClient != null){
			if(locationClient.isStarted())
			locationClient.requestLocation();
		}
	}
	
	public void setOpenGps(boolean openGps) {
		this.openGps = openGps;
	}
	
	public void setAddrType(String addrType) {
		this.addrType = addrType;
	}
	
	public void setCoorType(String coorType) {
		this.coorType = coorType;
	}
	
	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}
	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}
	
	
	public Context getContext() {
		return context;
	}
	public void setContext(Context context) {
		this.context = context;
	}
	public LocationClient getLocationClient() {
		return locationClient;
	}
	public void setLocationClient(LocationClient locationClient) {
		this.locationClient = locationClient;
	}

	public NILocationListener getNiLocationListener() {
		return niLocationListener;
	}
	public void setNiLocationListener(NILocationListener niLocationListener) {
		this.niLocationListener = niLocationListener;
	}



	/**
	 * Both bounds are strict and exact zero is rejected. For example, lon 116.4 and lat 39.9 pass,
	 * while lon 180.0 fails, as does any reading with lat 0.0.
	 */
	public static boolean isLocationInfoLegal(double lon, double lat){
		//对baidu locationinfo出错的判断
		boolean flag = false;

        if(lon != Double.MIN_VALUE && lat != Double.MIN_VALUE &&
        		lon != 0.0 && lat != 0.0 &&
        		(lon > -180.0 && lon < 180.0) && (lat > -90.0 && lat < 90.0)){
        	flag = true;
        }
        return flag;
	}

	/**
	 * All three callback paths end here; a reading reaches the listener only when a listener is
	 * set and the coordinates pass the range check.
	 */
	public void onReceiveLocation(NILocationInfo locationInfo){
		if(niLocationListener!=null && isLocationInfoLegal(locationInfo.lon, locationInfo.lat)){
			boolean isEncrypt = true;			
			// isEncrypt is always true here, so conversion depends only on locationType 2. The GPS
			// paths always set type 2, and a Baidu reading gets it only if its own type code is 2.
			// If encrypt returns null, the unconverted coordinates are passed on.
			if(isEncrypt && locationInfo.locationType == 2){
				WGS84Info wgs84 = new WGS84Info();
				wgs84.longitude = locationInfo.lon;
				wgs84.latitude = locationInfo.lat;
				WGS84Info wgs = GpsEncryptUtils.encrypt(wgs84);
				if(wgs!=null){
					locationInfo.lon = wgs.longitude;
					locationInfo.lat = wgs.latitude;
				}
			}
			niLocationListener.onReceiveLocation(locationInfo);
		}
		
	}
	
	@Override
	public void onLocationChanged(Location location) {
		//gps定位回调
		CommonUtils.println("onLocationChanged gps  ");
		NILocationInfo locationInfo = new NILocationInfo();
		locationInfo.lon = location.getLongitude();
		locationInfo.lat = location.getLatitude();
		locationInfo.accuary = location.getAccuracy();
		locationInfo.speed = location.getSpeed();
		locationInfo.locationType = 2;
		locationInfo.dir = location.getBearing();
		
		onReceiveLocation(locationInfo);
	}

	@Override
	public void onProviderDisabled(String provider) {
		CommonUtils.println("onProviderDisabled gps");
	}

	@Override
	public void onProviderEnabled(String provider) {
		CommonUtils.println("onProviderEnabled gps ");
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
		CommonUtils.println("onStatusChanged  gps ");
	}


	@Override
	public void onReceiveLocation(BDLocation loc) {
		//百度定位回调
		NILocationInfo locationInfo = new NILocationInfo();
		locationInfo.lon = loc.getLongitude();
		locationInfo.lat = loc.getLatitude();
		// Baidu readings get a fixed accuracy of 1.0 instead of a measured value.
		locationInfo.accuary = 1.0f;
		locationInfo.speed = loc.getSpeed();
		locationInfo.locationType = loc.getLocType();
		locationInfo.dir = loc.getDerect();
		onReceiveLocation(locationInfo);

	}

	@Override
	public void onReceivePoi(BDLocation arg0) {
		CommonUtils.println("onReceivePoi baidu ");
		
	}
	

	@Override
	public void onReflashLocation(double wLong, double wLat, float accuracy, float dir, float speed) {
		CommonUtils.println("onReflashLocation GPSManager ");
		NILocationInfo info = new NILocationInfo();
		info.lon = wLong;
		info.lat = wLat;
		info.locationType = 2;
		info.dir = dir;
		info.accuary = accuracy;
		info.speed = speed;
		
		// A GPSManager fix stops the Baidu client before it is forwarded, and Baidu stays off
		// until startBdLocation runs again.
		stopBdLocation();
		onReceiveLocation(info);
		
	}
	@Override
	public void onDisable() {
		CommonUtils.println("onDisable GPSManager ");
		LoggingInfo loggingInfo = getLoggingInfo();
		loggingInfo.setContent("GPSManager onDisable");
		LoggingManager.saveLoggingInfo(loggingInfo);
	}
	
	@Override
	public void onFail() {
		CommonUtils.println("onFail GPSManager ");
		LoggingInfo loggingInfo = getLoggingInfo();
		loggingInfo.setContent("GPSManager onFail");
		LoggingManager.saveLoggingInfo(loggingInfo);
	}
	
	
	
	/**
	 * The second setContentType call replaces the first, so entries built here carry content type
	 * "other".
	 */
	public LoggingInfo getLoggingInfo(){
		LoggingInfo loggingInfo = new LoggingInfo();
		loggingInfo.setType("info");
		loggingInfo.setContentType("GPS");// 日志类型，如HTTP协议，取值： HTTP，默认其他 other
		loggingInfo.setModuleName("onReceiveLocation");
		loggingInfo.setClassName("com.qualatra.vw.common.NILocationManager");
		loggingInfo.setContentType("other");
		return loggingInfo;
	}
	
}
