/*
 * Holds a lock/unlock feature's availability together with four independent flags: whether the
 * service offers locking and unlocking, and whether the vehicle's current security level suffices
 * for each. The builder sets the support pair in one call and each security flag separately. All
 * four flags default to false.
 */
package de.tellero.carnet.oldapp.base.features;

import de.tellero.carnet.oldapp.state.vehicle.ServiceDisabledReason;

public class LockUnlockFeature extends Feature {

    private boolean lockSupported;
    private boolean unlockSupported;
    /**
     * Support and security level are checked separately, so an operation can be offered yet not
     * permitted at the current level.
     */
    private boolean lockSecurityLevelReached;
    private boolean unlockSecurityLevelReached;

    LockUnlockFeature(Availability availability, ServiceDisabledReason disabledReason) {
        super(availability, disabledReason);
    }

    public boolean isLockSupported() {
        return this.lockSupported;
    }

    public boolean isUnlockSupported() {
        return this.unlockSupported;
    }

    void setSupportedOperations(boolean lockSupported, boolean unlockSupported) {
        this.lockSupported = lockSupported;
        this.unlockSupported = unlockSupported;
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
