/*
 * Geofence violation read from XML: it has an alert type string, an optional occurrence time and
 * an optional definition name. It maps these onto the ViolationBase hooks. Missing names or times
 * are replaced by localized placeholder strings. The ENTER_ or EXIT_ prefix of the alert type
 * picks the entry or exit label. Only the two alert types ENTER_REDZONE and EXIT_GREENZONE are
 * reported as visible.
 */
package de.tellero.carnet.app.alerts.geofence.model;

import android.content.Context;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.alerts.base.model.ViolationBase;
import de.tellero.carnet.app.alerts.base.model.ViolationType;
import de.tellero.carnet.app.utils.L;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(strict = false, name = "geofencingAlert")
public class GeofencingAlert extends ViolationBase implements Cloneable {

    /**
     * The only alert types for which alertVisible returns true.
     */
    public final static String ENTER_REDZONE = "ENTER_REDZONE";
    public final static String EXIT_GREENZONE = "EXIT_GREENZONE";

    /**
     * Required in the XML, so parsed alerts always have it; getAdditionalInfo, getAlertReason and
     * alertVisible all read it.
     */
    @Element(name = "alertType")
    private String alertType;

    @Element(required = false, name = "occurenceDateTime")
    private String occurenceDateTime;

    @Element(required = false, name = "definitionName")
    private String definitionName;

    @Override
    public ViolationType getViolationType() {
        return ViolationType.GEO_ALERT;
    }

    /* (non-Javadoc)
     * @see de.tellero.carnet.app.alerts.base.model.ViolationBase#getDefinitionName(android.content.Context)
     */
    @Override
    public String getDefinitionName(final Context context) {
        // A null name and an empty name both fall back to the localized "unknown" title.
        if (null == definitionName || definitionName.isEmpty()) {
            return context.getString(R.string.MC_Label_Title_Unknown);
        }

        return definitionName;
    }

    /* (non-Javadoc)
     * @see de.tellero.carnet.app.alerts.base.model.ViolationBase#getTimestamp(android.content.Context)
     */
    @Override
    public String getTimestamp(final Context context) {
        // A null result from the shared formatter, for example when no occurrence time was sent,
        // is replaced by the localized no-data text.
        String timestamp = getShortDateTime(context, occurenceDateTime);
        if (null == timestamp) {
            timestamp = context.getString(R.string.VALUE_NO_DATA_TIME);
        }
        return timestamp;
    }

    /* (non-Javadoc)
     * @see de.tellero.carnet.app.alerts.base.model.ViolationBase#getTimestampForComparison()
     */
    @Override
    public Long getTimestampForComparison() {
        // Passes the raw string to the base class's parser, which produces the value used to
        // compare alerts by time.
        return getTimestampFromTimezonedDateString(occurenceDateTime);
    }

    /* (non-Javadoc)
     * @see de.tellero.carnet.app.alerts.base.model.ViolationBase#getAdditionalInfo(android.content.Context)
     */
    @Override
    public String getAdditionalInfo(final Context context) {

        // The prefix decides the label. For example, ENTER_REDZONE gives the on-entry text,
        // EXIT_GREENZONE gives the on-exit text, and any other type gives an empty string.
        if (alertType.startsWith("ENTER_")) {
            return context.getString(R.string.MC_Label_Geo_OnEntry);
        } else if (alertType.startsWith("EXIT_")) {
            return context.getString(R.string.MC_Label_Geo_OnExit);
        } else {
            return "";
        }
    }

    @Override
    public String getAlertReason() {
        return alertType.toUpperCase();
    }

    @Override
    public boolean alertVisible() {
        // Exact, case-sensitive comparison against the constants, so any other type, or the same
        // name in a different case, is hidden.
        return (EXIT_GREENZONE.equals(alertType) || ENTER_REDZONE.equals(alertType));
    }

    /**
     * @param occurenceDateTime the occurenceDateTime to set
     */
    public void setOccurenceDateTime(final String occurenceDateTime) {
        this.occurenceDateTime = occurenceDateTime;
    }

    /**
     * @return the occurenceDateTime
     */
    public String getOccurenceDateTime() {
        return this.occurenceDateTime;
    }

    @Override
    public GeofencingAlert clone() {
        GeofencingAlert newAlert;
        try {
            // A shallow copy is enough for the fields declared here, because they are all
            // immutable Strings.
            newAlert = (GeofencingAlert) super.clone();
        } catch (CloneNotSupportedException e) {
            newAlert = new GeofencingAlert();

            L.e(e);
        }
        return newAlert;

    }

}
