/*
 * Maps one departure timer to and from a row of DB_DEPARTURE_TIMER_TABLE. Insert and update values
 * are built only when a timer, account id and user id exist, and each insert generates a fresh
 * dashless UUID key. readData rebuilds the timer from a cursor row. The status and type enums are
 * stored as strings and restored through their create methods. The single and cyclic sub-timers
 * are optional and are kept in nullable columns; clone deep-copies the timer.
 */
package de.tellero.carnet.oldapp.bo.ev.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.qualatra.common.tool.CommonUtils;
import com.qualatra.common.tool.StringUtils;
import com.qualatra.vw.net.business.ev.getremotedeparturetime.bean.NICyclicTimer;
import com.qualatra.vw.net.business.ev.getremotedeparturetime.bean.NIDepartureTimer;
import com.qualatra.vw.net.business.ev.getremotedeparturetime.bean.NISingleTimer;

import de.tellero.carnet.oldapp.utils.OldLogUtils;

public class DepartureTimerSQLiteBaseData extends DBEVBaseData implements Cloneable {
    public static final String TABLE_NAME = "DB_DEPARTURE_TIMER_TABLE";
    
    private final static String TAG = DepartureTimerSQLiteBaseData.class.getSimpleName();
    
    /**
     * PK
     */
    private final static String KEY_ID = "KEY_ID";
    
    private final static String TIMER_EXPIRED_STATUS = "TIMER_EXPIRED_STATUS";
    
    private final static String TIMER_PROGRAMMED_STATUS = "TIMER_PROGRAMMED_STATUS";
    
    private final static String TIMER_ID = "TIMER_ID";
    
    private final static String TIMER_TYPE = "TIMER_TYPE";
    
    private final static String SINGLE_DEPARTURE_TIME = "SINGLE_DEPARTURE_TIME";
    
    private final static String PROFILE_ID = "PROFILE_ID";
    
    private final static String CYCLIC_START_TIME = "CYCLIC_START_TIME";
    
    private final static String CYCLIC_WEEKDAY_BIT_MASK = "CYCLIC_WEEKDAY_BIT_MASK";
    
    private final static String ACCOUNT_ID = "ACCOUNT_ID";
    
    private final static String USER_ID = "USER_ID";
    
    /**
     * The timer being stored or just read. Insert and update refuse to build values without it,
     * and clone and getContentValues dereference it.
     */
    private NIDepartureTimer departureTimer;
    
    private String keyId;
    
    /**
     * Registers KEY_ID as the TEXT primary key with the base class.
     */
    public DepartureTimerSQLiteBaseData() {
        setPrimaryKeyName(KEY_ID);
        setPrimaryKeyType("TEXT");
    }
    
    @Override
    public String getTableName() {
        return TABLE_NAME;
    }
    
    @Override
    public ContentValues getInsertData() {
        // Returns null after logging when the timer, account id or user id is missing or empty.
        if (departureTimer == null || StringUtils.isEmpty(getAccountId()) 
                || StringUtils.isEmpty(getUserId())) {
            OldLogUtils.eInfo(TAG, "Necessary conditions are not met,could not insert departureTimer");
            return null;
        }
        // A new key on every call, so repeating getInsertData on the same object yields a
        // different row key each time.
        setKeyId(CommonUtils.getUUID().replaceAll("-", ""));
        return getContentValues();
    }
    
    @Override
    public ContentValues getUpdateData() {
        if (departureTimer == null || StringUtils.isEmpty(getAccountId()) 
                || StringUtils.isEmpty(getUserId())) {
            OldLogUtils.eInfo(TAG, "Necessary conditions are not met,could not update departureTimer");
            return null;
        }
        
        // Reuses the current keyId, which must already have been set by readData or an earlier
        // insert.
        return getContentValues();
    }
    
    @Override
    public void readData(Cursor cursor) {
        // setKeyId also updates the base class's primary key value.
        setKeyId(cursor.getString(cursor.getColumnIndex(KEY_ID)));
        
        // Init
        departureTimer = new NIDepartureTimer();
        // The status and type columns hold the enums' toString text, which the create factories
        // turn back into values.
        departureTimer.setTimerExpiredStatus(NIDepartureTimer.TimerExpiredStatus.create(cursor.getString(cursor
                .getColumnIndex(TIMER_EXPIRED_STATUS))));
        departureTimer.setTimerProgrammedStatus(NIDepartureTimer.TimerProgrammedStatus.create(cursor.getString(cursor
                .getColumnIndex(TIMER_PROGRAMMED_STATUS))));
        departureTimer.setTimerID(cursor.getInt(cursor.getColumnIndex(TIMER_ID)));
        departureTimer.setTimerType(NIDepartureTimer.TimerType.create(cursor.getString(cursor
                .getColumnIndex(TIMER_TYPE))));
        // Single timer
        String singleDepartureTime = cursor.getString(cursor.getColumnIndex(SINGLE_DEPARTURE_TIME));
        // A null or empty column leaves the single timer unset. Otherwise the text is parsed as a
        // long, so "3600" is read back as 3600L.
        if (!StringUtils.isEmpty(singleDepartureTime)) {
            NISingleTimer singleTimer = new NISingleTimer();
            singleTimer.setDepartureTime(Long.parseLong(singleDepartureTime));
            departureTimer.setSingleTimer(singleTimer);
        }
        
        departureTimer.setProfileID(cursor.getInt(cursor.getColumnIndex(PROFILE_ID)));
        
        String cyclicTimer = cursor.getString(cursor.getColumnIndex(CYCLIC_START_TIME));
        // The cyclic timer is rebuilt only when a start time is stored; the weekday mask is read
        // with it and kept as text.
        if (!StringUtils.isEmpty(cyclicTimer)) {
            NICyclicTimer cCyclicTimer = new NICyclicTimer();
            cCyclicTimer.setStartTime(cyclicTimer);
            cCyclicTimer.setWeekdayBitMask(cursor.getString(cursor.getColumnIndex(CYCLIC_WEEKDAY_BIT_MASK)));
            departureTimer.setCyclicTimer(cCyclicTimer);
        }
        
        setUserId(cursor.getString(cursor.getColumnIndex(USER_ID)));
        setAccountId(cursor.getString(cursor.getColumnIndex(ACCOUNT_ID)));
        
    }
    
    /**
     * Protected, unlike the profile class's public clone. After the shallow super.clone, the timer
     * is cloned too so the copies do not share it; on CloneNotSupportedException null is returned.
     */
    @Override
    protected Object clone() {
        DepartureTimerSQLiteBaseData departureTimerSQLiteBaseData = null;
        try {
            departureTimerSQLiteBaseData = (DepartureTimerSQLiteBaseData) super.clone();
            departureTimerSQLiteBaseData.setDepartureTimer((NIDepartureTimer) getDepartureTimer().clone());
        } catch (CloneNotSupportedException e) {
            OldLogUtils.eInfo(TAG, e);
        }
        return departureTimerSQLiteBaseData;
    }
    
    public String getKeyId() {
        return keyId;
    }
    
    public void setKeyId(String keyId) {
        this.keyId = keyId;
        setPrimaryKeyValue(keyId);
    }
    
    public NIDepartureTimer getDepartureTimer() {
        return departureTimer;
    }
    
    public void setDepartureTimer(NIDepartureTimer departureTimer) {
        this.departureTimer = departureTimer;
    }
    
    /**
     * Shared by insert and update. Every column is put, including explicit nulls for absent
     * sub-timers, so an update overwrites all of the row's timer fields.
     */
    private ContentValues getContentValues() {
        ContentValues cValues = new ContentValues();
        cValues.put(KEY_ID, this.keyId);
        // These strings are what readData later passes back to the create methods.
        cValues.put(TIMER_EXPIRED_STATUS, departureTimer.getTimerExpiredStatus().toString());
        cValues.put(TIMER_PROGRAMMED_STATUS, departureTimer.getTimerProgrammedStatus().toString());
        cValues.put(TIMER_ID, departureTimer.getTimerID());
        cValues.put(TIMER_TYPE, departureTimer.getTimerType().toString());
        
        // Only positive times are written. Otherwise the column is cleared and reads back as no single timer.
        if (departureTimer.getSingleTimer() != null && departureTimer.getSingleTimer().getDepartureTime() > 0) {
            cValues.put(SINGLE_DEPARTURE_TIME, String.valueOf(departureTimer.getSingleTimer().getDepartureTime()));
        } else {
            cValues.putNull(SINGLE_DEPARTURE_TIME);
        }
        
        cValues.put(PROFILE_ID, departureTimer.getProfileID());
        // Without a cyclic timer, both cyclic columns are cleared.
        if (departureTimer.getCyclicTimer() != null) {
            cValues.put(CYCLIC_START_TIME, departureTimer.getCyclicTimer().getStartTime());
            cValues.put(CYCLIC_WEEKDAY_BIT_MASK, departureTimer.getCyclicTimer().getWeekdayBitMask());
        } else {
            cValues.putNull(CYCLIC_START_TIME);
            cValues.putNull(CYCLIC_WEEKDAY_BIT_MASK);
        }
        // Both callers have already checked that account and user ids are non-empty before this
        // runs.
        cValues.put(ACCOUNT_ID, getAccountId());
        cValues.put(USER_ID, getUserId());
        
        return cValues;
    }
}
