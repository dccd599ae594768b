// Stands in for DBFlow's com.raizlabs.android.dbflow.converter.TypeConverter (DBFlow is not served by any registry): turns a model field value into a column value and back.
package com.raizlabs.android.dbflow.converter;

public abstract class TypeConverter<DataClass, ModelClass> {
    public abstract DataClass getDBValue(ModelClass model);

    public abstract ModelClass getModelValue(DataClass data);
}
