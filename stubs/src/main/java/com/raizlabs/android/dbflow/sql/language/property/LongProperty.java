// Stands in for DBFlow's com.raizlabs.android.dbflow.sql.language.property.LongProperty (DBFlow is not served by any registry): a long column.
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.language.Operator;

public class LongProperty extends BaseProperty<Long> {
    public LongProperty(Class<?> table, String name) {
        super(table, name);
    }

    public Operator<Long> eq(long value) {
        return operator("=", value);
    }

    public Operator<Long> is(long value) {
        return operator("=", value);
    }
}
