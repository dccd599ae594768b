package com.raizlabs.android.dbflow.config;

import com.raizlabs.android.dbflow.converter.DateConverter;

import java.util.Date;

/**
 * The registry FlowManager loads on init: the type converter the adapters look up (Date) and the
 * two databases, each of which registers its tables here.
 */
public final class GeneratedDatabaseHolder extends DatabaseHolder {
  public GeneratedDatabaseHolder() {
    typeConverters.put(Date.class, new DateConverter());
    new PersistenceConfigurationModAppDatabase_Database(this);
    new PersistenceConfigurationOldModAppDatabase_Database(this);
  }
}
