// Stands in for DBFlow's com.raizlabs.android.dbflow.sql.language.property.BaseProperty (DBFlow is not served by any registry): a column of a model's table.
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.Operator;

public abstract class BaseProperty<T> implements IProperty {
    protected final Class<?> table;
    protected final String name;

    protected BaseProperty(Class<?> table, String name) {
        this.table = table;
        this.name = name;
    }

    @Override
    public String getCursorKey() {
        return QueryBuilder.stripQuotes(name);
    }

    @Override
    public String getQuery() {
        return QueryBuilder.quoteIfNeeded(name);
    }

    protected Operator<T> operator(String operation, Object value) {
        return new Operator<T>(getQuery(), operation, value);
    }

    @Override
    public String toString() {
        return getQuery();
    }
}
