/*
 * Turns one shared-POI history record, plus the id of the user it belongs to, into a row for a
 * local SQLite table. getCreateTableData declares the column names and their SQLite types.
 * setInsertSharePOIBO must run first: it stores the record and user id that getInsertData reads
 * when it builds the ContentValues. Each insert row gets a freshly generated UUID primary key. It
 * also gets the record's own fields, the nested POI's fields when there is a POI, and the user id.
 */
package com.qualatra.vw.bo.navigate;

import android.content.ContentValues;
import android.database.Cursor;

import com.qualatra.common.database.SQLiteBaseData;
import com.qualatra.common.database.SQLiteDatabaseManager;
import com.qualatra.vw.business.poisharing.getsharehistory.bean.NIShareHistoryInfo;
import com.qualatra.vw.common.CommonUtils;

import java.text.SimpleDateFormat;
import java.util.HashMap;

public class NavigateSharePoiEntry extends SQLiteBaseData {

	/**
	 * Record that getInsertData serialises; while it is null, the insert data holds only the
	 * userId column.
	 */
	private NIShareHistoryInfo mTempBo;
	private String mUserId;

	@Override
	public String getTableName() {

		return "LOCAL_SHARE_POI_TABLE";
	}

	@Override
	public HashMap<String, String> getCreateTableData() {
		// Keys are column names and values are their SQLite types. The primary key column is not
		// listed here, yet getInsertData fills it under getPrimaryKeyName(). Every key must match
		// a key used in getInsertData, so "conatctsNumber" has to stay spelled the same in both
		// places.
		HashMap<String, String> tempHashMap = new HashMap<String, String>();

		tempHashMap.put("friendId", "TEXT");
		tempHashMap.put("friendName", "TEXT");
		tempHashMap.put("sendTime", "TEXT");
		tempHashMap.put("infoId", "TEXT");

		tempHashMap.put("poiId", "TEXT");
		tempHashMap.put("poiPubId", "TEXT");
		tempHashMap.put("poiName", "TEXT");
		tempHashMap.put("aliasName", "TEXT");
		tempHashMap.put("openLevel", "TEXT");
		tempHashMap.put("ownerId", "TEXT");
		tempHashMap.put("favorite", "TEXT");
		tempHashMap.put("photoId", "TEXT");
		tempHashMap.put("provinceCode", "TEXT");
		tempHashMap.put("provinceName", "TEXT");
		tempHashMap.put("cityCode", "TEXT");
		tempHashMap.put("cityName", "TEXT");
		tempHashMap.put("regionCode", "TEXT");
		tempHashMap.put("regionName", "TEXT");
		tempHashMap.put("address", "TEXT");
		tempHashMap.put("lon", "TEXT");
		tempHashMap.put("lat", "TEXT");
		tempHashMap.put("category", "TEXT");
		tempHashMap.put("conatctsNumber", "TEXT");
		tempHashMap.put("postCode", "TEXT");
		tempHashMap.put("email", "TEXT");
		tempHashMap.put("description", "TEXT");
		tempHashMap.put("link", "TEXT");
		// These columns are INTEGER, but getInsertData stores their values as strings; SQLite's
		// INTEGER affinity converts numeric text such as "4" back to an integer on insert.
		tempHashMap.put("rateArg", "INTEGER");
		tempHashMap.put("rate1Sum", "INTEGER");
		tempHashMap.put("rate2Sum", "INTEGER");
		tempHashMap.put("rate3Sum", "INTEGER");
		tempHashMap.put("rate4Sum", "INTEGER");
		tempHashMap.put("rate5Sum", "INTEGER");

		tempHashMap.put("userId", "TEXT");

		return tempHashMap;
	}

	@Override
	public HashMap<String, String> getUpdateColumnData() {

		return null;
	}

	@Override
	public ContentValues getInsertData() {
		// The fixed-width pattern means stored sendTime strings sort in time order when compared
		// as text, and formatting uses the device's default time zone.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

		ContentValues tempHashMap = new ContentValues();
		if (null == mTempBo) {
			System.out.println("## mTempBo  Null");
		} else {
			// A new UUID is generated on every call, so calling getInsertData twice for the same
			// record yields two rows with different keys rather than one.
			tempHashMap.put(getPrimaryKeyName(),
					SQLiteDatabaseManager.getUUID());
			tempHashMap.put("friendId",
					CommonUtils.trimNull(mTempBo.getFriendId()));
			tempHashMap.put("friendName",
					CommonUtils.trimNull(mTempBo.getFriendName()));
			tempHashMap.put("sendTime",
					CommonUtils.trimNull(sdf.format(mTempBo.getSendTime())));
			tempHashMap.put("infoId",
					CommonUtils.trimNull(mTempBo.getInfoId()));

			// Without a POI, none of the POI columns are put, so an insert leaves them NULL while
			// the friend and time columns are still filled.
			if (null != mTempBo.getPoi()) {
				tempHashMap.put("poiId",
						CommonUtils.trimNull(mTempBo.getPoi().getPoiId()));
				tempHashMap.put("poiPubId",
						CommonUtils.trimNull(mTempBo.getPoi().getPoiPubId()));
				tempHashMap.put("poiName",
						CommonUtils.trimNull(mTempBo.getPoi().getPoiName()));
				tempHashMap.put("aliasName",
						CommonUtils.trimNull(mTempBo.getPoi().getAliasName()));
				tempHashMap.put("openLevel",
						CommonUtils.trimNull(mTempBo.getPoi().getOpenLevel()));
				tempHashMap.put("ownerId",
						CommonUtils.trimNull(mTempBo.getPoi().getOwnerId()));
				tempHashMap.put("favorite",
						CommonUtils.trimNull(mTempBo.getPoi().getFavorite()));
				tempHashMap.put("photoId",
						CommonUtils.trimNull(mTempBo.getPoi().getPhotoId()));
				tempHashMap.put(
						"provinceCode",
						CommonUtils.trimNull(mTempBo.getPoi()
								.getProvinceCode()));
				tempHashMap.put(
						"provinceName",
						CommonUtils.trimNull(mTempBo.getPoi()
								.getProvinceName()));
				tempHashMap.put("cityCode",
						CommonUtils.trimNull(mTempBo.getPoi().getCityCode()));
				tempHashMap.put("cityName",
						CommonUtils.trimNull(mTempBo.getPoi().getCityName()));
				tempHashMap.put(
						"regionCode",
						CommonUtils.trimNull(mTempBo.getPoi().getRegionCode()));
				tempHashMap.put(
						"regionName",
						CommonUtils.trimNull(mTempBo.getPoi().getRegionName()));
				tempHashMap.put("address",
						CommonUtils.trimNull(mTempBo.getPoi().getAddress()));
				// Concatenating with "" turns the numeric coordinate into its decimal text, so
				// trimNull receives a String, matching the TEXT column type.
				tempHashMap.put("lon",
						CommonUtils.trimNull("" + mTempBo.getPoi().getLon()));
				tempHashMap.put("lat",
						CommonUtils.trimNull("" + mTempBo.getPoi().getLat()));
				tempHashMap.put("category",
						CommonUtils.trimNull(mTempBo.getPoi().getCategory()));
				tempHashMap.put(
						"conatctsNumber",
						CommonUtils.trimNull(mTempBo.getPoi()
								.getConatctsNumber()));
				tempHashMap.put("postCode",
						CommonUtils.trimNull(mTempBo.getPoi().getPostCode()));
				tempHashMap.put("email",
						CommonUtils.trimNull(mTempBo.getPoi().getEmail()));
				tempHashMap.put("description",
						CommonUtils.trimNull(mTempBo.getPoi().getDescription()));
				tempHashMap.put("link",
						CommonUtils.trimNull(mTempBo.getPoi().getLink()));
				// The rating values go through the same string conversion as lon and lat, even
				// though their columns are INTEGER.
				tempHashMap.put("rateArg",
						CommonUtils.trimNull("" + mTempBo.getPoi().getRateArg()));
				tempHashMap.put("rate1Sum",
						CommonUtils.trimNull(""
								+ mTempBo.getPoi().getRate1Sum()));
				tempHashMap.put("rate2Sum",
						CommonUtils.trimNull(""
								+ mTempBo.getPoi().getRate2Sum()));
				tempHashMap.put("rate3Sum",
						CommonUtils.trimNull(""
								+ mTempBo.getPoi().getRate3Sum()));
				tempHashMap.put("rate4Sum",
						CommonUtils.trimNull(""
								+ mTempBo.getPoi().getRate4Sum()));
				tempHashMap.put("rate5Sum",
						CommonUtils.trimNull(""
								+ mTempBo.getPoi().getRate5Sum()));

			} else {
				System.out.println("## Share poi Null");
			}

		}

		// userId is written on every path, including when mTempBo is null, so each row produced
		// here carries the owning user.
		tempHashMap.put("userId", CommonUtils.trimNull(mUserId));

		return tempHashMap;
	}

	@Override
	public void readData(Cursor cs) {

	}

	/**
	 * Keeps references to the caller's objects, so changes made to tempBo before getInsertData
	 * runs appear in the row.
	 */
	public void setInsertSharePOIBO(NIShareHistoryInfo tempBo, String userId) {
		mTempBo = tempBo;
		mUserId = userId;
	}

	@Override
	public ContentValues getUpdateData() {

		return null;
	}

}
