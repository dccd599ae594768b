// Stands in for DBFlow's com.raizlabs.android.dbflow.sql.language.From (DBFlow is not served by any registry): a SELECT or DELETE on one table, runnable as it is.
package com.raizlabs.android.dbflow.sql.language;

public class From<T> extends ModelQueriable<T> {
    From(Select select, Class<T> table) {
        super(select, table);
    }

    public Where<T> where(SQLOperator... conditions) {
        Where<T> where = new Where<T>(select, table);
        for (SQLOperator condition : conditions) {
            where.and(condition);
        }
        return where;
    }
}
