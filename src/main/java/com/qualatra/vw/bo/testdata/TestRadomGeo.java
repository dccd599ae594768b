/*
 * Supplies test coordinates as decimal-degree strings: each getter draws an index from the shared
 * static Random and returns that entry of its ten-value array. Latitude and longitude are drawn
 * independently, so a caller combining both gets one of 100 possible pairs rather than a matched
 * pair.
 */
package com.qualatra.vw.bo.testdata;

import java.util.Random;

/**
 * 功能描述：returns test coordinates picked at random from a fixed set
 */
public class TestRadomGeo {
	static Random random = new Random();
	private static String[] mAryLat = {"39.961130",
			"39.901130",
			"39.975130",
			"39.970130",
			"39.985130",
			"39.980130",
			"39.951130",
			"39.941130",
			"39.931130",
			"39.921130"};

	private static String[] mAryLng = {"116.454960",
			"116.444960",
			"116.434960",
			"116.424960",
			"116.414960",
			"116.404960",
			"116.464960",
			"116.474960",
			"116.484960",
			"116.494960"};


	public static String getRandomLng(){
		String rc = "0";
		int idx = random.nextInt(mAryLng.length);
		// Each case returns the entry at idx, so the result equals mAryLng[idx]; the starting
		// value stays only if idx matches no case, which cannot happen while the array has ten
		// entries.
		switch(idx){
			case 0:
				rc = mAryLng[0];
				break;
			case 1:
				rc = mAryLng[1];
				break;
			case 2:
				rc = mAryLng[2];
				break;
			case 3:
				rc = mAryLng[3];
				break;
			case 4:
				rc = mAryLng[4];
				break;
			case 5:
				rc = mAryLng[5];
				break;
			case 6:
				rc = mAryLng[6];
				break;
			case 7:
				rc = mAryLng[7];
				break;
			case 8:
				rc = mAryLng[8];
				break;
			case 9:
				rc = mAryLng[9];
				break;
		}
		return rc;
	}

	public static String getRandomLat(){
		String rc = "39.961130";
		int idx = random.nextInt(mAryLat.length);
		
		switch(idx){
			case 0:
				rc = mAryLat[0];
				break;
			case 1:
				rc = mAryLat[1];
				break;
			case 2:
				rc = mAryLat[2];
				break;
			case 3:
				rc = mAryLat[3];
				break;
			case 4:
				rc = mAryLat[4];
				break;
			case 5:
				rc = mAryLat[5];
				break;
			case 6:
				rc = mAryLat[6];
				break;
			case 7:
				rc = mAryLat[7];
				break;
			case 8:
				rc = mAryLat[8];
				break;
			case 9:
				rc = mAryLat[9];
				break;
		}
		
		return rc;
	}
}
