// Stands in for DBFlow's com.raizlabs.android.dbflow.sql.QueryBuilder (DBFlow is not served by any registry): quoting of SQL names.
package com.raizlabs.android.dbflow.sql;

public class QueryBuilder {
    /** Puts a name in backticks unless it already is. */
    public static String quoteIfNeeded(String name) {
        if (name != null && !(name.startsWith("`") && name.endsWith("`") && name.length() > 1)) {
            return "`" + name.replace("`", "``") + "`";
        }
        return name;
    }

    public static String stripQuotes(String name) {
        if (name != null && name.length() > 1 && name.startsWith("`") && name.endsWith("`")) {
            return name.substring(1, name.length() - 1).replace("``", "`");
        }
        return name;
    }
}
