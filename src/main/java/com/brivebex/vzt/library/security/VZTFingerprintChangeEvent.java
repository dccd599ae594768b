/*
 * Event carrying a boxed check flag that may be null, unlike SettingFingerprintChangeEvent.
 */
package com.brivebex.vzt.library.security;

public class VZTFingerprintChangeEvent {

    Boolean is_check = false;

    public Boolean getIs_check() {
        return is_check;
    }

    public VZTFingerprintChangeEvent(Boolean is_check) {
        this.is_check = is_check;
    }
}
