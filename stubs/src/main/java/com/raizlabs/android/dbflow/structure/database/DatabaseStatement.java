// Stands in for DBFlow's com.raizlabs.android.dbflow.structure.database.DatabaseStatement (DBFlow is not served by any registry): a compiled SQL statement with ? placeholders.
package com.raizlabs.android.dbflow.structure.database;

public interface DatabaseStatement {
    void bindString(int index, String value);

    void bindLong(int index, long value);

    void bindDouble(int index, double value);

    void bindNull(int index);

    /** Binds by the value's type (null, whole number, decimal or text). */
    void bindObject(int index, Object value);

    long executeInsert();

    long executeUpdateDelete();

    void close();
}
