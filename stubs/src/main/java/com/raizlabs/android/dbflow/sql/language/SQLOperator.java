// Stands in for DBFlow's com.raizlabs.android.dbflow.sql.language.SQLOperator (DBFlow is not served by any registry): a piece of a WHERE clause, written with ? placeholders.
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

public interface SQLOperator {
    /** Appends this condition to sql, its values to args. */
    void appendConditionToQuery(StringBuilder sql, List<Object> args);
}
