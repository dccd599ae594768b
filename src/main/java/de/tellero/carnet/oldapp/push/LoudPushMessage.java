/*
 * Holds one loud push message (formatted text, VIN, raw arguments and the string resource ID used
 * as its type) and carries it across Android parcels. The type ID is checked against a fixed set
 * for violation messages, or compared with one ID for local-service deactivation. LoudPushManager
 * uses these checks to choose sync requests and notification text.
 */
package de.tellero.carnet.oldapp.push;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.legacy.util.ArrayUtils;

public class LoudPushMessage implements Parcelable {
    /**
     * Speed, geofence and all dwap_ IDs. Membership makes a message a violation message, which
     * LoudPushManager answers by syncing the three alert services.
     */
    private static final int[] VIOLATION_PUSH_MESSAGE_IDS = new int[]{
                    R.string.speedalert_v1_vehicle_start_speed_exeed,
                    R.string.geofence_v1_vehicle_exits_green_zone,
                    R.string.geofence_v1_vehicle_enters_red_zone,
                    R.string.dwap_v_interior,
                    R.string.dwap_v_exterior,
                    R.string.dwap_v_trailer,
                    R.string.dwap_v_movement,
                    R.string.dwap_v_unknown,
                    R.string.dwap_V_DT
                                                                         };

    private String message;
    private String vin;
    private String[] messageArguments;

    private int messageResourceId;

    public LoudPushMessage() {

    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    /**
     * Message and VIN must both be non-null and non-empty; the arguments and resource ID are not
     * checked.
     */
    public boolean isValid() {
        return message != null && !message.isEmpty() && vin != null && !vin.isEmpty();
    }

    public int getMessageResourceId() {
        return messageResourceId;
    }

    public void setMessageResourceId(int messageResourceId) {
        this.messageResourceId = messageResourceId;
    }

    /**
     * Returns false when this message has no VIN, and also when the argument is null.
     */
    public boolean isSameVin(String vin) {
        return this.vin != null && this.vin.equals(vin);
    }

    public void setMessageArguments(String[] messageArguments) {
        this.messageArguments = messageArguments;
    }

    public String[] getMessageArguments() {
        // Never returns null, so callers can loop over the result without a check.
        return messageArguments == null ? new String[]{} : messageArguments;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Field order must match the reading constructor exactly (message, resource ID, VIN,
     * arguments); reordering either side corrupts every field read after it.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.message);
        dest.writeInt(this.messageResourceId);
        dest.writeString(this.vin);
        dest.writeStringArray(this.messageArguments);
    }

    protected LoudPushMessage(Parcel in) {
        this.message = in.readString();
        this.messageResourceId = in.readInt();
        this.vin = in.readString();
        this.messageArguments = in.createStringArray();
    }

    public static final Parcelable.Creator<LoudPushMessage> CREATOR = new Parcelable.Creator<LoudPushMessage>() {
        @Override
        public LoudPushMessage createFromParcel(Parcel source) {
            return new LoudPushMessage(source);
        }

        @Override
        public LoudPushMessage[] newArray(int size) {
            return new LoudPushMessage[size];
        }
    };

    boolean isViolationPushMessage() {
        return ArrayUtils.containsInt(VIOLATION_PUSH_MESSAGE_IDS, getMessageResourceId());
    }

    boolean isLocalServiceDeactivatedPushMessage() {
        return getMessageResourceId() == R.string.SubscriptionMgmt_changeLocalServiceState;
    }
}
