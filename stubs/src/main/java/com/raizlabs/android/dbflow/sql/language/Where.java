// Stands in for DBFlow's com.raizlabs.android.dbflow.sql.language.Where (DBFlow is not served by any registry): the conditions and order of a query.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

public class Where<T> extends ModelQueriable<T> {
    Where(Select select, Class<T> table) {
        super(select, table);
    }

    public Where<T> and(SQLOperator condition) {
        conditions.and(condition);
        return this;
    }

    public Where<T> orderBy(IProperty property, boolean ascending) {
        orderBy.add(property.getQuery() + (ascending ? " ASC" : " DESC"));
        return this;
    }
}
