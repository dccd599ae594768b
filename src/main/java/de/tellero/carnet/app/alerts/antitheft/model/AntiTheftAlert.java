/*
 * Simple XML model of one anti-theft alarm history entry, shown as a violation in the alerts list.
 * It keeps the raw alarm reason and the local timestamp string from the XML, and turns them into
 * localized labels, a display time and a sortable number through helpers inherited from
 * ViolationBase. Reason matching ignores case, and a null or unrecognised reason falls back to the
 * unknown label or the UNKNOWN constant.
 */
package de.tellero.carnet.app.alerts.antitheft.model;

import android.content.Context;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.alerts.base.model.ViolationBase;
import de.tellero.carnet.app.alerts.base.model.ViolationType;
import de.tellero.carnet.app.utils.L;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * strict = false lets Simple XML skip elements of the entry that have no mapped field.
 */
@Root(name = "dwaPushHistoryEntry", strict = false)
public class AntiTheftAlert extends ViolationBase implements Cloneable {

	/**
	 * Reason codes compared against the upper-cased alertReason, for example "interior" matches
	 * INTERIOR.
	 */
	public static final String MOVEMENT = "MOVEMENT";
	public static final String INTERIOR = "INTERIOR";
	public static final String TRAILER = "TRAILER";
	public static final String EXTERIOR = "EXTERIOR";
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
		// A null result from the inherited formatter becomes the localized "no data" time text.
		String res = getShortDateTime(context, occurenceDateTime);
		if( res == null ){
			return context.getString(R.string.VALUE_NO_DATA_TIME);
		}
		return res;
	}

	@Override
	public Long getTimestampForComparison() {
		return getTimestampFromTimezonedDateString(occurenceDateTime);
	}

	@Override
	public String getAdditionalInfo(Context context) {
		String res;
		// Checked before the switch, because calling toUpperCase on a null reason would throw.
		if( alertReason == null ){
			res = context.getString(R.string.MC_Label_DWA_Unknown);
		}else {
			switch (alertReason.toUpperCase()){
				case INTERIOR:
					res = context.getString(R.string.MC_Label_DWA_Interior);
					break;
				case EXTERIOR:
					res = context.getString(R.string.MC_Label_DWA_Exterior);
					break;
				case MOVEMENT:
					res = context.getString(R.string.MC_Label_DWA_Movement);
					break;
				case TRAILER:
					res = context.getString(R.string.MC_Label_DWA_Trailer);
					break;
				default:
					res = context.getString(R.string.MC_Label_DWA_Unknown);
					break;
			}
		}

		return res;
	}

	@Override
	public String getAlertReason() {
		if( alertReason == null ){
			return UNKNOWN;
		}
		// Upper-cased so callers can compare the result directly against the constants above.
		return alertReason.toUpperCase();
	}

	@Override
	public boolean alertVisible() {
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
			// super.clone copies the fields shallowly; if it throws, an empty alert is returned
			// and the exception is logged.
			clone = (AntiTheftAlert) super.clone();
		} catch (CloneNotSupportedException e) {
			clone = new AntiTheftAlert();
			L.e(e);
		}
		return clone;
	}
}
