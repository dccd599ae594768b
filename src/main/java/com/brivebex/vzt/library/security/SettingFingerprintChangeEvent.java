/*
 * Event object carrying one mutable boolean; SettingFingerprintManager posts it as a sticky event
 * from its settings dialog buttons.
 */
package com.brivebex.vzt.library.security;

public class SettingFingerprintChangeEvent {

    private boolean is_check;

    public SettingFingerprintChangeEvent(boolean is_check) {
        this.is_check = is_check;
    }

    public boolean isIs_check() {
        return is_check;
    }

    public void setIs_check(boolean is_check) {
        this.is_check = is_check;
    }
}
