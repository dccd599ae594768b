/*
 * Describes the SQLite table that keeps a local record of sent points of interest and builds the
 * insert row for one of them. A caller passes an NIRecordsResultPoi with user and account ids to
 * setInsertSentPOIBO. getInsertData then flattens the point and its address into column values
 * keyed by the names in getCreateTableData. Every value goes through CommonUtils.trimNull before
 * it is stored.
 */
package com.qualatra.vw.bo.navigate;

import android.content.ContentValues;
import android.database.Cursor;

import com.qualatra.common.database.SQLiteBaseData;
import com.qualatra.common.database.SQLiteDatabaseManager;
import com.qualatra.vw.business.fal.poirecords.bean.NIRecordsResultPoi;
import com.qualatra.vw.common.CommonUtils;

import java.util.HashMap;

public class NavigateSentPoiLocalEntry extends SQLiteBaseData { //  Navigate Sent POI

	/**
	 * The record to insert. getInsertData dereferences it and its address, so setInsertSentPOIBO
	 * must run first.
	 */
	private NIRecordsResultPoi mTempBo;

	private String mUserId;
	private String mAccountId;

	/**
	 * 获得表名
	 */
	@Override
	public String getTableName() {

		return "LOCAL_SENT_POI_TABLE";
	}

	/**
	 * SQLite table
	 */
	@Override
	public HashMap<String, String> getCreateTableData() {

		HashMap<String, String> tempHashMap = new HashMap<String, String>();
		// These keys must match the ones used in getInsertData exactly, including mixed case such
		// as "POIName" and "StreetNumber".
		tempHashMap.put("userId", "TEXT");
		tempHashMap.put("accountId", "TEXT");

		tempHashMap.put("POIName", "TEXT");
		tempHashMap.put("Latitude", "TEXT");
		tempHashMap.put("Longitude", "TEXT");
		tempHashMap.put("immediateDestination", "TEXT");
		tempHashMap.put("vipCategory", "TEXT");
		tempHashMap.put("poiSendDate", "TEXT");
		tempHashMap.put("poiStatusDate", "TEXT");
		tempHashMap.put("poiDBRowId", "TEXT");
		// poiStatus is the only INTEGER column; all others are TEXT.
		tempHashMap.put("poiStatus", "INTEGER");
		tempHashMap.put("transactionId", "TEXT");
		tempHashMap.put("StreetNumber", "TEXT");
		tempHashMap.put("StreetName", "TEXT");
		tempHashMap.put("City", "TEXT");
		tempHashMap.put("State", "TEXT");
		tempHashMap.put("ZipCode", "TEXT");
		tempHashMap.put("PhoneNumber", "TEXT");
		tempHashMap.put("externalPoiId", "TEXT");
		return tempHashMap;

	}


	@Override
	public HashMap<String, String> getUpdateColumnData() {
		return null;
	}

	@Override
	public void readData(Cursor cursor) {

	}

	@Override
	public ContentValues getInsertData() {

		ContentValues tempHashMap = new ContentValues();

		// The primary key column is absent from the create map; its value comes from
		// SQLiteDatabaseManager.getUUID() on each call.
		tempHashMap.put(getPrimaryKeyName(), SQLiteDatabaseManager.getUUID());

		tempHashMap.put("userId", CommonUtils.trimNull(this.mUserId));

		tempHashMap.put("accountId", CommonUtils.trimNull(this.mAccountId));

		tempHashMap.put("POIName", CommonUtils.trimNull(mTempBo.getPoiName()));
		
		tempHashMap.put("Latitude", CommonUtils.trimNull(mTempBo.getLatitude()));
		tempHashMap.put("Longitude", CommonUtils.trimNull(mTempBo.getLongitude()));
		tempHashMap.put("immediateDestination", CommonUtils.trimNull(mTempBo.getImmediateDestination()));
		tempHashMap.put("vipCategory", CommonUtils.trimNull(mTempBo.getVipCategory()));
		tempHashMap.put("poiSendDate", CommonUtils.trimNull(mTempBo.getPoiSendDate()));
		tempHashMap.put("poiStatusDate", CommonUtils.trimNull(mTempBo.getPoiStatusDate()));
		tempHashMap.put("poiDBRowId", CommonUtils.trimNull(mTempBo.getPoiDBRowId()));
		tempHashMap.put("poiStatus", CommonUtils.trimNull(mTempBo.getPoiStatus()));
		tempHashMap.put("transactionId", CommonUtils.trimNull(mTempBo.getTransactionId()));
		
		// Each of the six address columns calls getPoiAddress() again. If it returns null, the
		// first of these lines throws NullPointerException.
		tempHashMap.put("StreetNumber", CommonUtils.trimNull(mTempBo.getPoiAddress().getStreetNumber()));
		tempHashMap.put("StreetName", CommonUtils.trimNull(mTempBo.getPoiAddress().getStreetName()));
		tempHashMap.put("City", CommonUtils.trimNull(mTempBo.getPoiAddress().getCity()));
		tempHashMap.put("State", CommonUtils.trimNull(mTempBo.getPoiAddress().getState()));
		tempHashMap.put("ZipCode", CommonUtils.trimNull(mTempBo.getPoiAddress().getZipCode()));
		tempHashMap.put("PhoneNumber", CommonUtils.trimNull(mTempBo.getPoiAddress().getPhoneNumber()));
		tempHashMap.put("externalPoiId", CommonUtils.trimNull(mTempBo.getExternalPoiId()));
		return tempHashMap;
	}

	@Override
	public ContentValues getUpdateData() {

		return null;
	}

	/**
	 * Keeps references only, so changes to tempBo after this call appear in the next getInsertData
	 * result.
	 */
	public void setInsertSentPOIBO(NIRecordsResultPoi tempBo,
			String userId, String accountId) {
		mTempBo = tempBo;
		mUserId = userId;
		mAccountId = accountId;
	}

}
