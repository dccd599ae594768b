/*
 * Carries the outcome of a settings sync: a success flag, a maximum charge current and three
 * integer codes, with a toString that prints every field.
 */
package com.brivebex.vzt.library.settingsDataManager.other;

public class SettingsSyncEvent {

    private boolean isSuccess;
    private int mChargeMaxCurrent;

    private int type;
    private int strType;
    private int stringRes;

    public boolean isSuccess() {
        return isSuccess;
    }

    public void setSuccess(boolean success) {
        isSuccess = success;
    }

    public int getChargeMaxCurrent() {
        return mChargeMaxCurrent;
    }

    public void setChargeMaxCurrent(int chargeMaxCurrent) {
        this.mChargeMaxCurrent = chargeMaxCurrent;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStrType() {
        return strType;
    }

    public void setStrType(int strType) {
        this.strType = strType;
    }

    public int getStringRes() {
        return stringRes;
    }

    public void setStringRes(int stringRes) {
        this.stringRes = stringRes;
    }

    /**
     * The fields are printed in a different order from their declarations, with mChargeMaxCurrent
     * last.
     */
    @Override
    public String toString() {
        return "SettingsSyncEvent{" +
                "isSuccess=" + isSuccess +
                ", type=" + type +
                ", strType=" + strType +
                ", stringRes=" + stringRes +
                ", mChargeMaxCurrent=" + mChargeMaxCurrent +
                '}';
    }
}
