/*
 * XML-mapped geofence violation built on ViolationBase that turns its alert type, definition name
 * and occurrence time into display values. Each text getter takes a Context to read string
 * resources and falls back to a placeholder when data is missing. alertVisible counts an alert as
 * visible only when its type is one of the two constants declared here.
 */
package de.tellero.carnet.oldapp.alerts.geofence.model;

import android.content.Context;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.alerts.base.model.ViolationBase;
import de.tellero.carnet.oldapp.alerts.base.model.ViolationType;
import de.tellero.carnet.oldapp.utils.L;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "geofencingAlert", strict = false)
public class GeofencingAlert extends ViolationBase implements Cloneable {

    public final static String ENTER_REDZONE = "ENTER_REDZONE";
    public final static String EXIT_GREENZONE = "EXIT_GREENZONE";

    /*
     * Attributes/Elements
     */

    @Element(name = "alertType")
    private String alertType;
    @Element(name = "definitionName", required = false)
    private String definitionName;
    @Element(name = "occurenceDateTime", required = false)
    private String occurenceDateTime;

    /*
     * Methods
     */
    @Override
    public ViolationType getViolationType() {
        return ViolationType.GEO_ALERT;
    }

    @Override
    public String getDefinitionName(Context context) {

        // Null and empty names both fall back to the Unknown label.
        if (definitionName != null && !definitionName.isEmpty()) {
            return this.definitionName;
        }

        return context.getString(R.string.MC_Label_Title_Unknown);
    }

    @Override
    public String getTimestamp(Context context) {

        String timestamp = getShortDateTime(context, occurenceDateTime);

        // A null result from getShortDateTime is replaced by the no-data label.
        if (timestamp == null) {
            timestamp = context.getString(R.string.VALUE_NO_DATA_TIME);
        }

        return timestamp;
    }

    @Override
    public Long getTimestampForComparison() {
        return getTimestampFromTimezonedDateString(occurenceDateTime);
    }

    @Override
    public String getAdditionalInfo(Context context) {
        // Only the prefix is checked: ENTER_REDZONE gives the on-entry label, and a type with
        // neither prefix gives an empty string. A null alertType throws a NullPointerException
        // here.
        if (alertType.startsWith("ENTER_")) {
            return context.getString(R.string.MC_Label_Geo_OnEntry);
        } else if (alertType.startsWith("EXIT_")) {
            return context.getString(R.string.MC_Label_Geo_OnExit);
        }

        return "";
    }

    @Override
    public String getAlertReason() {
        return alertType.toUpperCase();
    }

    @Override
    public boolean alertVisible() {
        // Only exact matches count: ENTER_REDZONE is visible, while a type such as ENTER_GREENZONE
        // gets the on-entry label from getAdditionalInfo but is not visible.
        return EXIT_GREENZONE.equals(this.alertType)
                || ENTER_REDZONE.equals(this.alertType);
    }

    // GETTERS && SETTERS

    public void setOccurenceDateTime(String occurenceDateTime) {
        this.occurenceDateTime = occurenceDateTime;
    }

    public String getOccurenceDateTime() {
        return this.occurenceDateTime;
    }

    @Override
    public GeofencingAlert clone() {
        GeofencingAlert clone;

        try {
            clone = (GeofencingAlert) super.clone();
        } catch (CloneNotSupportedException e) {
            clone = new GeofencingAlert();
            L.e(e);
        }

        return clone;
    }
}
