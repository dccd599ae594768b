/*
 * Maps a favourite point of interest, as received in an NIFavoritePoi, to one row of the local
 * SQLite table LOCAL_FAV_POI_TABLE. getCreateTableData gives the column names and SQL types for
 * the base class to build the table. getInsertData turns the held favourite and user id into
 * ContentValues for a single insert. The caller must call setInsertFavPOIBO before getInsertData,
 * because the insert reads mTempBo and mUserId from that call.
 */
package com.brivebex.vzt.library.bean;

import android.content.ContentValues;
import android.database.Cursor;

import com.qualatra.common.database.SQLiteBaseData;
import com.qualatra.common.database.SQLiteDatabaseManager;
import com.brivebex.vzt.library.util.CommonUtils;
import com.qualatra.vw.net.business.poisharing.favoriteadd.bean.NIFavoritePoi;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class NavigateFavPoiEntry extends SQLiteBaseData {

    /**
     * Set only through setInsertFavPOIBO. Until then it is null, and getInsertData would throw a
     * NullPointerException on its first getPoi() call.
     */
    private NIFavoritePoi mTempBo;
    private String        mUserId;

    @Override
    public String getTableName() {
        return "LOCAL_FAV_POI_TABLE";
    }

    @Override
    public Map<String, String> getCreateTableData() {
        Map<String, String> tempHashMap = new HashMap<>();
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
        // The column name is spelled the same way as the getter it is filled from. Changing only
        // one side would leave the column empty or create a mismatch.
        tempHashMap.put("conatctsNumber", "TEXT");
        tempHashMap.put("postCode", "TEXT");
        tempHashMap.put("email", "TEXT");
        tempHashMap.put("description", "TEXT");
        tempHashMap.put("link", "TEXT");
        // The rate columns are declared INTEGER, yet getInsertData stores them as strings.
        // SQLite's INTEGER affinity converts numeric text such as "4" to the integer 4 when it is
        // stored.
        tempHashMap.put("rateArg", "INTEGER");
        tempHashMap.put("rate1Sum", "INTEGER");
        tempHashMap.put("rate2Sum", "INTEGER");
        tempHashMap.put("rate3Sum", "INTEGER");
        tempHashMap.put("rate4Sum", "INTEGER");
        tempHashMap.put("rate5Sum", "INTEGER");
        tempHashMap.put("currentUserRate", "INTEGER");

        // favTime and type come from the NIFavoritePoi itself, not from its nested poi. userId
        // comes from the separate setter argument.
        tempHashMap.put("favTime", "TEXT");
        tempHashMap.put("type", "TEXT");

        tempHashMap.put("userId", "TEXT");

        return tempHashMap;
    }

    @Override
    public ContentValues getInsertData() {
        // A new formatter is built on each call, so no SimpleDateFormat instance is shared between
        // calls. The pattern gives a 24-hour time with seconds, and the device's default locale is
        // used.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

        ContentValues tempHashMap = new ContentValues();
        // Each call generates a fresh UUID key. Inserting the same entry twice therefore produces
        // two rows with different keys, not one row overwritten.
        tempHashMap.put(this.getPrimaryKeyName(), SQLiteDatabaseManager.getUUID());
        tempHashMap.put("poiId", CommonUtils.trimNull(mTempBo.getPoi().getPoiId()));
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
        tempHashMap.put("provinceCode",
                        CommonUtils.trimNull(mTempBo.getPoi().getProvinceCode()));
        tempHashMap.put("provinceName",
                        CommonUtils.trimNull(mTempBo.getPoi().getProvinceName()));
        tempHashMap.put("cityCode",
                        CommonUtils.trimNull(mTempBo.getPoi().getCityCode()));
        tempHashMap.put("cityName",
                        CommonUtils.trimNull(mTempBo.getPoi().getCityName()));
        tempHashMap.put("regionCode",
                        CommonUtils.trimNull(mTempBo.getPoi().getRegionCode()));
        tempHashMap.put("regionName",
                        CommonUtils.trimNull(mTempBo.getPoi().getRegionName()));
        tempHashMap.put("address",
                        CommonUtils.trimNull(mTempBo.getPoi().getAddress()));
        // Concatenating with an empty string turns the coordinate into text first, e.g. a
        // longitude of 116.4 becomes "116.4". The same applies to lat and to the rate columns
        // below.
        tempHashMap.put("lon", CommonUtils.trimNull("" + mTempBo.getPoi().getLon()));
        tempHashMap.put("lat", CommonUtils.trimNull("" + mTempBo.getPoi().getLat()));
        tempHashMap.put("category",
                        CommonUtils.trimNull(mTempBo.getPoi().getCategory()));
        tempHashMap.put("conatctsNumber",
                        CommonUtils.trimNull(mTempBo.getPoi().getConatctsNumber()));
        tempHashMap.put("postCode",
                        CommonUtils.trimNull(mTempBo.getPoi().getPostCode()));
        tempHashMap.put("email", CommonUtils.trimNull(mTempBo.getPoi().getEmail()));
        tempHashMap.put("description",
                        CommonUtils.trimNull(mTempBo.getPoi().getDescription()));
        tempHashMap.put("link", CommonUtils.trimNull(mTempBo.getPoi().getLink()));

        tempHashMap.put("rateArg",
                        CommonUtils.trimNull("" + mTempBo.getPoi().getRateArg()));
        tempHashMap.put("rate1Sum",
                        CommonUtils.trimNull("" + mTempBo.getPoi().getRate1Sum()));
        tempHashMap.put("rate2Sum",
                        CommonUtils.trimNull("" + mTempBo.getPoi().getRate2Sum()));
        tempHashMap.put("rate3Sum",
                        CommonUtils.trimNull("" + mTempBo.getPoi().getRate3Sum()));
        tempHashMap.put("rate4Sum",
                        CommonUtils.trimNull("" + mTempBo.getPoi().getRate4Sum()));
        tempHashMap.put("rate5Sum",
                        CommonUtils.trimNull("" + mTempBo.getPoi().getRate5Sum()));

        tempHashMap.put("currentUserRate",
                        CommonUtils.trimNull("" + mTempBo.getPoi().getCurrentUserRate()));

        // The favourite time is written as formatted text in the pattern above, not as a number.
        tempHashMap.put("favTime",
                        CommonUtils.trimNull(sdf.format(mTempBo.getFavTime())));
        tempHashMap.put("type", CommonUtils.trimNull(mTempBo.getType()));

        tempHashMap.put("userId", CommonUtils.trimNull(mUserId));
        return tempHashMap;
    }

    @Override
    public Map<String, String> getUpdateColumnData() {
        return null;
    }

    @Override
    public ContentValues getUpdateData() {
        return null;
    }

    @Override
    public void readData(Cursor cursor) {

    }

    /**
     * Keeps the given references, not copies, for the next getInsertData call. The same entry can
     * be reused for another row by calling this setter again before the next insert.
     */
    public void setInsertFavPOIBO(NIFavoritePoi tempBo, String userId) {
        mTempBo = tempBo;
        mUserId = userId;
    }
}
