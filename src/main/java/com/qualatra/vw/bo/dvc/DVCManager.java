/*
 * Provides one shared, lazily created instance that turns date parts into display strings: years
 * as plain numbers, days with a fixed suffix, and months as localized names looked up through an
 * Android Context. A Context must be passed to setContext before formatMonth returns anything but
 * an empty string. The year and day formatters never read the Context.
 */
package com.qualatra.vw.bo.dvc;

import android.content.Context;

import com.qualatra.vw.R;

public class DVCManager {
	private static DVCManager dvcManager;
	public final static String DVC_CREATE_TYPE_NAME ="createTypeDone";
	/**
	 * Kept by the shared instance until setContext replaces it. Only formatMonth reads it.
	 */
	private Context context;
	private DVCManager(){
		
	}
	/**
	 * Checks for null once outside the lock and again inside it, so callers that race on first use
	 * still end up with one instance.
	 */
	public static DVCManager getInstance(){
		if (dvcManager == null) {
			synchronized(DVCManager.class){
				if (dvcManager == null) {
					dvcManager = new DVCManager();
				}
			}
		}
		return dvcManager;
	}
	
	
	public String formatYear(int year){
		return String.valueOf(year);
	}
	
	// Returns the localized month name for 1..12, or "" if no context is set or the month is out of range
	public String  formatMonth(int month ){
		String monthStr = "";
		if (context != null) {
			if (month == 1) {
				monthStr = context.getString(R.string.txt_cnt_overall_1480);
			}else if (month == 2) {
				monthStr = context.getString(R.string.txt_cnt_overall_1485);
			}else if (month == 3) {
				monthStr = context.getString(R.string.txt_cnt_overall_1490);
			}else if (month == 4) {
				monthStr = context.getString(R.string.txt_cnt_overall_1495);
			}else if (month == 5) {
				monthStr = context.getString(R.string.txt_cnt_overall_1500);
			}else if (month == 6) {
				monthStr = context.getString(R.string.txt_cnt_overall_1505);
			}else if (month == 7) {
				monthStr = context.getString(R.string.txt_cnt_overall_1510);
			}else if (month == 8) {
				monthStr = context.getString(R.string.txt_cnt_overall_1515);
			}else if (month == 9) {
				monthStr = context.getString(R.string.txt_cnt_overall_1520);
			}else if (month == 10) {
				monthStr = context.getString(R.string.txt_cnt_overall_1525);
			}else if (month == 11) {
				monthStr = context.getString(R.string.txt_cnt_overall_1530);
			}else if (month == 12) {
				monthStr = context.getString(R.string.txt_cnt_overall_1535);
			}
		}
		return monthStr;
	}
	
	/**
	 * Appends the same suffix for every value, so 5 gives "5th".
	 */
	public String formatDay(int day){
		return new StringBuilder(String.valueOf(day)).append("th").toString();
	}
	public Context getContext() {
		return context;
	}
	public void setContext(Context context) {
		this.context = context;
	}
	
	
	
}
