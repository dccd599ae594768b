/*
 * Maps a sent point-of-interest record, as received in an NIRecordsResultPoi, to one row of the
 * local SQLite table LOCAL_SENT_POI_TABLE. The row is keyed by a generated UUID and tagged with a
 * user id and an account id. setInsertSentPOIBO must come first, to load the record and ids.
 * getInsertData then flattens the record and its nested address into ContentValues whose keys
 * match the columns declared in getCreateTableData.
 */
package com.brivebex.vzt.library.bean;

import android.content.ContentValues;
import android.database.Cursor;

import com.qualatra.common.database.SQLiteBaseData;
import com.qualatra.common.database.SQLiteDatabaseManager;
import com.brivebex.vzt.library.util.CommonUtils;
import com.qualatra.vw.net.business.fal.poirecords.bean.NIRecordsResultPoi;

import java.util.HashMap;
import java.util.Map;

public class NavigateSentPoiLocalEntry extends SQLiteBaseData {

    /**
     * All three fields stay null until setInsertSentPOIBO runs. getInsertData dereferences mTempBo
     * at once.
     */
    private NIRecordsResultPoi mTempBo;
    private String             mUserId;
    private String             mAccountId;

    @Override
    public String getTableName() {
        return "LOCAL_SENT_POI_TABLE";
    }

    @Override
    public Map<String, String> getCreateTableData() {
        // Column names mix capitalised and camel-case forms. Each must match the matching key in
        // getInsertData exactly, since SQLite column lookups go by these names. poiStatus is the
        // only INTEGER column; the rest hold text.
        Map<String, String> tempHashMap = new HashMap<>();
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
    public ContentValues getInsertData() {
        ContentValues tempHashMap = new ContentValues();
        // A new UUID per call means repeated inserts of the same record create separate rows.
        tempHashMap.put(this.getPrimaryKeyName(), SQLiteDatabaseManager.getUUID());
        tempHashMap.put("userId", CommonUtils.trimNull(mUserId));
        tempHashMap.put("accountId", CommonUtils.trimNull(mAccountId));
        tempHashMap.put("POIName", CommonUtils.trimNull(mTempBo.getPoiName()));
        tempHashMap.put("Latitude",
                        CommonUtils.trimNull(mTempBo.getLatitude()));
        tempHashMap.put("Longitude",
                        CommonUtils.trimNull(mTempBo.getLongitude()));
        tempHashMap.put("immediateDestination",
                        CommonUtils.trimNull(mTempBo.getImmediateDestination()));
        tempHashMap.put("vipCategory",
                        CommonUtils.trimNull(mTempBo.getVipCategory()));
        tempHashMap.put("poiSendDate",
                        CommonUtils.trimNull(mTempBo.getPoiSendDate()));
        tempHashMap.put("poiStatusDate",
                        CommonUtils.trimNull(mTempBo.getPoiStatusDate()));
        tempHashMap.put("poiDBRowId",
                        CommonUtils.trimNull(mTempBo.getPoiDBRowId()));
        tempHashMap.put("poiStatus",
                        CommonUtils.trimNull(mTempBo.getPoiStatus()));
        tempHashMap.put("transactionId",
                        CommonUtils.trimNull(mTempBo.getTransactionId()));
        // The street, city, state, zip and phone columns are read from the nested address object.
        // If getPoiAddress() returns null, a NullPointerException is thrown here and no values are
        // returned.
        tempHashMap.put("StreetNumber",
                        CommonUtils.trimNull(mTempBo.getPoiAddress().getStreetNumber()));
        tempHashMap.put("StreetName",
                        CommonUtils.trimNull(mTempBo.getPoiAddress().getStreetName()));
        tempHashMap.put("City",
                        CommonUtils.trimNull(mTempBo.getPoiAddress().getCity()));
        tempHashMap.put("State",
                        CommonUtils.trimNull(mTempBo.getPoiAddress().getState()));
        tempHashMap.put("ZipCode",
                        CommonUtils.trimNull(mTempBo.getPoiAddress().getZipCode()));
        tempHashMap.put("PhoneNumber",
                        CommonUtils.trimNull(mTempBo.getPoiAddress().getPhoneNumber()));
        tempHashMap.put("externalPoiId",
                        CommonUtils.trimNull(mTempBo.getExternalPoiId()));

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
     * Stores the given references for the next getInsertData call. Calling it again replaces all
     * three values.
     */
    public void setInsertSentPOIBO(NIRecordsResultPoi tempBo, String userId,
                                   String accountId) {
        mTempBo = tempBo;
        mUserId = userId;
        mAccountId = accountId;
    }
}
