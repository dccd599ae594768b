// Stands in for DBFlow's com.raizlabs.android.dbflow.config.DatabaseHolder (DBFlow is not served by any registry): the registry of databases, their tables and type converters (GeneratedDatabaseHolder fills it).
package com.raizlabs.android.dbflow.config;

import com.raizlabs.android.dbflow.converter.TypeConverter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DatabaseHolder {
    protected final Map<Class<?>, TypeConverter> typeConverters = new HashMap<Class<?>, TypeConverter>();
    protected final Map<Class<?>, DatabaseDefinition> databaseDefinitionMap = new HashMap<Class<?>, DatabaseDefinition>();
    protected final Map<Class<?>, DatabaseDefinition> databaseClassLookupMap = new HashMap<Class<?>, DatabaseDefinition>();

    public TypeConverter getTypeConverterForClass(Class<?> clazz) {
        return typeConverters.get(clazz);
    }

    /** Binds a model class to its database; the database is found by its configuration class too. */
    public void putDatabaseForTable(Class<?> table, DatabaseDefinition databaseDefinition) {
        databaseDefinitionMap.put(table, databaseDefinition);
        databaseClassLookupMap.put(databaseDefinition.getAssociatedDatabaseClassFile(), databaseDefinition);
    }

    public DatabaseDefinition getDatabaseForTable(Class<?> table) {
        return databaseDefinitionMap.get(table);
    }

    public DatabaseDefinition getDatabase(Class<?> databaseClass) {
        return databaseClassLookupMap.get(databaseClass);
    }

    public List<DatabaseDefinition> getDatabaseDefinitions() {
        return new ArrayList<DatabaseDefinition>(databaseClassLookupMap.values());
    }
}
