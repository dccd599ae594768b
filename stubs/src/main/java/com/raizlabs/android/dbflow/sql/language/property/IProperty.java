// Stands in for DBFlow's com.raizlabs.android.dbflow.sql.language.property.IProperty (DBFlow is not served by any registry): a column (or expression) of a query.
package com.raizlabs.android.dbflow.sql.language.property;

public interface IProperty {
    /** The column name as a cursor or ContentValues key. */
    String getCursorKey();

    /** The column as written in SQL. */
    String getQuery();
}
