/*
 * Holds one loud push in parcelable form: the formatted display text, the VIN, the string resource
 * id that identifies the message type, and the raw arguments. PushMessage fills it.
 * LoudPushManager reads the type checks to choose sync requests and in-app texts. It also travels
 * to DeepLinkActivity_ inside the notification's intent.
 */
package de.tellero.carnet.app.push;

import android.os.Parcel;
import android.os.Parcelable;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.legacy.util.ArrayUtils;

public class LoudPushMessage implements Parcelable {
    /**
     * Resource ids of alert-type messages; a listed id makes the foreground sync refresh the
     * anti-theft, geofence and speed alert services.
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
    private int messageResourceId;
    private String[] messageArguments;
    public LoudPushMessage() {
    }

    /**
     * Reads the fields in the same order writeToParcel writes them (message, resource id, VIN,
     * arguments); changing one order without the other corrupts the restored object.
     */
    protected LoudPushMessage(Parcel in) {
        message = in.readString();
        messageResourceId = in.readInt();
        vin = in.readString();
        messageArguments = in.createStringArray();
    }

    public static final Creator<LoudPushMessage> CREATOR = new Creator<LoudPushMessage>() {
        @Override
        public LoudPushMessage createFromParcel(Parcel in) {
            return new LoudPushMessage(in);
        }

        @Override
        public LoudPushMessage[] newArray(int size) {
            return new LoudPushMessage[size];
        }
    };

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
     * Requires both a non-empty text and a non-empty VIN; the resource id and the arguments are
     * not checked.
     */
    public boolean isValid() {
        return message != null && !message.isEmpty() &&
                vin != null && !vin.isEmpty();
    }

    public int getMessageResourceId() {
        return messageResourceId;
    }

    public void setMessageResourceId(int messageResourceId) {
        this.messageResourceId = messageResourceId;
    }

    /**
     * Returns false when this message has no VIN; the comparison is exact and case-sensitive.
     */
    public boolean isSameVin(String anotherVin) {
        return vin != null && vin.equals(anotherVin);
    }

    public void setMessageArguments(String[] messageArguments) {
        this.messageArguments = messageArguments;
    }

    /**
     * Never returns null. An unset array, including one restored from a parcel that was written
     * with a null array, comes back empty, so callers can loop over it directly.
     */
    public String[] getMessageArguments() {
        if (messageArguments == null) {
            return new String[]{};
        }
        return messageArguments;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(message);
        dest.writeInt(messageResourceId);
        dest.writeString(vin);
        dest.writeStringArray(messageArguments);
    }

    boolean isViolationPushMessage() {
        return ArrayUtils.containsInt(VIOLATION_PUSH_MESSAGE_IDS, getMessageResourceId());
    }

    boolean isLocalServiceDeactivatedPushMessage() {
        return getMessageResourceId() == R.string.SubscriptionMgmt_changeLocalServiceState;
    }
}
