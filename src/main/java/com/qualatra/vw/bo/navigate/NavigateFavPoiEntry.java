/*
 * Describes a local SQLite table of favorite points of interest for the SQLiteBaseData helper.
 * getTableName and getCreateTableData give the table layout, and getInsertData turns one favorite
 * plus a user id into a row. setInsertFavPOIBO must be called before getInsertData, which reads
 * the stored favorite and its nested poi object. Both update methods return null, and readData
 * leaves the entry unchanged.
 */
package com.qualatra.vw.bo.navigate;

import android.content.ContentValues;
import android.database.Cursor;

import com.qualatra.common.database.SQLiteBaseData;
import com.qualatra.common.database.SQLiteDatabaseManager;
import com.qualatra.vw.business.poisharing.favoriteadd.bean.NIFavoritePoi;
import com.qualatra.vw.common.CommonUtils;

import java.text.SimpleDateFormat;
import java.util.HashMap;

public class NavigateFavPoiEntry extends SQLiteBaseData {
	private NIFavoritePoi mTempBo;
    private String mUserId;

	@Override
	public String getTableName() {
		return "LOCAL_FAV_POI_TABLE";
	}

	/**
	 * Maps column names to SQL types. The primary key is not in this map; getInsertData puts a
	 * UUID under getPrimaryKeyName().
	 */
	@Override
	public HashMap<String, String> getCreateTableData() {
		HashMap<String, String> tempHashMap = new HashMap<String, String>();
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
		// The column name conatctsNumber must match the key used in getInsertData, or the insert
		// targets a column the table lacks.
		tempHashMap.put("conatctsNumber", "TEXT");
		tempHashMap.put("postCode", "TEXT");
		tempHashMap.put("email", "TEXT");
		tempHashMap.put("description", "TEXT");
		tempHashMap.put("link", "TEXT");
		// The rating columns are INTEGER, but getInsertData fills them with strings, so SQLite's
		// column affinity converts numeric text.
		tempHashMap.put("rateArg", "INTEGER");
		tempHashMap.put("rate1Sum", "INTEGER");
		tempHashMap.put("rate2Sum", "INTEGER");
		tempHashMap.put("rate3Sum", "INTEGER");
		tempHashMap.put("rate4Sum", "INTEGER");
		tempHashMap.put("rate5Sum", "INTEGER");
		tempHashMap.put("favTime", "TEXT");
		tempHashMap.put("type", "TEXT");
		tempHashMap.put("userId", "TEXT");

		return tempHashMap;
	}

	@Override
	public HashMap<String, String> getUpdateColumnData() {
		return null;
	}

	/**
	 * Each call generates a new UUID key, so inserting the same favorite twice yields two rows.
	 */
	@Override
	public ContentValues getInsertData() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		ContentValues tempHashMap = new ContentValues();
		tempHashMap.put(getPrimaryKeyName(), SQLiteDatabaseManager.getUUID());
		tempHashMap.put("poiId", CommonUtils.trimNull(mTempBo.getPoi().getPoiId()));
		tempHashMap.put("poiPubId", CommonUtils.trimNull(mTempBo.getPoi().getPoiPubId()));
		tempHashMap.put("poiName", CommonUtils.trimNull(mTempBo.getPoi().getPoiName()));
		tempHashMap.put("aliasName", CommonUtils.trimNull(mTempBo.getPoi().getAliasName()));
		tempHashMap.put("openLevel", CommonUtils.trimNull(mTempBo.getPoi().getOpenLevel()));
		tempHashMap.put("ownerId", CommonUtils.trimNull(mTempBo.getPoi().getOwnerId()));
		tempHashMap.put("favorite", CommonUtils.trimNull(mTempBo.getPoi().getFavorite()));
		tempHashMap.put("photoId", CommonUtils.trimNull(mTempBo.getPoi().getPhotoId()));
		tempHashMap.put("provinceCode", CommonUtils.trimNull(mTempBo.getPoi().getProvinceCode()));
		tempHashMap.put("provinceName", CommonUtils.trimNull(mTempBo.getPoi().getProvinceName()));
		tempHashMap.put("cityCode", CommonUtils.trimNull(mTempBo.getPoi().getCityCode()));
		tempHashMap.put("cityName", CommonUtils.trimNull(mTempBo.getPoi().getCityName()));
		tempHashMap.put("regionCode", CommonUtils.trimNull(mTempBo.getPoi().getRegionCode()));
		tempHashMap.put("regionName", CommonUtils.trimNull(mTempBo.getPoi().getRegionName()));
		tempHashMap.put("address", CommonUtils.trimNull(mTempBo.getPoi().getAddress()));
		// Non-string fields are turned into text by appending "" before trimNull, so a numeric
		// longitude is stored as its decimal string.
		tempHashMap.put("lon", CommonUtils.trimNull(mTempBo.getPoi().getLon() + ""));
		tempHashMap.put("lat", CommonUtils.trimNull(mTempBo.getPoi().getLat() + ""));
		tempHashMap.put("category", CommonUtils.trimNull(mTempBo.getPoi().getCategory()));
		tempHashMap.put("conatctsNumber", CommonUtils.trimNull(mTempBo.getPoi().getConatctsNumber()));
		tempHashMap.put("postCode", CommonUtils.trimNull(mTempBo.getPoi().getPostCode()));
		tempHashMap.put("email", CommonUtils.trimNull(mTempBo.getPoi().getEmail()));
		tempHashMap.put("description", CommonUtils.trimNull(mTempBo.getPoi().getDescription()));
		tempHashMap.put("link", CommonUtils.trimNull(mTempBo.getPoi().getLink()));
		tempHashMap.put("rateArg", CommonUtils.trimNull(mTempBo.getPoi().getRateArg() + ""));
		tempHashMap.put("rate1Sum", CommonUtils.trimNull(mTempBo.getPoi().getRate1Sum() + ""));
		tempHashMap.put("rate2Sum", CommonUtils.trimNull(mTempBo.getPoi().getRate2Sum() + ""));
		tempHashMap.put("rate3Sum", CommonUtils.trimNull(mTempBo.getPoi().getRate3Sum() + ""));
		tempHashMap.put("rate4Sum", CommonUtils.trimNull(mTempBo.getPoi().getRate4Sum() + ""));
		tempHashMap.put("rate5Sum", CommonUtils.trimNull(mTempBo.getPoi().getRate5Sum() + ""));
		// The favorite time is formatted as "yyyy-MM-dd HH:mm:ss" in the default time zone.
		// getFavTime must return a Date or Number, the types SimpleDateFormat.format accepts.
		tempHashMap.put("favTime", CommonUtils.trimNull(sdf.format(mTempBo.getFavTime())));
		tempHashMap.put("type", CommonUtils.trimNull(mTempBo.getType()));
		// The user id comes from setInsertFavPOIBO rather than from the favorite, so it ties each
		// row to the caller's user.
		tempHashMap.put("userId", CommonUtils.trimNull(mUserId));
		return tempHashMap;
	}

	@Override
	public ContentValues getUpdateData() {
		return null;
	}

	@Override
	public void readData(Cursor cursor) {

	}
    /**
     * Keeps references to the favorite and its user for the next getInsertData call.
     */
    public void setInsertFavPOIBO(NIFavoritePoi tempBo, String userId) {
        this.mTempBo = tempBo;
        this.mUserId = userId;

    }

}
