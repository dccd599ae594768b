// Stands in for DBFlow's com.raizlabs.android.dbflow.sql.language.Operator (DBFlow is not served by any registry): a column compared with a value.
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

public class Operator<T> implements SQLOperator {
    private final String column;
    private final String operation;
    private final Object value;

    public Operator(String column, String operation, Object value) {
        this.column = column;
        this.operation = operation;
        this.value = value;
    }

    @Override
    public void appendConditionToQuery(StringBuilder sql, List<Object> args) {
        sql.append(column);
        if (value == null) {
            sql.append("=".equals(operation) ? " IS NULL" : " IS NOT NULL");
        } else {
            sql.append(operation).append('?');
            args.add(value instanceof Boolean ? (((Boolean) value) ? 1L : 0L) : value);
        }
    }
}
