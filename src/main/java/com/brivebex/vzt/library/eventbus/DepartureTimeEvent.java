/*
 * Carries the outcome of a charging-plan operation as an event object. An int type code says what
 * happened, and the matching payload (one departure timer, a list of them, one charging site or a
 * list of sites) is set through setters after construction. Payload fields that do not apply to a
 * given type stay null.
 */
package com.brivebex.vzt.library.eventbus;

import com.brivebex.vzt.library.bean.ChargingSiteInfo;
import com.brivebex.vzt.library.bean.DepartureTimeInfo;

import java.util.List;

/**
 * 充电计划中预约充电计时器和预约充电站点之间的数据
 */

public class DepartureTimeEvent {
    /**
     * Codes group by their high hex digit: 0x0_ and 0x3_ for fetching the timer list, 0x1_ timer
     * sync, 0x2_ site sync, 0x4_ single-item fetches, 0x5_ timeouts; for example TIMER_SYNC_FAIL
     * is 0x11, which is 17.
     */
    public static final int GET_DEPARTURE_LIST = 0x03;
    public static final int GET_DEPARTURE_LIST_FAIL = 0x31;
    public static final int TIMER_SYNC_SUCCESS = 0x10;
    public static final int TIMER_SYNC_FAIL = 0x11;

    public static final int GET_DEPARTURE_INFO = 0x40;
    public static final int GET_CHARGE_SITE_INFO = 0x41;


    public static final int SITE_SYNC_SUCCESS = 0x20;
    public static final int SITE_SYNC_FAIL = 0x21;


    public static final int TIMER_OUT_TIME = 0x50;

    public static final int SITE_OUT_TIME = 0x51;

    /**
     * 标志使用啥
     */
    private int mType;

    //预约充电计时器相关
    private DepartureTimeInfo mDepartureTimeInfo;

    /**
     * The list setters store the reference they are given without copying, so later changes by the
     * sender are visible to every receiver of this event.
     */
    private List<DepartureTimeInfo> mDepartureTimeInfoList;

    //预约充电站点相关
    private ChargingSiteInfo mChargingSiteInfo;

    private List<ChargingSiteInfo> mChargingSiteInfoList;

    /**
     * Only the type is set here, and it is not checked against the constants above, so any int is
     * accepted.
     */
    public DepartureTimeEvent(final int mType) {
        this.mType = mType;
    }


    public int getType() {
        return mType;
    }

    public void setType(final int mType) {
        this.mType = mType;
    }


    public DepartureTimeInfo getDepartureTimeInfo() {
        return mDepartureTimeInfo;
    }

    public void setDepartureTimeInfo(final DepartureTimeInfo departureTimeInfo) {
        this.mDepartureTimeInfo = departureTimeInfo;
    }

    public List<DepartureTimeInfo> getDepartureTimeInfoList() {
        return mDepartureTimeInfoList;
    }

    public void setDepartureTimeInfoList(final List<DepartureTimeInfo> departureTimeInfoList) {
        this.mDepartureTimeInfoList = departureTimeInfoList;
    }


    public ChargingSiteInfo getChargingSiteInfo() {
        return mChargingSiteInfo;
    }

    public void setChargingSiteInfo(final ChargingSiteInfo chargingSiteInfo) {
        this.mChargingSiteInfo = chargingSiteInfo;
    }

    public List<ChargingSiteInfo> getChargingSiteInfoList() {
        return mChargingSiteInfoList;
    }

    public void setChargingSiteInfoList(final List<ChargingSiteInfo> chargingSiteInfoList) {
        this.mChargingSiteInfoList = chargingSiteInfoList;
    }
}
