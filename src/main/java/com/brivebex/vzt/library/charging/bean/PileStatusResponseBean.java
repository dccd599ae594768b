/*
 * Holds one PileStatusInfos under the field stationStatusInfo, read and replaced through its
 * getter and setter.
 */
package com.brivebex.vzt.library.charging.bean;

public class PileStatusResponseBean {

    private PileStatusInfos stationStatusInfo;

    public PileStatusInfos getStationStatusInfo() {
        return stationStatusInfo;
    }

    public void setStationStatusInfo(PileStatusInfos stationStatusInfo) {
        this.stationStatusInfo = stationStatusInfo;
    }
}
