// Stands in for DBFlow's com.raizlabs.android.dbflow.sql.SQLiteType (DBFlow is not served by any registry): SQLite column types.
package com.raizlabs.android.dbflow.sql;

public enum SQLiteType {
    INTEGER, REAL, TEXT, BLOB
}
