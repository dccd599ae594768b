/*
 * Keeps five social-network flags in private shared preferences behind static methods. init must
 * run first: until then every getter returns false and saveSocialNetInfo does nothing.
 */
package com.qualatra.vw.bo.settings;

import android.content.Context;

import com.qualatra.common.database.SharedPreferenceManager;

public class SettingsManager {
	/**
	 * Null until init runs; each method checks it before touching preferences.
	 */
	private static SharedPreferenceManager preferenceManager;
	
	public static void init(Context context){
		preferenceManager=new SharedPreferenceManager(context, Context.MODE_PRIVATE);
	}
	
	public static boolean renrenChecked(){
		return preferenceManager!=null?preferenceManager.getBoolean("renrenIndex", false):false;
	}
	
	public static boolean doubanChecked(){
		return preferenceManager!=null?preferenceManager.getBoolean("doubanIndex", false):false;
	}
	
	public static boolean kaixinChecked(){
		return preferenceManager!=null?preferenceManager.getBoolean("kaixinIndex", false):false;
	}
	
	public static boolean tencentChecked(){
		return preferenceManager!=null?preferenceManager.getBoolean("tencentIndex", false):false;
	}
	
	public static boolean sinaChecked(){
		return preferenceManager!=null?preferenceManager.getBoolean("sinaIndex", false):false;
	}
	
	/**
	 * Sets all five flags to true in one batch and commits them together, so every getter then
	 * reports true. Nothing here clears a flag.
	 */
	public static void saveSocialNetInfo(){
		if (preferenceManager!=null) {
			preferenceManager.putBoolean("renrenIndex", true);
			preferenceManager.putBoolean("doubanIndex", true);
			preferenceManager.putBoolean("kaixinIndex", true);
			preferenceManager.putBoolean("tencentIndex", true);
			preferenceManager.putBoolean("sinaIndex", true);
			preferenceManager.commit();
		}
	}
	
}
