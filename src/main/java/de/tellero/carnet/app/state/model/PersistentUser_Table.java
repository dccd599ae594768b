/*
 * Declares one typed DBFlow property per PersistentUser column for building queries such as where
 * clauses, and resolves column names back to those properties. getAllColumnProperties lists them
 * in the same order as the adapter's compiled insert. getProperty serves both the adapter and the
 * content-provider converter.
 */
package de.tellero.carnet.app.state.model;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class PersistentUser_Table {
  public static final IntProperty id = new IntProperty(PersistentUser.class, "id");

  public static final Property<String> email = new Property<String>(PersistentUser.class, "email");

  public static final Property<String> backendBaseUrl = new Property<String>(PersistentUser.class, "backendBaseUrl");

  public static final Property<String> mbbOAuthBaseUrl = new Property<String>(PersistentUser.class, "mbbOAuthBaseUrl");

  public static final Property<String> vwProfileBaseUrl = new Property<String>(PersistentUser.class, "vwProfileBaseUrl");

  public static final Property<String> enrollmentBaseUrl = new Property<String>(PersistentUser.class, "enrollmentBaseUrl");

  public static final Property<String> mbbClientId = new Property<String>(PersistentUser.class, "mbbClientId");

  /**
   * Typed as Boolean, although the adapter stores the value as an INTEGER 0 or 1.
   */
  public static final Property<Boolean> mockStage = new Property<Boolean>(PersistentUser.class, "mockStage");

  public static final Property<String> encryptedPassword = new Property<String>(PersistentUser.class, "encryptedPassword");

  public static final LongProperty loginTime = new LongProperty(PersistentUser.class, "loginTime");

  /**
   * Lets a content provider turn a column name into its property through getProperty, so unknown
   * names throw here as well.
   */
  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
      @Override
      public IProperty fromName(String name) {
          return getProperty(name);
      }

  };

  /**
   * Builds a new array on each call, so callers can change it without affecting others. Its order
   * is id first, then the same nine columns as the insert queries.
   */
  public static final IProperty[] getAllColumnProperties() {
    return new IProperty[]{id,email,backendBaseUrl,mbbOAuthBaseUrl,vwProfileBaseUrl,enrollmentBaseUrl,mbbClientId,mockStage,encryptedPassword,loginTime};
  }

  public static BaseProperty getProperty(String name) {
    // The name is backtick-quoted before matching, so both email and `email` resolve to the same
    // property. Matching is case-sensitive, and any name outside these ten columns throws.
    switch (QueryBuilder.quoteIfNeeded(name)) {
      case "`id`": {
        return id;
      }
      case "`email`": {
        return email;
      }
      case "`backendBaseUrl`": {
        return backendBaseUrl;
      }
      case "`mbbOAuthBaseUrl`": {
        return mbbOAuthBaseUrl;
      }
      case "`vwProfileBaseUrl`": {
        return vwProfileBaseUrl;
      }
      case "`enrollmentBaseUrl`": {
        return enrollmentBaseUrl;
      }
      case "`mbbClientId`": {
        return mbbClientId;
      }
      case "`mockStage`": {
        return mockStage;
      }
      case "`encryptedPassword`": {
        return encryptedPassword;
      }
      case "`loginTime`": {
        return loginTime;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }
}
