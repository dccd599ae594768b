/*
 * Maps one departure profile to and from a row of DB_DEPARTURE_PROFILE_TABLE. getInsertData and
 * getUpdateData first check that a profile, account id and user id are present, then flatten the
 * profile through getContentValues. readData rebuilds a fresh profile, including its night tariff
 * and operation, from a cursor row. The TEXT column KEY_ID is the primary key; setKeyId keeps its
 * value in step with the base class, and each insert generates a new one. clone copies the wrapper
 * and deep-copies the profile.
 */
package de.tellero.carnet.oldapp.bo.ev.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.qualatra.common.tool.CommonUtils;
import com.qualatra.common.tool.StringUtils;
import com.qualatra.vw.net.business.ev.getremotedeparturetime.bean.NIDepartureProfile;
import com.qualatra.vw.net.business.ev.getremotedeparturetime.bean.NINightTariff;
import com.qualatra.vw.net.business.ev.getremotedeparturetime.bean.NIOperation;

import de.tellero.carnet.oldapp.utils.OldLogUtils;

public class DepartureProfileSQLiteBaseData extends DBEVBaseData implements Cloneable {
    public static final String TABLE_NAME = "DB_DEPARTURE_PROFILE_TABLE";
    
    private final static String TAG = DepartureProfileSQLiteBaseData.class.getSimpleName();
    
    /**
     * PK
     */
    private final static String KEY_ID = "KEY_ID";
    
    private final static String PROFILE_ID = "PROFILE_ID";
    
    private final static String PROFILE_NAME = "PROFILE_NAME";
    
    private final static String NIGHT_TARIFF_START_TIME = "NIGHT_TARIFF_START_TIME";
    
    private final static String NIGHT_TARIFF_END_TIME = "NIGHT_TARIFF_END_TIME";
    
    private final static String OPERATION_CHARGE = "OPERATION_CHARGE";
    
    private final static String OPERATION_CLIMATE = "OPERATION_CLIMATE";
    
    private final static String OPERATION_WINDOW_HEATING = "OPERATION_WINDOW_HEATING";
    
    private final static String OPERATION_NIGHT_TARIFF_FLAG = "OPERATION_NIGHT_TARIFF_FLAG";
    
    private final static String TARGET_CHARGE_LEVEL = "TARGET_CHARGE_LEVEL";
    
    private final static String CHARGE_MAX_CURRENT = "CHARGE_MAX_CURRENT";
    
    private final static String ACCOUNT_ID = "ACCOUNT_ID";
    
    private final static String USER_ID = "USER_ID";
    
    /**
     * The profile being stored or just read. It must be non-null for insert, update or clone to
     * produce a result.
     */
    private NIDepartureProfile departureProfile;
    
    /**
     * Row key, kept identical to the base class's primary key value by setKeyId.
     */
    private String keyId;
    
    /**
     * Registers KEY_ID as the TEXT primary key with the base class.
     */
    public DepartureProfileSQLiteBaseData() {
        setPrimaryKeyName(KEY_ID);
        setPrimaryKeyType("TEXT");
    }
    
    @Override
    public String getTableName() {
        return TABLE_NAME;
    }
    
    @Override
    public ContentValues getInsertData() {
        // Returns null after logging, instead of values, when the profile, account id or user id
        // is missing or empty.
        if (departureProfile == null || StringUtils.isEmpty(getAccountId())
                || StringUtils.isEmpty(getUserId())) {
            OldLogUtils.eInfo(TAG, "Necessary conditions are not met,could not insert departureProfile");
            return null;
        }
        // Every call assigns a new key: a UUID from CommonUtils with its dashes removed. Calling
        // getInsertData twice on one object therefore describes two different rows.
        setKeyId(CommonUtils.getUUID().replaceAll("-", ""));
        return getContentValues();
    }
    
    @Override
    public ContentValues getUpdateData() {
        if (departureProfile == null || StringUtils.isEmpty(getAccountId())
                || StringUtils.isEmpty(getUserId())) {
            OldLogUtils.eInfo(TAG, "Necessary conditions are not met,could not update departureProfile");
            return null;
        }
        
        // Unlike insert, this keeps the current keyId, so the key must already be set, by readData
        // or an earlier insert.
        return getContentValues();
    }
    
    @Override
    public void readData(Cursor cursor) {
        // Through setKeyId this also sets the base class's primary key value, so an object read
        // here can go straight to getUpdateData.
        setKeyId(cursor.getString(cursor.getColumnIndex(KEY_ID)));
        
        // Init.
        departureProfile = new NIDepartureProfile();
        // NiNightTariff
        NINightTariff nightTariff = new NINightTariff();
        nightTariff.setStartTime(cursor.getString(cursor.getColumnIndex(NIGHT_TARIFF_START_TIME)));
        nightTariff.setEndTime(cursor.getString(cursor.getColumnIndex(NIGHT_TARIFF_END_TIME)));
        departureProfile.setNightTariff(nightTariff);
        
        // Operation
        NIOperation operation = new NIOperation();
        // Flags are stored as text. Boolean.parseBoolean returns true only for "true" in any case,
        // so a null column reads as false.
        operation.setCharge(Boolean.parseBoolean(cursor.getString(cursor.getColumnIndex(OPERATION_CHARGE))));
        operation.setClimate(Boolean.parseBoolean(cursor.getString(cursor.getColumnIndex(OPERATION_CLIMATE))));
        operation.setWindowHeating(Boolean.parseBoolean(cursor.getString(cursor
                .getColumnIndex(OPERATION_WINDOW_HEATING))));
        
        operation.setNightTariffFlag(Boolean.parseBoolean(cursor
                .getString(cursor.getColumnIndex(OPERATION_NIGHT_TARIFF_FLAG))));
        departureProfile.setOperation(operation);
        
        departureProfile.setChargeMaxCurrent(cursor.getInt(cursor.getColumnIndex(CHARGE_MAX_CURRENT)));
        departureProfile.setProfileID(cursor.getInt(cursor.getColumnIndex(PROFILE_ID)));
        departureProfile.setProfileName(cursor.getString(cursor.getColumnIndex(PROFILE_NAME)));
        departureProfile.setTargetChargeLevel(cursor.getInt(cursor.getColumnIndex(TARGET_CHARGE_LEVEL)));
        
        setAccountId(cursor.getString(cursor.getColumnIndex(ACCOUNT_ID)));
        setUserId(cursor.getString(cursor.getColumnIndex(USER_ID)));
        
    }
    
    @Override
    public Object clone() {
        DepartureProfileSQLiteBaseData departureProfileSQLiteBaseData = null;
        try {
            // super.clone copies fields shallowly, so the profile is cloned as well and the copy
            // and the original do not share it. On CloneNotSupportedException the error is logged
            // and null is returned.
            departureProfileSQLiteBaseData = (DepartureProfileSQLiteBaseData) super.clone();
            
            departureProfileSQLiteBaseData.setDepartureProfile((NIDepartureProfile) getDepartureProfile()
                    .clone());
        } catch (CloneNotSupportedException e) {
            OldLogUtils.eInfo(TAG, e);
        }
        
        return departureProfileSQLiteBaseData;
    }
    
    public String getKeyId() {
        return keyId;
    }
    
    public void setKeyId(String keyId) {
        this.keyId = keyId;
        setPrimaryKeyValue(keyId);
    }
    
    public NIDepartureProfile getDepartureProfile() {
        return departureProfile;
    }
    
    public void setDepartureProfile(NIDepartureProfile departureProfile) {
        this.departureProfile = departureProfile;
    }
    
    /**
     * Night tariff and operation columns are put only when those objects exist. For an update,
     * columns left out keep their stored values, because SQLite updates only the columns supplied.
     */
    public ContentValues getContentValues() {
        ContentValues cValues = new ContentValues();
        cValues.put(KEY_ID, this.keyId);
        if (departureProfile.getNightTariff() != null) {
            cValues.put(NIGHT_TARIFF_START_TIME, departureProfile.getNightTariff().getStartTime());
            cValues.put(NIGHT_TARIFF_END_TIME, departureProfile.getNightTariff().getEndTime());
        }
        
        if (departureProfile.getOperation() != null) {
            // Boolean.toString writes "true" or "false", exactly the forms readData parses back.
            cValues.put(OPERATION_CHARGE, Boolean.toString(departureProfile.getOperation().isCharge()));
            cValues.put(OPERATION_CLIMATE, Boolean.toString(departureProfile.getOperation().isClimate()));
            cValues.put(OPERATION_WINDOW_HEATING,
                    Boolean.toString(departureProfile.getOperation().isWindowHeating()));
            cValues.put(OPERATION_NIGHT_TARIFF_FLAG,
                    Boolean.toString(departureProfile.getOperation().isNightTariffFlag()));
            
        }
        cValues.put(CHARGE_MAX_CURRENT, departureProfile.getChargeMaxCurrent());
        cValues.put(PROFILE_ID, departureProfile.getProfileID());
        cValues.put(PROFILE_NAME, departureProfile.getProfileName());
        cValues.put(TARGET_CHARGE_LEVEL, departureProfile.getTargetChargeLevel());
        cValues.put(ACCOUNT_ID, getAccountId());
        cValues.put(USER_ID, getUserId());
        
        return cValues;
    }
}
