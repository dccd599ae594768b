/*
 * Immutable value that pairs a checked vehicle state's display title with its result flag; it is
 * the value type of the finished-states map, and toString joins both fields.
 */
package de.ixmevex.remoteparkassist.generated;

/**
 * One checked vehicle state after parking.
 */
public final class GeneratedParkingFinishedState {

    /*package*/ final String mTitle;

    /*package*/ final boolean mState;

    public GeneratedParkingFinishedState(
            String title,
            boolean state) {
        this.mTitle = title;
        this.mState = state;
    }

    public String getTitle() {
        return mTitle;
    }

    public boolean getState() {
        return mState;
    }

    @Override
    public String toString() {
        return "GeneratedParkingFinishedState{" +
                "title=" + mTitle + "," +
                "state=" + mState +
                "}";
    }

}
