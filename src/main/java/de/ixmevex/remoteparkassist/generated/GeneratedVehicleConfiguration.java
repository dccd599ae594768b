/*
 * Records whether the vehicle can close its windows remotely. The constructor stores the flag in a
 * final field and the getter returns it.
 */
package de.ixmevex.remoteparkassist.generated;

/**
 * What the vehicle supports.
 */
public final class GeneratedVehicleConfiguration {

    /*package*/ final boolean mIsRemoteWindowClosingSupported;

    public GeneratedVehicleConfiguration(
            boolean isRemoteWindowClosingSupported) {
        this.mIsRemoteWindowClosingSupported = isRemoteWindowClosingSupported;
    }

    public boolean getIsRemoteWindowClosingSupported() {
        return mIsRemoteWindowClosingSupported;
    }

    @Override
    public String toString() {
        // A supporting vehicle prints as
        // GeneratedVehicleConfiguration{isRemoteWindowClosingSupported=true}.
        return "GeneratedVehicleConfiguration{" +
                "isRemoteWindowClosingSupported=" + mIsRemoteWindowClosingSupported +
                "}";
    }

}
