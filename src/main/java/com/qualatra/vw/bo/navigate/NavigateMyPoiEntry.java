/*
 * Describes the SQLite table that stores a user's saved points of interest and builds one insert
 * row for it. The caller first hands over a NavigateMyPoiBO and a user id through
 * setInsertMyPOIBO. getInsertData then reads both from the shared fields and adds a primary key.
 * getCreateTableData gives the column-to-type map for the table, and every key written in
 * getInsertData has to be one of those column names, spelled the same way. Reading rows back and
 * building updates carry no behavior here.
 */
package com.qualatra.vw.bo.navigate;

import android.content.ContentValues;
import android.database.Cursor;

import com.qualatra.common.database.SQLiteBaseData;
import com.qualatra.common.database.SQLiteDatabaseManager;

import java.util.HashMap;

public class NavigateMyPoiEntry extends SQLiteBaseData { //  Navigate My POI

	/**
	 * The point of interest to insert. Only setInsertMyPOIBO sets it, and every getInsertData call
	 * dereferences it, so calling getInsertData first throws NullPointerException.
	 */
	private NavigateMyPoiBO mTempBo;
	
	/**
	 * Owner id written to the UserId column exactly as passed in, including null.
	 */
	private String mUserId;
	
	/**
	 * 获得表名
	 */
	@Override
	public String getTableName() {

		return "TEST_MY_POI_TABLE";
	}

	/**
	 * SQLite table
	 */
	@Override
	public HashMap<String, String> getCreateTableData() {

		// Maps column name to SQLite type. The primary key column is not listed here;
		// getInsertData fills it under getPrimaryKeyName().
		HashMap<String, String> tempHashMap = new HashMap<String, String>();

		tempHashMap.put("UserId", "TEXT");
		tempHashMap.put("poiId", "TEXT");
		tempHashMap.put("poiName", "TEXT");
		tempHashMap.put("stateCode", "TEXT");
		tempHashMap.put("stateName", "TEXT");
		tempHashMap.put("cityCode", "TEXT");
		tempHashMap.put("cityName", "TEXT");
		tempHashMap.put("streetCode", "TEXT");
		tempHashMap.put("streetName", "TEXT");
		tempHashMap.put("postCode", "TEXT");
		tempHashMap.put("detailAddr", "TEXT");
		tempHashMap.put("allAddr", "TEXT");
		tempHashMap.put("poiLng", "TEXT");
		tempHashMap.put("poiLat", "TEXT");
		tempHashMap.put("poiTime", "TEXT");
		// poiCategory, the five rating counts, isRated and isFav are INTEGER columns; every other
		// column is TEXT.
		tempHashMap.put("poiCategory", "INTEGER");
		tempHashMap.put("poiSubCategory", "TEXT");
		tempHashMap.put("poiDescription", "TEXT");
		tempHashMap.put("poiTel", "TEXT");
		tempHashMap.put("poiWeb", "TEXT");
		tempHashMap.put("poiEmail", "TEXT");
		tempHashMap.put("poiLastSentId", "TEXT");
		tempHashMap.put("poiRating5Num", "INTEGER");
		tempHashMap.put("poiRating4Num", "INTEGER");
		tempHashMap.put("poiRating3Num", "INTEGER");
		tempHashMap.put("poiRating2Num", "INTEGER");
		tempHashMap.put("poiRating1Num", "INTEGER");
		tempHashMap.put("isRated", "INTEGER");
		tempHashMap.put("isFav", "INTEGER");
		return tempHashMap;

	}

	

	@Override
	public HashMap<String, String> getUpdateColumnData() {
		return null;
	}
	
	@Override
	public void readData(Cursor temp7daysCursor) {
		
	}

	@Override
	public ContentValues getInsertData() {

		ContentValues tempHashMap = new ContentValues();
		
		// The key value is fetched from SQLiteDatabaseManager.getUUID() on each call rather than
		// kept on this object.
		tempHashMap.put(getPrimaryKeyName(), SQLiteDatabaseManager.getUUID());

		tempHashMap.put("UserId",this.mUserId);
		
		tempHashMap.put("poiId", mTempBo.poiId);
		tempHashMap.put("poiName", mTempBo.poiName);
		tempHashMap.put("stateCode", mTempBo.stateCode);
		tempHashMap.put("stateName", mTempBo.stateName);
		tempHashMap.put("cityCode", mTempBo.cityCode);
		tempHashMap.put("cityName", mTempBo.cityName);
		tempHashMap.put("streetCode", mTempBo.streetCode);
		tempHashMap.put("streetName", mTempBo.streetName);
		tempHashMap.put("postCode", mTempBo.postCode);
		tempHashMap.put("detailAddr", mTempBo.detailAddr);
		tempHashMap.put("allAddr", mTempBo.allAddr);
		tempHashMap.put("poiLng", mTempBo.poiLng);
		tempHashMap.put("poiLat", mTempBo.poiLat);
		tempHashMap.put("poiTime", mTempBo.poiTime);
		tempHashMap.put("poiCategory", mTempBo.poiCategory);
		tempHashMap.put("poiSubCategory", mTempBo.poiSubCategory);
		tempHashMap.put("poiDescription", mTempBo.poiDescription);
		tempHashMap.put("poiTel", mTempBo.poiTel);
		tempHashMap.put("poiWeb", mTempBo.poiWeb);
		tempHashMap.put("poiEmail", mTempBo.poiEmail);
		tempHashMap.put("poiLastSentId", mTempBo.poiLastSentId);
		tempHashMap.put("poiRating5Num", mTempBo.poiRating5Num);
		tempHashMap.put("poiRating4Num", mTempBo.poiRating4Num);
		tempHashMap.put("poiRating3Num", mTempBo.poiRating3Num);
		tempHashMap.put("poiRating2Num", mTempBo.poiRating2Num);
		tempHashMap.put("poiRating1Num", mTempBo.poiRating1Num);
		tempHashMap.put("isRated", mTempBo.isRated);
		tempHashMap.put("isFav", mTempBo.isFav);
		return tempHashMap;
	}

	@Override
	public ContentValues getUpdateData() {

		return null;
	}

	/**
	 * Must run before getInsertData. It keeps references rather than copies, so any change to
	 * tempBo's fields before the insert shows up in the values getInsertData builds.
	 */
	public void setInsertMyPOIBO(NavigateMyPoiBO tempBo,String userId) {
		mTempBo = tempBo;
		mUserId = userId;
	}

}
