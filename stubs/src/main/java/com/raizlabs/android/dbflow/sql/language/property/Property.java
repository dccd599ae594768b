// Stands in for DBFlow's com.raizlabs.android.dbflow.sql.language.property.Property (DBFlow is not served by any registry): a typed column.
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.language.Operator;

public class Property<T> extends BaseProperty<T> {
    public Property(Class<?> table, String name) {
        super(table, name);
    }

    public Operator<T> eq(T value) {
        return operator("=", value);
    }

    public Operator<T> is(T value) {
        return operator("=", value);
    }
}
