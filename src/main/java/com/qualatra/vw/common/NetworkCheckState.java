/*
 * Reads connectivity and airplane-mode state from Android system services through static helpers.
 * Each helper queries the system on every call, and they differ in what counts as online:
 * checkNetworkInfo accepts a connecting mobile or Wi-Fi link, isNetworkAvailable needs any network
 * to be connected, and isNetworkConnected asks whether the active network is available. setNetwork
 * runs four of these checks and caches the results in static flags. The no-argument getters then
 * return those cached flags without querying the system again.
 */
package com.qualatra.vw.common;

import android.content.Context;

import com.qualatra.common.tool.CommonUtils;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

public class NetworkCheckState {
	
	/**
	 * These flags change only through setNetwork or the setters, so they hold the results of the
	 * last setNetwork call, or false if it has never run.
	 */
	private static boolean networkConnected = false;
	private static boolean wifiConnected = false;
	private static boolean mobileConnected = false;
	private static boolean networkAvailable = false;
    /**
     * The context must be non-null, since it is used without a check. A CONNECTING state counts as
     * online, and mobile is tested before Wi-Fi, but either one returns true.
     */
    public static boolean checkNetworkInfo(Context mContext)  
    {  
        ConnectivityManager conMan = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);  
        
        //mobile 3G Data Network  
        NetworkInfo mobileInfo = conMan.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo.State mobile = mobileInfo != null ? mobileInfo.getState() : null;   
        //wifi Network  
        NetworkInfo wifiInfo = conMan.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo.State wifi = wifiInfo != null ? wifiInfo.getState() : null;  
         
        //Here if condition checks for mobile network availability and if not then check for WiFi availability  
        if(mobile == NetworkInfo.State.CONNECTED||mobile == NetworkInfo.State.CONNECTING)  
        {  
          return true;  
        }  
        if(wifi == NetworkInfo.State.CONNECTED||wifi == NetworkInfo.State.CONNECTING)  
        {  
          return true;  
        }  
          
          return false;  
    }  
    
    //连通 断开通知
	public static void setNetwork(Context context) {
		if(context != null){
			boolean networkConnected = isNetworkConnected(context);
			boolean wifiConnected = isWifiConnected(context);
			boolean mobileConnected = isMobileConnected(context);
			boolean networkAvailable  = isNetworkAvailable(context);
			CommonUtils.println("networkConnected :"+networkConnected
					+" wifiConnected:"+wifiConnected
					+" mobileConnected:"+mobileConnected
					+" networkAvailable:"+networkAvailable
					);
			setNetworkConnected( networkConnected);
			setWifiConnected( wifiConnected);
			setMobileConnected( mobileConnected);
			setNetworkAvailable( networkAvailable);
		}
		
	}
	/**
	 * Checks isAvailable on the active network rather than isConnected, so it can be true while
	 * both isWifiConnected and isMobileConnected are false.
	 */
	public static boolean isNetworkConnected(Context context){
		boolean isNetworkConnected = false;
		if (context != null){
			ConnectivityManager connectManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			if(connectManager != null) {
				NetworkInfo networkInfo = connectManager.getActiveNetworkInfo(); 
				if(networkInfo != null ) {
					isNetworkConnected = networkInfo.isAvailable();
					
				}
			}
		}
		return isNetworkConnected;
	}
	
	/**
	 * True only while the Wi-Fi network is connected.
	 */
	public static boolean isWifiConnected(Context context){
		if(context != null){
			ConnectivityManager connectManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo wiFiNetworkInfo = connectManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI); 
			if(wiFiNetworkInfo != null ) {
				return wiFiNetworkInfo.isConnected();
			}
		}
		return false;
	}
	/**
	 * Works the same way as isWifiConnected but for the mobile network, returning false for a null
	 * context or when no mobile network info exists.
	 */
	public static boolean isMobileConnected(Context context){
		boolean isMobileConnected = false;
		if(context != null){
			ConnectivityManager connectManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo mobileNetworkInfo = connectManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE); 
			if(mobileNetworkInfo != null ) {
				isMobileConnected = mobileNetworkInfo.isConnected();
			}
		}
		
		return isMobileConnected;
	}
	/**
	 * Returns the ConnectivityManager type constant of the active network, or -1 for a null
	 * context, no active network, or one that is not available.
	 */
	public static int getConnectedType(Context context){
		int type = -1;
		if(context != null){
			ConnectivityManager connectManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			//获取当前工作的网络
			NetworkInfo networkInfo = connectManager.getActiveNetworkInfo();
			if(networkInfo != null && networkInfo.isAvailable()){
				type = networkInfo.getType();
			}
		}
		
		return type;
	}
	/**
	 * Counts only the CONNECTED state, unlike checkNetworkInfo, and returns on the first match.
	 * The context must be non-null.
	 */
	public static boolean isNetworkAvailable(Context context) {//判断是否有网络     
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);        
        if (cm != null) {       
            NetworkInfo[] info = cm.getAllNetworkInfo();        
            if (info != null) {     
                for (int i = 0; i < info.length; i++) {     
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {        
                        return true;        
                    }       
                }       
            }       
        }       
        return false;       
	}
	public static boolean isNetworkConnected() {
		return networkConnected;
	}
	public static void setNetworkConnected(boolean networkConnected) {
		NetworkCheckState.networkConnected = networkConnected;
	}
	public static boolean isWifiConnected() {
		return wifiConnected;
	}
	public static void setWifiConnected(boolean wifiConnected) {
		NetworkCheckState.wifiConnected = wifiConnected;
	}
	public static boolean isMobileConnected() {
		return mobileConnected;
	}
	public static void setMobileConnected(boolean mobileConnected) {
		NetworkCheckState.mobileConnected = mobileConnected;
	}
	public static boolean isNetworkAvailable() {
		return networkAvailable;
	}
	public static void setNetworkAvailable(boolean networkAvailable) {
		NetworkCheckState.networkAvailable = networkAvailable;
	}
	/**
	 * Reads the system setting with a default of 0 when it is absent; only the value 1 counts as
	 * airplane mode on.
	 */
	public static boolean getAirplaneMode(Context context){
		boolean isAirplaneMode = false;
        int isAirplaneModeInt =  Settings.System.getInt(context.getContentResolver(), Settings.System.AIRPLANE_MODE_ON,0);
        isAirplaneMode = isAirplaneModeInt==1?true :false;
        
        return isAirplaneMode;
    }
}
