package de.tellero.carnet.oldapp.bo.ev.model;

import android.content.ContentValues;

import com.qualatra.common.database.SQLiteBaseData;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Base of the locally stored electric-vehicle data (charging, climate, departure timers and profiles): each row belongs to
 * an account and a user. The table's columns are those the row writes in getInsertData().
 */
public abstract class DBEVBaseData extends SQLiteBaseData {

    private String accountId;
    private String userId;

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Every column of getInsertData() except the primary key, typed by the value written.
     */
    @Override
    public Map<String, String> getCreateTableData() {
        ContentValues values = getInsertData();
        Map<String, String> columns = new LinkedHashMap<>();
        for (String column : values.keySet()) {
            if (column.equals(getPrimaryKeyName())) {
                continue;
            }
            Object value = values.get(column);
            String type;
            if (value instanceof Integer || value instanceof Long || value instanceof Boolean) {
                type = TYPE_INT;
            } else if (value instanceof Float || value instanceof Double) {
                type = TYPE_DOUBLE;
            } else {
                type = TYPE_TEXT;
            }
            columns.put(column, type);
        }
        return columns;
    }

    /**
     * The tables have kept their first columns, so there is nothing to add on upgrade.
     */
    @Override
    public Map<String, String> getUpdateColumnData() {
        return new HashMap<>();
    }
}
