/*
 * Models one anti-theft alarm entry read from XML by Simple XML and adapts it to the ViolationBase
 * alert contract. Only two optional elements are mapped, the clustered alarm reason and a local
 * UTC timestamp string, and strict=false makes the parser skip any other child elements. The
 * reason is upper-cased and then matched against the constants to pick a localized label; a
 * missing or unrecognized reason falls back to the unknown label. Timestamps are formatted for
 * display and turned into a comparable number through inherited ViolationBase helpers.
 */
package de.tellero.carnet.oldapp.alerts.antitheft.model;

import android.content.Context;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.alerts.base.model.ViolationBase;
import de.tellero.carnet.oldapp.alerts.base.model.ViolationType;
import de.tellero.carnet.oldapp.utils.L;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "dwaPushHistoryEntry", strict = false)
public class AntiTheftAlert extends ViolationBase implements Cloneable {

    /**
     * Upper-case reason codes; the parsed reason is upper-cased before any comparison, so a value
     * such as "interior" matches INTERIOR.
     */
    public static final String INTERIOR = "INTERIOR";
    public static final String EXTERIOR = "EXTERIOR";
    public static final String MOVEMENT = "MOVEMENT";
    public static final String TRAILER = "TRAILER";
    public static final String UNKNOWN = "UNKNOWN";

    @Element(name = "dwaAlarmReasonClustered", required = false)
    private String alertReason;

    @Element(name = "localUtcTimestamp", required = false)
    private String occurenceDateTime;

    @Override
    public ViolationType getViolationType() {
        return ViolationType.DWA_ALERT;
    }

    @Override
    public String getDefinitionName(Context context) {
        return context.getString(R.string.MC_Label_DWA);
    }

    @Override
    public String getTimestamp(Context context) {
        // When the helper yields null, for example because no timestamp element was present, a
        // localized no-data text is shown instead.
        String timestamp = getShortDateTime(context, occurenceDateTime);
        if (timestamp == null) {
            return context.getString(R.string.VALUE_NO_DATA_TIME);
        }
        return timestamp;
    }

    @Override
    public Long getTimestampForComparison() {
        return getTimestampFromTimezonedDateString(occurenceDateTime);
    }

    @Override
    public String getAdditionalInfo(Context context) {
        if (alertReason == null) {
            return context.getString(R.string.MC_Label_DWA_Unknown);
        }
        switch (alertReason.toUpperCase()) {
            case INTERIOR:
                return context.getString(R.string.MC_Label_DWA_Interior);
            case EXTERIOR:
                return context.getString(R.string.MC_Label_DWA_Exterior);
            case MOVEMENT:
                return context.getString(R.string.MC_Label_DWA_Movement);
            case TRAILER:
                return context.getString(R.string.MC_Label_DWA_Trailer);
            default:
                return context.getString(R.string.MC_Label_DWA_Unknown);
        }
    }

    @Override
    public String getAlertReason() {
        // A null reason becomes UNKNOWN, and an unrecognized reason is returned upper-cased as it
        // stands (e.g. "gps" gives "GPS"), whereas getAdditionalInfo maps that same case to the
        // unknown label.
        return alertReason == null ? UNKNOWN : alertReason.toUpperCase();
    }

    @Override
    public boolean alertVisible() {
        // Every entry reports itself as visible, so AntiTheftAlerts.filter keeps all entries.
        return true;
    }

    public void setOccurenceDateTime(String occurenceDateTime) {
        this.occurenceDateTime = occurenceDateTime;
    }

    public String getOccurenceDateTime() {
        return occurenceDateTime;
    }

    @Override
    public AntiTheftAlert clone() {
        AntiTheftAlert clone;
        try {
            // super.clone makes a shallow copy; both fields are immutable Strings, so sharing them
            // between copies is harmless.
            clone = (AntiTheftAlert) super.clone();
        } catch (CloneNotSupportedException e) {
            // On failure an empty alert is returned and the exception is logged, so callers always
            // receive an object.
            clone = new AntiTheftAlert();
            L.e(e);
        }
        return clone;
    }
}
