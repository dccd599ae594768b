/*
 * Event carrying two boolean flags about fingerprint state. The lock screen subscribes to it and
 * closes its dialogs when the setting flag reads true.
 */
package com.brivebex.vzt.library.security;

public class VZTFingerprintSettingEvent {

    private Boolean isFingerprintSetting = false;
    private Boolean isFingerprintLockout = false;

    /**
     * The argument sets only the lockout flag, and the setting flag keeps its default of false.
     */
    public VZTFingerprintSettingEvent(Boolean event) {
        isFingerprintLockout = event;
    }

    public Boolean getIsFingerprintSetting() {
        return isFingerprintSetting;
    }

    public Boolean getFingerprintLockout() {
        return isFingerprintLockout;
    }

    public void setFingerprintLockout(Boolean fingerprintLockout) {
        isFingerprintLockout = fingerprintLockout;
    }

    @Override
    public String toString() {
        return "VZTFingerprintSettingEvent{" +
                "isFingerprintLockout=" + isFingerprintLockout +
                ", isFingerprintSetting=" + isFingerprintSetting +
                '}';
    }
}
