/*
 * Declares one property per column of the `PersistableParticipant` table: an IntProperty for id
 * and String properties for appointment_eventId and name. getAllColumnProperties returns them in
 * the compiled-statement order of id, appointment_eventId, name. getProperty backtick-quotes a
 * column name and switches on it. PROPERTY_CONVERTER exposes that lookup to content-provider code.
 */
package de.tellero.carnet.app.commuter.model;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class PersistableParticipant_Table {
	public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
		@Override
		public IProperty fromName(String name) {
			return PersistableParticipant_Table.getProperty(name);
		}
	};

	/**
	 * Primary Key
	 */
	public static final IntProperty id =
			new IntProperty(PersistableParticipant.class, "id");

	/**
	 * This is the foreign-key column holding the appointment's eventId, while the model field is
	 * named appointment.
	 */
	public static final Property<String> appointment_eventId =
			new Property(PersistableParticipant.class, "appointment_eventId");

	public static final Property<String> name =
			new Property(PersistableParticipant.class, "name");

	public static final IProperty[] getAllColumnProperties() {
		// A new array on each call, in the same order as the compiled insert query.
		return new IProperty[]{id, appointment_eventId, name};
	}
	public static BaseProperty getProperty(String columnName) {
		// Quoting first lets both bare and backticked names match the cases below.
		columnName = QueryBuilder.quoteIfNeeded(columnName);
		switch (columnName) {
			case "`id`":
				return id;
			case "`appointment_eventId`":
				return appointment_eventId;
			case "`name`":
				return name;
			default:
				// Any name that is not one of the three columns throws.
				throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
		}
	}
}
