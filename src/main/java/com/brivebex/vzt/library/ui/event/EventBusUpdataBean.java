/*
 * Carries one changed vehicle setting. type holds one of the TYPE_SETTINGS_ constants, 1 to 4, and
 * its new value sits in the matching field: minBatteryChargingPct, chargeMaxCurrent,
 * isOpenNotifation or tragetTemperature. Fields that are not set keep their defaults of null, 0 or
 * false.
 */
package com.brivebex.vzt.library.ui.event;

/**
 * 车辆设置参数更新的消息
 */
public class EventBusUpdataBean {
    /**
     * The minimum charge level is kept as a String, while the other setting values are int or
     * boolean.
     */
    private String minBatteryChargingPct;
    private int chargeMaxCurrent;
    private boolean isOpenNotifation;
    private int tragetTemperature;
    /**
     * Defaults to 0, which matches none of the constants, so an event built without setType names
     * no setting.
     */
    private int type;//更新哪一个参数

    public final static int TYPE_SETTINGS_MINBATTERYLEVEL = 1;//最小充电量
    public final static int TYPE_SETTINGS_MAXCURRENT = 2;//最大充电电流
    public final static int TYPE_SETTINGS_NOTIFATION = 3;//是否开启通知
    public final static int TYPE_SETTINGS_CLIMA = 4;//空调温度

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getMinBatteryChargingPct() {
        return minBatteryChargingPct;
    }

    public void setMinBatteryChargingPct(String minBatteryChargingPct) {
        this.minBatteryChargingPct = minBatteryChargingPct;
    }

    public int getChargeMaxCurrent() {
        return chargeMaxCurrent;
    }

    public void setChargeMaxCurrent(int chargeMaxCurrent) {
        this.chargeMaxCurrent = chargeMaxCurrent;
    }

    public boolean isOpenNotifation() {
        return isOpenNotifation;
    }

    public void setOpenNotifation(boolean openNotifation) {
        isOpenNotifation = openNotifation;
    }

    public int getTragetTemperature() {
        return tragetTemperature;
    }

    public void setTragetTemperature(int tragetTemperature) {
        this.tragetTemperature = tragetTemperature;
    }
}
