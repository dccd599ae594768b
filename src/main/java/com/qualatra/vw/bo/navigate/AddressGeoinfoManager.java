/*
 * Caches a longitude and latitude for each address string in shared preferences, through one
 * process-wide instance. Each coordinate is stored under its own key, "lng" or "lat" put in front
 * of the address. A save writes both keys, and each getter reads back one of them. An empty
 * address is ignored on save and yields "" on read.
 */
package com.qualatra.vw.bo.navigate;

import android.content.Context;

import com.qualatra.common.database.SharedPreferenceManager;
import com.qualatra.vw.common.CommonUtils;

public class AddressGeoinfoManager {
	private SharedPreferenceManager manager;
	/**
	 * Created on the first getInstance call with a non-null context; contexts passed in later
	 * calls are ignored.
	 */
	private static AddressGeoinfoManager itself;
	private Context mContext;

	private AddressGeoinfoManager(Context context) {
		if (context != null) {
			manager = new SharedPreferenceManager(context);
			mContext = context;
		}
	}

	/**
	 * Returns null as long as no call has passed a non-null context.
	 */
	public static synchronized AddressGeoinfoManager getInstance(Context context) {
		if (itself == null && context != null) {
			itself = new AddressGeoinfoManager(context);
		}
		return itself;
	}

	/**
	 * save location info with lng/lat
	 */
	public void saveLngLatAddress(String lng, String lat, String address) {
		if (CommonUtils.isEmpty(address)) {
			return;
		}

		// For the address "Main St" the keys are "lngMain St" and "latMain St".
		String keyLngString = "lng" + address;
		String keyLatString = "lat" + address;

		System.out.println("##SAVE address :" + keyLngString);
		System.out.println("##SAVE address :" + keyLatString);
		System.out.println("##SAVE lng :" + lng);
		System.out.println("##SAVE lat :" + lat);
		manager.putString(keyLngString, lng);
		manager.putString(keyLatString, lat);
		manager.commit();
	}

	public String getSavedLng(String address) {
		if (CommonUtils.isEmpty(address)) {
			return "";
		}

		String keyLngString = "lng" + address;
		// The "" default means an address that was never saved reads back as an empty string.
		String value = manager.getString(keyLngString, "");
		System.out.println("##READ address :" + keyLngString);
		System.out.println("##READ lng :" + value);

		return value;
	}
	
	public String getSavedLat(String address) {
		if (CommonUtils.isEmpty(address)) {
			return "";
		}
		String keyLatString = "lat" + address;
		String value = manager.getString(keyLatString, "");
		System.out.println("##READ address :" + keyLatString);
		System.out.println("##READ lat :" + value);

		return value;
	}

}
