// Stands in for DBFlow's com.raizlabs.android.dbflow.converter.DateConverter (DBFlow is not served by any registry): stores a java.util.Date as its milliseconds.
package com.raizlabs.android.dbflow.converter;

import java.util.Date;

public class DateConverter extends TypeConverter<Long, Date> {
    @Override
    public Long getDBValue(Date model) {
        return model == null ? null : model.getTime();
    }

    @Override
    public Date getModelValue(Long data) {
        return data == null ? null : new Date(data);
    }
}
