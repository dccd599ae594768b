// Stands in for DBFlow's com.raizlabs.android.dbflow.sql.language.SQLite (DBFlow is not served by any registry): the entry to SELECT and DELETE queries.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

public class SQLite {
    public static Select select(IProperty... properties) {
        return new Select(properties);
    }

    public static <T> From<T> delete(Class<T> table) {
        return new From<T>(null, table);
    }
}
