// Stands in for DBFlow's com.raizlabs.android.dbflow.structure.database.DatabaseWrapper (DBFlow is not served by any registry): the open SQLite database queries run on.
package com.raizlabs.android.dbflow.structure.database;

import android.database.Cursor;

public interface DatabaseWrapper {
    void execSQL(String query);

    void beginTransaction();

    void setTransactionSuccessful();

    void endTransaction();

    int getVersion();

    DatabaseStatement compileStatement(String rawQuery);

    Cursor rawQuery(String query, String[] selectionArgs);
}
