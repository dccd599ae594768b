/*
 * Wraps a single int status describing bottom-sheet state, so it can travel as an event object or
 * across a Parcel.
 */
package com.brivebex.vzt.library.eventbus;

import android.os.Parcel;
import android.os.Parcelable;

public class EventBusBehaviorStatus implements Parcelable{

    /**
     * The constants 1 to 4 are the values status is meant to hold, but the constructor and setter
     * accept any int.
     */
    public static final int EXPAND = 1;
    public static final int HALF_EXPAND = 2;
    public static final int DEFAULT = 3;
    /**
     * The bottom sheet is dragging
     */
    public static final int STATE_DRAGGING = 4;

    private  int status;

    public EventBusBehaviorStatus(final int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(final int status) {
        this.status = status;
    }


    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written to the Parcel.
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // Only status is written, and the Parcel constructor reads that one int back; any new
        // field must be written and read at matching positions in both places.
        dest.writeInt(this.status);
    }

    protected EventBusBehaviorStatus(final Parcel in) {
        this.status = in.readInt();
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances from a Parcel, and it
     * delegates to the protected Parcel constructor.
     */
    public static final Creator<EventBusBehaviorStatus> CREATOR = new Creator<EventBusBehaviorStatus>() {
        @Override
        public EventBusBehaviorStatus createFromParcel(final Parcel source) {
            return new EventBusBehaviorStatus(source);
        }

        @Override
        public EventBusBehaviorStatus[] newArray(final int size) {
            return new EventBusBehaviorStatus[size];
        }
    };

    @Override
    public String toString() {
        return "EventBusBehaviorStatus{" +
                "status=" + status +
                '}';
    }
}
