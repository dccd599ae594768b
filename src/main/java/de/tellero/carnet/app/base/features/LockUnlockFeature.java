/*
 * Holds the lock and unlock state of the vehicle: whether the service entry offers each operation
 * and whether the current security level is high enough for it. All four flags default to false
 * and only the builder in this package sets them, so outside callers can only read the feature.
 */
package de.tellero.carnet.app.base.features;

import de.tellero.carnet.app.state.vehicle.ServiceDisabledReason;

public class LockUnlockFeature extends Feature {

    private boolean lockSupported;
    private boolean unlockSupported;
    /**
     * These flags are kept apart from the supported flags, so an operation can be supported and
     * still not permitted at the current security level.
     */
    private boolean lockSecurityLevelReached;
    private boolean unlockSecurityLevelReached;

    LockUnlockFeature(Availability availability,
            ServiceDisabledReason serviceDisabledReason) {
        super(availability, serviceDisabledReason);
    }

    public boolean isLockSupported() {
        return lockSupported;
    }

    public boolean isUnlockSupported() {
        return unlockSupported;
    }

    void setSupportedOperations(boolean lock, boolean unlock) {
        this.lockSupported = lock;
        this.unlockSupported = unlock;
    }

    public boolean isLockSecurityLevelReached() {
        return lockSecurityLevelReached;
    }

    void setLockSecurityLevelReached(boolean lockSecurityLevelReached) {
        this.lockSecurityLevelReached = lockSecurityLevelReached;
    }

    public boolean isUnlockSecurityLevelReached() {
        return unlockSecurityLevelReached;
    }

    void setUnlockSecurityLevelReached(boolean unlockSecurityLevelReached) {
        this.unlockSecurityLevelReached = unlockSecurityLevelReached;
    }
}
