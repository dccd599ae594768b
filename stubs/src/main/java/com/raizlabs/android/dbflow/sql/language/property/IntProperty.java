// Stands in for DBFlow's com.raizlabs.android.dbflow.sql.language.property.IntProperty (DBFlow is not served by any registry): an int column.
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.language.Operator;

public class IntProperty extends BaseProperty<Integer> {
    public IntProperty(Class<?> table, String name) {
        super(table, name);
    }

    public Operator<Integer> eq(int value) {
        return operator("=", value);
    }

    public Operator<Integer> is(int value) {
        return operator("=", value);
    }
}
