/*
 * Carries charging-station filter choices as a Serializable event. The defaults apply no
 * filtering: method 0, operator 0 and every toggle off. toString turns the station, parking-fee
 * and business-hours toggles, plus the charge mode when it is positive, into a comma-separated
 * key:value string. isClearFilter and chargPileOperator are held only for readers of the getters
 * and never appear in that string.
 */
package com.brivebex.vzt.library.ui.event;

import java.io.Serializable;

public class EventBusChargFilterBean implements Serializable {
    private boolean isClearFilter;
    private int chargMethod = 0; //0 默认全部
    private int chargPileOperator = 0;
    private boolean isStation = false;//true的时候只显示开放的电站
    private boolean isParkFree = false;//true的时候只显示免费停车位
    private boolean isFullTime = false;//true的时候只显示全天营业

    public boolean isClearFilter() {
        return isClearFilter;
    }

    public void setClearFilter(boolean clearFilter) {
        isClearFilter = clearFilter;
    }

    public int getChargMethod() {
        return chargMethod;
    }

    public void setChargMethod(int chargMethod) {
        this.chargMethod = chargMethod;
    }

    public int getChargPileOperator() {
        return chargPileOperator;
    }

    public void setChargPileOperator(int chargPileOperator) {
        this.chargPileOperator = chargPileOperator;
    }

    public boolean isStation() {
        return isStation;
    }

    public void setStation(boolean station) {
        isStation = station;
    }

    public boolean isParkFree() {
        return isParkFree;
    }

    public void setParkFree(boolean parkFree) {
        isParkFree = parkFree;
    }

    public boolean isFullTime() {
        return isFullTime;
    }

    public void setFullTime(boolean fullTime) {
        isFullTime = fullTime;
    }

    @Override
    public String toString() {
        // 例：CP_Status:all,parkFee:all,businessHours:all,chargeMode:1
        StringBuilder reuslt = new StringBuilder();
        // With isStation true and everything else at its default, the result is
        // "CP_Status:available,parkFee:all,businessHours:all".
        reuslt.append("CP_Status:");
        if(isStation){
            reuslt.append("available");
        } else {
            reuslt.append("all");
        }
        reuslt.append(",");
        reuslt.append("parkFee:");
        if(isParkFree()){
            reuslt.append("free");
        } else {
            reuslt.append("all");
        }
        reuslt.append(",");
        reuslt.append("businessHours:");
        if(isFullTime()){
            reuslt.append("fulltime");
        } else {
            reuslt.append("all");
        }
        // The charge mode is appended only for values above 0, as its raw number, so the default 0
        // and any negative value leave the key out.
        if(chargMethod>0){
            reuslt.append(",");
            reuslt.append("chargeMode:");
            reuslt.append(chargMethod);
        }
        return reuslt.toString();
    }
}
