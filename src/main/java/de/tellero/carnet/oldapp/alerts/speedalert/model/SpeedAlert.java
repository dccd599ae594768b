/*
 * Models one speeding violation read from a speedAlert XML element by the Simple XML framework and
 * shapes it for display through the ViolationBase contract. Display getters fall back to localized
 * placeholders when the parsed name or timestamp is missing. The speed limit, parsed in km/h, goes
 * through a UnitSpec so the text follows the user's unit setting. Visibility is limited to the
 * start-of-speeding alert type, and clone gives a field copy used when whole alert lists are
 * copied.
 */
package de.tellero.carnet.oldapp.alerts.speedalert.model;

import android.content.Context;
import android.util.Pair;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.alerts.base.model.ViolationBase;
import de.tellero.carnet.oldapp.alerts.base.model.ViolationType;
import de.tellero.carnet.oldapp.base.ui.UnitSpec;
import de.tellero.carnet.oldapp.base.ui.UnitSpec_;
import de.tellero.carnet.oldapp.utils.L;
import de.tellero.carnet.oldapp.utils.StringFormatter;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * strict = false lets parsing skip XML elements that have no matching field.
 */
@Root(name = "speedAlert", strict = false)
public class SpeedAlert extends ViolationBase implements Cloneable {
    /**
     * Optional, so it stays 0 when the element is absent.
     */
    @Element(name = "speedLimit", required = false)
    int speedLimit_kmh;
	/**
	 * Required by Simple XML's default, so a speedAlert without alertType fails to parse.
	 */
	@Element(name = "alertType")
	private String alertType;
    /**
     * Alert type indicating the start of a speeding event.
     */
    public static final String START_EXCEEDING = "START_EXCEEDING";

	    /**
     * Name of the speed alert definition that caused the violation.
     */
    @Element(name = "definitionName", required = false)
    private String definitionName;
    
	    
    /**
     * Timestamp of the violation.
     */
    @Element(name = "occurenceDateTime", required = false)
    private String occurenceDateTime;


	@Override
    public ViolationType getViolationType() {
        return ViolationType.RSA_ALERT;
    }

    @Override
    public String getDefinitionName(final Context context) {

        // An empty name is treated the same as a missing one and gets the "unknown" label.
        if ((definitionName != null) && !definitionName.isEmpty()) {

            return definitionName;
        }
        return context.getString(R.string.MC_Label_Title_Unknown);
    }

    @Override
    public String getTimestamp(final Context context) {
        // getShortDateTime returns null when the stored string is missing or cannot be formatted,
        // which selects the no-data text below.
        final String dateTimeStr = getShortDateTime(context, occurenceDateTime);
        if (dateTimeStr == null) {
            return context.getString(R.string.VALUE_NO_DATA_TIME);
        }
        return dateTimeStr;
    }

    @Override
    public Long getTimestampForComparison() {
        // Gives a numeric value so alerts can be ordered by occurrence time, independent of the
        // localized display string.
        return getTimestampFromTimezonedDateString(occurenceDateTime);
    }

    @Override
    public String getAdditionalInfo(Context context) {
        // The km/h value becomes a (number, unit) pair, and both parts fill the two placeholders
        // of the exceeded-limit template.
        final UnitSpec unitSpec = getUnitSpec(context);
        final Pair<String, String> speedPair = unitSpec.speedUnitValuePair(speedLimit_kmh);
        return StringFormatter.format(context.getString(R.string.MC_Label_Rsa_Exceeded), speedPair.first, speedPair.second);
    }

    /**
     * Returns the alert type in upper case as the alert reason, i.e.
     * START_EXCEEDING
     */
    @Override
    public String getAlertReason() {
        return alertType.toUpperCase();
    }

    /**
     * Returns whether the alert is visible.
     * <p/>
     * In this case we do only show the start of speeding events.
     */
    @Override
    public boolean alertVisible() {
        // Exact, case-sensitive match, so a type such as "start_exceeding" is hidden here even
        // though getAlertReason would upper-case it to START_EXCEEDING.
        return START_EXCEEDING.equals(alertType);
    }
        
        public void setOccurenceDateTime(String occurenceDateTime) {
                this.occurenceDateTime = occurenceDateTime;
        }
        
        public String getOccurenceDateTime() {
                return occurenceDateTime;
        }
        
        @Override
        public SpeedAlert clone() {
            SpeedAlert clone;
            try {
                // Object.clone copies every field; they are ints and Strings, so the copy shares
                // only immutable values.
                clone = (SpeedAlert) super.clone();
            } catch (final CloneNotSupportedException e) {
                // Fallback instance with default fields; the error is logged rather than thrown.
                clone = new SpeedAlert();
                L.e(e);
            }
            return clone;
        }

    /**
     * Protected hook so a subclass can supply its own UnitSpec.
     */
    protected UnitSpec getUnitSpec(Context context) {
        return UnitSpec_.getInstance_(context);
    }
}
