// Stands in for DBFlow's com.raizlabs.android.dbflow.sql.language.Select (DBFlow is not served by any registry): the columns of a SELECT.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

public class Select {
    final IProperty[] properties;

    public Select(IProperty... properties) {
        this.properties = properties;
    }

    public <T> From<T> from(Class<T> table) {
        return new From<T>(this, table);
    }

    String columns() {
        if (properties == null || properties.length == 0) {
            return "*";
        }
        StringBuilder sb = new StringBuilder();
        for (IProperty p : properties) {
            if (sb.length() > 0) {
                sb.append(',');
            }
            sb.append(p.getQuery());
        }
        return sb.toString();
    }
}
