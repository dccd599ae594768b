/*
 * Models one speed alert violation read from a "speedAlert" XML element and adapts it to the
 * ViolationBase contract used by the alert screens. The name, timestamp and additional-info
 * getters turn raw XML fields into localized display strings, falling back to resource strings
 * when data is missing. alertVisible decides which alerts survive SpeedAlerts.filter, and clone
 * lets lists of alerts be copied.
 */
package de.tellero.carnet.app.alerts.speedalert.model;

import android.content.Context;
import android.util.Pair;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.alerts.base.model.ViolationBase;
import de.tellero.carnet.app.alerts.base.model.ViolationType;
import de.tellero.carnet.app.base.ui.UnitSpec;
import de.tellero.carnet.app.base.ui.UnitSpec_;
import de.tellero.carnet.app.utils.L;
import de.tellero.carnet.app.utils.StringFormatter;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 The class SpeedAlert defines the attributes of a SpeedAlert event
 extended by abstract class ViolationBase, implemented add. functions defined in ViolationBase
 */
@Root(name = "speedAlert", strict = false)
public class SpeedAlert extends ViolationBase implements Cloneable {
    /**
     * The only alert type that alertVisible accepts; any other value hides the alert.
     */
    public static final String START_EXCEEDING = "START_EXCEEDING";
    /**
     * (required) alert type of this speedAlert
     *
     */
    @Element(name="alertType")
    private String alertType;
    /**
     * (optional) definition name of  this speedAlert
     *
     */
    @Element(name="definitionName", required = false)
    private String definitionName;
    /**
     * (optional) occurence date/time of this speedAlert
     *
     */
    @Element(name="occurenceDateTime", required = false)
    private String occurenceDateTime;
    /**
     * (optional) defines the speedlimit that was exceeded
     */
    @Element(name="speedLimit", required=false)
    int speedLimit_kmh;

    // ViolationBase//
    @Override
    public ViolationType getViolationType(){
        return ViolationType.RSA_ALERT;
    }

    @Override
    public String getDefinitionName(Context context) {
        // A missing or empty name is shown as the localized "unknown" label, so the UI never gets
        // null or an empty title.
        if (definitionName == null || definitionName.isEmpty()) return context.getString(R.string.MC_Label_Title_Unknown);
        return definitionName;
    }

    @Override
    public String getTimestamp(Context context){
        String timestamp = this.getShortDateTime(context, occurenceDateTime);
        // getShortDateTime yields null when no display time can be made from occurenceDateTime;
        // the localized no-data text is shown instead.
        if (timestamp==null) {return context.getString(R.string.VALUE_NO_DATA_TIME);}
        else {return timestamp;}
    }

    @Override
    public Long getTimestampForComparison() {
        return getTimestampFromTimezonedDateString(occurenceDateTime);
    }

    @Override
    public String getAdditionalInfo(Context context){
        UnitSpec unitSpec = getUnitSpec(context);
        // The stored limit is always in km/h; the UnitSpec turns it into a pair of strings for the
        // user's speed unit, and both parts are passed in order into the localized "exceeded"
        // template.
        Pair<String,String> speedLimit = unitSpec.speedUnitValuePair(speedLimit_kmh);
        String sVal = context.getString(R.string.MC_Label_Rsa_Exceeded);
        return StringFormatter.format(sVal,speedLimit.first,speedLimit.second);
    }

    @Override
    public String getAlertReason(){
        // just forward the alert type to the UI (upper case!)
        return alertType.toUpperCase();
    }

    @Override
    public boolean alertVisible() {
        // only START_EXCEEDING alerts are shown
        return START_EXCEEDING.equals(alertType);
    }

    // own functions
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
            // Object.clone copies every field; all of them are Strings or an int, so the copy
            // shares nothing mutable with the original.
            clone = (SpeedAlert) super.clone();
        } catch (CloneNotSupportedException ex) {
            // If cloning is refused, a new instance with default field values is returned and the
            // exception is logged.
            clone = new SpeedAlert();
            L.e(ex);
        }

        return clone;
    }

    /**
     * Overriding this method changes which UnitSpec formats the speed limit in getAdditionalInfo.
     */
    protected UnitSpec getUnitSpec(Context mContext) {
        return UnitSpec_.getInstance_(mContext);
    }
}
