/*
 * Static helpers that work from a Context: resource lookup, opening system settings and calendar
 * screens, hiding the keyboard, and checks for network, GPS, permissions and SDK level. Every
 * screen opener adds FLAG_ACTIVITY_NEW_TASK so it can start an activity from a non-Activity
 * context. Most methods call system services directly, so the Context must be non-null.
 */
package com.brivebex.vzt.library.util;

import com.qualatra.vw.common.NetworkCheckState;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.core.content.ContextCompat;

import com.amap.api.location.AMapLocation;
import com.brivebex.vzt.library.R;
import com.brivebex.vzt.library.base.AppointmentGeoModel;

import java.util.Locale;

public class AndroidUtils {

    private static final String DRAWABLE = "mipmap";

    /**
     * Looks the name up as a "mipmap" resource; getIdentifier returns 0 when nothing matches, and
     * both that case and any exception give R.drawable.a_empty.
     */
    public static int getImageResourceDefault(Context context, String name) {
        try {
            int id = context.getResources().getIdentifier(name, DRAWABLE, context.getPackageName());
            return id == 0 ? R.drawable.a_empty : id;
        } catch (Exception e) {
            return R.drawable.a_empty;
        }
    }
    public static void openLocationSourceSettings(Context context) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        context.startActivity(intent);
    }
	/**
	 * Left-pads to three digits: "7" gives "007", "42" gives "042", null or empty gives "000"; a
	 * string longer than three gives "".
	 */
	public static String getImageIdentifier(String progress){
		String pro = "";
		if(TextUtils.isEmpty(progress)){
			pro = "000";
		} else if(progress.length() == 1){
			pro = "00"+progress;
		} else if(progress.length() ==2){
			pro ="0"+progress;
		}else if(progress.length() ==3){
			pro =progress;
		}
		return pro;
	}

	/**
	 * 关闭键盘
	 */
	public static void closeKeyboard(Context context,View view){
		// Without a window token there is no window to hide the keyboard from, so the call returns
		// early.
		if(context == null || view == null || view.getApplicationWindowToken() == null)
			return;
		try {
			 InputMethodManager imm = (InputMethodManager) context.getSystemService(
					 									Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
		} catch (Exception e) {
			LogUtils.eInfo("",e.toString());
		}
	}

	/**
	 * 是否有网络
	 */
	public static boolean isNetworkAvailable(Context context){ 
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(
				Context.CONNECTIVITY_SERVICE); 
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo(); 

		// A network that is still connecting also counts as available.
		return networkInfo != null && networkInfo.isConnectedOrConnecting(); 
	}
	
	
	/**
	 * 是不是中文
	 */
	public static  boolean isZh(Context mContext) {
		// Reads the application context's locale, so the result follows the app configuration, not
		// a single activity's; a language code of "zh" gives true.
		Locale locale = mContext.getApplicationContext().getResources().getConfiguration().locale;
		String language = locale.getLanguage();
		if (language.endsWith("zh")) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * gps定位
	 * 
	 * @return true 表示开启
	 */
	public static boolean isGPSEnabled(Context context) {
		LocationManager locationManager = (LocationManager) context
				.getSystemService(Context.LOCATION_SERVICE);
		// Checks only the GPS provider; a device locating by network alone still returns false.
		boolean gps = locationManager
				.isProviderEnabled(LocationManager.GPS_PROVIDER);
		return gps;
	}
	
	/**
	 * 是否Android 6.0
     */
	public static boolean isMinimumAndroidVersionM() {
		return isMinimumAndroidVersion(Build.VERSION_CODES.M);
	}

	/**
	 * 是否Android 5.0
	 */
	public static boolean isMinimumAndroidVersionLollipop() {
		return isMinimumAndroidVersion(Build.VERSION_CODES.LOLLIPOP);
	}

	/**
	 * 是否最低android版本
     */
	public static boolean isMinimumAndroidVersion(int versionCode) {
		// Example: on API 23 isMinimumAndroidVersionM() returns true and
		// isMinimumAndroidVersionLollipop() also returns true.
		return Build.VERSION.SDK_INT >= versionCode;
	}
	//打开应用权限界面
	public static void openAppSettingsScreen(Context context) {
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
		Uri uri = Uri.fromParts("package", context.getPackageName(), null);
		intent.setData(uri);
		context.startActivity(intent);
	}
	//打开系统界面
	public static void openSystemSettingsScreen(Context context) {
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(Settings.ACTION_SETTINGS);
		context.startActivity(intent);
	}
	public static void openSecuritySettingsScreen(Context context) {
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(Settings.ACTION_SECURITY_SETTINGS);
		context.startActivity(intent);
	}

	/**
	 * Opens the event with the given id for editing. With a model, its start and end dates become
	 * the begin and end times; without one, only the begin time is set, to now. Only
	 * ActivityNotFoundException is caught and logged; other failures propagate.
	 */
	public static void openCalendarEventById(Context context, String eventId, AppointmentGeoModel appointmentGeoModel) {
		Intent intent = new Intent(Intent.ACTION_EDIT);
		intent.setData(Uri.parse("content://com.android.calendar/events/" + eventId));
		if (appointmentGeoModel != null) {
			intent.putExtra("beginTime", appointmentGeoModel.getStartDate().getTime());
			intent.putExtra("endTime", appointmentGeoModel.getEndDate().getTime());
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		} else {
			intent.putExtra("beginTime", System.currentTimeMillis());
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}

		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			LogUtils.e(e);
		}
	}

	/**
	 * Below Android 6.0 permissions are granted at install time, so true is returned without
	 * checking.
	 */
	public static boolean hasPermission(Context context, String permission) {
		boolean hasPermission = true;
		if (isMinimumAndroidVersionM()) {
			hasPermission = ContextCompat.checkSelfPermission(context, permission) ==
					PackageManager.PERMISSION_GRANTED;
		}
		return hasPermission;
	}

	public static boolean isHasLocation(Context context) {

		LocationManager locationManager = (LocationManager) context
				.getSystemService(Context.LOCATION_SERVICE);
		return locationManager
				.isProviderEnabled(LocationManager.GPS_PROVIDER);
	}

	/**
	 * True when either fine or coarse location is granted; this asks the PackageManager rather
	 * than the runtime permission check used by hasPermission.
	 */
	public static boolean isHasLocationPermission(Context context) {

		boolean pp1 = false;
		boolean pp2 = false;
		PackageManager pm = context.getPackageManager();
		if (pm.checkPermission(
				"android.permission.ACCESS_FINE_LOCATION",
				context.getPackageName()) == PackageManager.PERMISSION_GRANTED) {
			pp1 = true;
		}
		if (pm.checkPermission(
				"android.permission.ACCESS_COARSE_LOCATION",
				context.getPackageName()) == PackageManager.PERMISSION_GRANTED) {
			pp2 = true;
		}
		return (pp1 || pp2);
	}

	/**
	 * Returns true when the location is null or NetworkCheckState reports no network, and false
	 * only when both are present.
	 */
	public static boolean isHasLoctionAndNet(AMapLocation mAMapLocation, Context context) {
		return (mAMapLocation == null || !NetworkCheckState.isNetworkAvailable(context));
	}

	/**
	 * Checks any named permission through the PackageManager for this package.
	 */
	public static boolean isHasPermission(Context context, String premission) {
		PackageManager pm = context.getPackageManager();
		return (pm.checkPermission(premission, context.getPackageName()) == PackageManager.PERMISSION_GRANTED);
	}
}
