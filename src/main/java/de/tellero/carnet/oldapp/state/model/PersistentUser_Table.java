/*
 * Holds the typed column handles of the PersistentUser table, used to build DBFlow queries, and
 * looks them up by name. The adapter takes its column list from getAllColumnProperties.
 * PROPERTY_CONVERTER lets a content provider turn column names into these handles through the same
 * lookup, so a name accepted in one place is accepted in the other.
 */
package de.tellero.carnet.oldapp.state.model;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class PersistentUser_Table {

    public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
        @Override
        public IProperty fromName(String in) {
            return PersistentUser_Table.getProperty(in);
        }
    };

    public static final IntProperty id = new IntProperty(PersistentUser.class, "id");

    public static final Property<String> email = new Property<>(PersistentUser.class, "email");

    public static final Property<String> backendBaseUrl = new Property<>(PersistentUser.class, "backendBaseUrl");

    public static final Property<String> mbbOAuthBaseUrl = new Property<>(PersistentUser.class, "mbbOAuthBaseUrl");

    public static final Property<String> vwProfileBaseUrl = new Property<>(PersistentUser.class, "vwProfileBaseUrl");

    public static final Property<String> enrollmentBaseUrl = new Property<>(PersistentUser.class, "enrollmentBaseUrl");

    public static final Property<String> mbbClientId = new Property<>(PersistentUser.class, "mbbClientId");

    public static final Property<Boolean> mockStage = new Property<>(PersistentUser.class, "mockStage");

    public static final Property<String> encryptedPassword = new Property<>(PersistentUser.class, "encryptedPassword");

    /**
     * Returns a new array on each call, in the table's column order with id first, matching the
     * adapter's creation query.
     */
    public static final IProperty[] getAllColumnProperties() {
        return new IProperty[]{id, email, backendBaseUrl, mbbOAuthBaseUrl, vwProfileBaseUrl, enrollmentBaseUrl, mbbClientId, mockStage, encryptedPassword};
    }

    public static BaseProperty getProperty(String columnName) {
        // Quoting comes first, so a bare name such as email and its backticked form both reach the
        // same case.
        columnName = QueryBuilder.quoteIfNeeded(columnName);
        switch (columnName) {
            case "`id`":
                return id;
            case "`email`":
                return email;
            case "`backendBaseUrl`":
                return backendBaseUrl;
            case "`mbbOAuthBaseUrl`":
                return mbbOAuthBaseUrl;
            case "`vwProfileBaseUrl`":
                return vwProfileBaseUrl;
            case "`enrollmentBaseUrl`":
                return enrollmentBaseUrl;
            case "`mbbClientId`":
                return mbbClientId;
            case "`mockStage`":
                return mockStage;
            case "`encryptedPassword`":
                return encryptedPassword;
            // Any name that is not one of the nine columns throws, including a valid column name
            // from another table.
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }
}
